package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.model.MessageModel;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * Messages of a chat: the friend's on the left with the friend's name and avatar, mine on the right;
 * a friend-request bar under a friend's message when the chat asks for it.
 */
public class ChatMessageAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {

    public interface OnSendFriendApplyCallback {
        void onSendFriendApply();
    }

    private String friendNickname;
    private String friendAvatar;
    private String sessionName;
    private boolean friendDisabled;
    private boolean fileHelper;
    private OnSendFriendApplyCallback onSendFriendApplyCallback;

    public ChatMessageAdapter() {
        super(R.layout.item_chat_message);
        addChildClickViewIds(R.id.avatar_iv, R.id.content_tv);
        addChildLongClickViewIds(R.id.avatar_iv, R.id.content_tv);
    }

    public void setFriendNickname(String friendNickname) {
        this.friendNickname = friendNickname;
    }

    public void setFriendAvatar(String friendAvatar) {
        this.friendAvatar = friendAvatar;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setFriendDisabled(boolean friendDisabled) {
        this.friendDisabled = friendDisabled;
    }

    public void setFileHelper(boolean fileHelper) {
        this.fileHelper = fileHelper;
    }

    public void setOnSendFriendApplyCallback(OnSendFriendApplyCallback callback) {
        this.onSendFriendApplyCallback = callback;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessageModel item) {
        boolean mine = item.isMeSend();
        String name = mine ? item.getSenderRealShowName() : friendNickname;
        if (TextUtils.isEmpty(name)) {
            name = TextUtils.isEmpty(sessionName) ? item.getSenderRealShowName() : sessionName;
        }
        holder.setText(R.id.name_tv, name);
        holder.setText(R.id.time_tv, TimeUtils.millis2String(item.getMsgTime()));
        String content = item.getMessageTypeBaseModel() == null ? "" : item.getMessageTypeBaseModel().getSimpleDisplayContent();
        holder.setText(R.id.content_tv, content);
        View container = holder.getView(R.id.ll_content);
        container.setLayoutDirection(mine ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        String avatarUrl = mine || fileHelper ? item.getSenderAvatar() : friendAvatar;
        ImageLoader.getInstance().loadUrl(avatarUrl)
                .setErrorResId(R.drawable.default_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .into(holder.getView(R.id.avatar_iv));
        View applyBar = holder.getView(R.id.bt_friend_apply);
        boolean showApply = !mine && !fileHelper && !friendDisabled && onSendFriendApplyCallback != null
                && holder.getBindingAdapterPosition() == getData().size() - 1 + getHeaderLayoutCount();
        applyBar.setVisibility(showApply ? View.VISIBLE : View.GONE);
        applyBar.setOnClickListener(v -> onSendFriendApplyCallback.onSendFriendApply());
    }
}
