package com.alneno.base.view.custom;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alneno.base.R;

/** 首次启动的隐私提示：左为“不同意”，右为“同意”。 */
public class SplashPopup extends CustomRightPrimaryPopup {
    public OnButtonClickListener onButtonClickListener;

    public SplashPopup(@NonNull Context context) {
        super(context, context.getString(R.string.base_privacy_disagree), context.getString(R.string.base_privacy_agree),
                context.getString(R.string.base_privacy_title), context.getString(R.string.base_privacy_content));
        setOnCancelClickListener(() -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onNegativeClick();
            }
        });
        setOnConfirmClickListener(() -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onPositiveClick();
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
