package com.alneno.base.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alneno.base.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 确认弹窗：标题、内容，左侧取消按钮，右侧主（确认）按钮。
 * 文字为空串的按钮隐藏；为 null 时用默认文字。
 */
public class CustomRightPrimaryPopup extends CenterPopupView {
    public final String cancelText;
    public final String confirmText;
    public final String title;
    public final String content;
    /** 点击按钮后是否关闭弹窗。 */
    public final boolean autoDismiss;
    public OnConfirmClickListener onConfirmClickListener;
    public OnCancelClickListener onCancelClickListener;

    public CustomRightPrimaryPopup(@NonNull Context context, String title, String content) {
        this(context, null, null, title, content);
    }

    public CustomRightPrimaryPopup(@NonNull Context context, String confirmText, String title, String content) {
        this(context, null, confirmText, title, content);
    }

    public CustomRightPrimaryPopup(@NonNull Context context, String cancelText, String confirmText, String title, String content) {
        this(context, true, cancelText, confirmText, title, content);
    }

    public CustomRightPrimaryPopup(@NonNull Context context, boolean autoDismiss, String cancelText, String confirmText,
                                   String title, String content) {
        super(context);
        this.autoDismiss = autoDismiss;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.title = title;
        this.content = content;
    }

    /** 最后一个参数：返回键 / 点击外部能否关闭（显示时生效）。 */
    public CustomRightPrimaryPopup(@NonNull Context context, String cancelText, String confirmText, String title,
                                   String content, boolean autoDismiss, boolean cancelable) {
        this(context, autoDismiss, cancelText, confirmText, title, content);
        this.cancelable = cancelable;
    }

    private Boolean cancelable;

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_base_primary;
    }

    protected TextView leftButton() {
        return findViewById(R.id.tv_cancel);
    }

    protected TextView rightButton() {
        return findViewById(R.id.tv_confirm);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (cancelable != null && popupInfo != null) {
            popupInfo.isDismissOnBackPressed = cancelable;
            popupInfo.isDismissOnTouchOutside = cancelable;
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView confirm = findViewById(R.id.tv_confirm);
        label(cancel, cancelText, R.string.base_cancel);
        label(confirm, confirmText, R.string.base_confirm);
        cancel.setOnClickListener(v -> {
            if (autoDismiss) {
                dismiss();
            }
            if (onCancelClickListener != null) {
                onCancelClickListener.onCancelClick();
            }
        });
        confirm.setOnClickListener(v -> {
            if (autoDismiss) {
                dismiss();
            }
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirmClick();
            }
        });
    }

    private static void label(TextView button, String text, int defaultText) {
        if (text == null) {
            button.setText(defaultText);
        } else if (text.isEmpty()) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.onCancelClickListener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }
}
