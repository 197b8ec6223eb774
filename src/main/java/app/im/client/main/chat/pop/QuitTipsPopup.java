package app.im.client.main.chat.pop;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.R;

/**
 * 只有一个确认按钮的提示弹框（确认后由调用方决定退出）
 */
public class QuitTipsPopup extends CenterPopupView {
    public final String content;
    public OnConfirmClickListener confirmClickListener;

    public QuitTipsPopup(@NonNull Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_quit_tips;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tvContent = findViewById(R.id.tv_quit_content);
        tvContent.setText(content);
        findViewById(R.id.tv_quit_confirm).setOnClickListener(v -> {
            dismiss();
            if (confirmClickListener != null) {
                confirmClickListener.onConfirmClick();
            }
        });
    }

    public void setOnConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
