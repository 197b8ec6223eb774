package com.alneno.base.view.custom;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alneno.base.R;

/** 主（确认）按钮在左侧的确认弹窗，用于有风险的操作。 */
public class CustomLeftPrimaryPopup extends CustomRightPrimaryPopup {

    public CustomLeftPrimaryPopup(@NonNull Context context, String title, String content) {
        super(context, title, content);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView confirm = findViewById(R.id.tv_confirm);
        android.view.ViewGroup row = (android.view.ViewGroup) cancel.getParent();
        row.removeView(confirm);
        row.addView(confirm, 0);
    }
}
