package app.client.messenger.modules.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.alneno.jimsdk.imageloader.ImageLoader;
import com.alneno.jimsdk.jetim.model.MessageModel;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 一条消息（发送者、时间、内容）；点击内容时按消息类型回调操作。
 */
public class BaseMessageHolder extends RecyclerView.ViewHolder {

    public interface OnMsgActionCallback {
        /** {@code action}：被点击的消息类型；{@code type}：0 表示消息本身。 */
        void onAction(int position, int action, int type, boolean isForwardEligible, String hint);

        void onMessageClick(MessageModel messageItem);
    }

    private final ImageView avatar;
    private final TextView name;
    private final TextView time;
    private final TextView content;

    public BaseMessageHolder(@NonNull View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.avatar_iv);
        name = itemView.findViewById(R.id.name_tv);
        time = itemView.findViewById(R.id.time_tv);
        content = itemView.findViewById(R.id.content_tv);
    }

    public void bind(MessageModel message, boolean forwardEligible, OnMsgActionCallback callback) {
        name.setText(message.getSenderRealShowName());
        time.setText(TimeUtils.millis2String(message.getMsgTime()));
        content.setText(message.getMessageTypeBaseModel() == null ? "" : message.getMessageTypeBaseModel().getSimpleDisplayContent());
        ImageLoader.getInstance().loadUrl(message.getSenderAvatar())
                .setErrorResId(R.drawable.default_avatar)
                .setPlaceholderResId(R.drawable.default_avatar)
                .into(avatar);
        itemView.findViewById(R.id.bt_friend_apply).setVisibility(View.GONE);
        content.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAction(getBindingAdapterPosition(), message.getMessageType(), 0, forwardEligible, "");
            }
        });
        itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onMessageClick(message);
            }
        });
    }
}
