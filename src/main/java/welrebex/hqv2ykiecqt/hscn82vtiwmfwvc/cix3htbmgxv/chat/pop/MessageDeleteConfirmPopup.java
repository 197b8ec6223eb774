package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.R;

/**
 * 删除消息前的确认框；回调用户是否确认。
 */
public class MessageDeleteConfirmPopup extends CenterPopupView {

    public interface OnConfirmClickListener {
        void onConfirm(boolean confirm);
    }

    private final boolean deleteForMe;
    private OnConfirmClickListener onConfirmClickListener;

    public MessageDeleteConfirmPopup(@NonNull Context context, boolean deleteForMe) {
        super(context);
        this.deleteForMe = deleteForMe;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_chat_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((android.widget.TextView) findViewById(R.id.tv_title)).setText(R.string.chat_manage_delete_history_message);
        findViewById(R.id.bt_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            dismiss();
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirm(deleteForMe);
            }
        });
    }
}
