package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.model.MessageModel;

import java.util.Locale;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 聊天记录中搜到的文字消息：发送者、时间，文字中标出搜索词。
 */
public class TextMsgHistoryAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {
    private final boolean isGroupChat;
    private boolean showAvatar;
    private String sessionName;
    private String keyword;

    public TextMsgHistoryAdapter(int layoutResId, boolean isGroupChat) {
        super(layoutResId);
        this.isGroupChat = isGroupChat;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageModel item) {
        String name = item.getSenderRealShowName();
        if (TextUtils.isEmpty(name) && !isGroupChat) {
            name = sessionName;
        }
        holder.setText(R.id.name_tv, name);
        holder.setText(R.id.time_tv, TimeUtils.millis2String(item.getMsgTime()));
        String content = item.getMessageTypeBaseModel() == null ? "" : item.getMessageTypeBaseModel().getSimpleDisplayContent();
        holder.setText(R.id.content_tv, markKeyword(content == null ? "" : content));
        View avatar = holder.getView(R.id.avatar_iv);
        avatar.setVisibility(showAvatar ? View.VISIBLE : View.GONE);
        if (showAvatar) {
            ImageLoader.getInstance().loadUrl(item.getSenderAvatar())
                    .setErrorResId(R.drawable.default_avatar)
                    .setPlaceholderResId(R.drawable.default_avatar)
                    .into(avatar);
        }
    }

    private CharSequence markKeyword(String content) {
        if (TextUtils.isEmpty(keyword)) {
            return content;
        }
        SpannableString text = new SpannableString(content);
        String lower = content.toLowerCase(Locale.ROOT);
        String word = keyword.toLowerCase(Locale.ROOT);
        int color = ContextCompat.getColor(getContext(), R.color.chat_accent);
        for (int at = lower.indexOf(word); at >= 0; at = lower.indexOf(word, at + word.length())) {
            text.setSpan(new ForegroundColorSpan(color), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
