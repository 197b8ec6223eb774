package com.alneno.base.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alneno.base.R;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;

/** 启动失败：显示原因，左为“设置”，右为“重试”。 */
public class BootErrorPopup extends CustomRightPrimaryPopup {
    public OnButtonClickListener onButtonClickListener;

    public BootErrorPopup(@NonNull Context context, String message) {
        super(context, context.getString(R.string.base_boot_error_setting), context.getString(R.string.base_boot_error_retry),
                context.getString(R.string.base_boot_error_title), message);
        setOnCancelClickListener(() -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onSettingClick();
            }
        });
        setOnConfirmClickListener(() -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onRetryClick();
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onRetryClick();

        void onSettingClick();
    }
}
