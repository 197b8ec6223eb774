package app.im.client.module.chat.pop;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 在聊天中发送好友申请前的确认框。
 */
public class FriendApplyConfirmPopup extends CenterPopupView {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener onConfirmListener;

    public FriendApplyConfirmPopup(@NonNull Context context) {
        super(context);
    }

    public FriendApplyConfirmPopup setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_chat_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.chat_friend_apply_confirm);
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.bt_confirm).setOnClickListener(v -> dismissWith(() -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        }));
    }
}
