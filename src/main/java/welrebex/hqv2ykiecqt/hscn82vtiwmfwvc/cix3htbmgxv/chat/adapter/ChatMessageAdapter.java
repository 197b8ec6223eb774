package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.model.content.chat.MsgBaseContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgImageContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgStickersContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgTextContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgVideoContent;

import java.io.File;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 会话消息：好友的在左侧，带好友名称和头像，我的在右侧；
 * 会话需要时在好友消息下显示好友申请栏。
 * 图片、视频（封面）、贴图消息显示其图片，其余显示文字。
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
        addChildClickViewIds(R.id.avatar_iv, R.id.content_tv, R.id.content_iv);
        addChildLongClickViewIds(R.id.avatar_iv, R.id.content_tv, R.id.content_iv);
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
        MsgBaseContent body = item.getMessageTypeBaseModel();
        String content = body == null ? "" : body.getSimpleDisplayContent();
        // 已翻译的文字消息：译文显示在原文下方
        if (body instanceof MsgTextContent && !TextUtils.isEmpty(((MsgTextContent) body).getRealShowTranslate())) {
            content = content + "\n" + ((MsgTextContent) body).getRealShowTranslate();
        }
        holder.setText(R.id.content_tv, content);
        String image = imagePathOf(body);
        holder.setGone(R.id.content_tv, image != null);
        holder.setGone(R.id.content_iv, image == null);
        if (image != null) {
            ImageLoader.getInstance().loadUrl(image)
                    .setErrorResId(R.drawable.error_image_icon_no_corner)
                    .setPlaceholderResId(R.drawable.error_image_icon_no_corner)
                    .into(holder.getView(R.id.content_iv));
        }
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

    /** 图片、视频、贴图消息要显示的图片：本地文件在时用本地文件，否则用地址（无地址时显示失败图）；其余消息为 null */
    private static String imagePathOf(MsgBaseContent body) {
        String local;
        String remote;
        if (body instanceof MsgImageContent) {
            MsgImageContent image = (MsgImageContent) body;
            local = image.getLocalPath();
            remote = TextUtils.isEmpty(image.getThumbPath()) ? image.getOriginPath() : image.getThumbPath();
        } else if (body instanceof MsgVideoContent) {
            MsgVideoContent video = (MsgVideoContent) body;
            local = video.getThumbLocalPath();
            remote = video.getThumbOriginPath();
        } else if (body instanceof MsgStickersContent) {
            MsgStickersContent stickers = (MsgStickersContent) body;
            local = null;
            remote = TextUtils.isEmpty(stickers.getImg()) ? stickers.getThumbImg() : stickers.getImg();
        } else {
            return null;
        }
        if (!TextUtils.isEmpty(local) && new File(local).exists()) {
            return local;
        }
        return remote == null ? "" : remote;
    }
}
