package com.alneno.base.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alneno.base.view.custom.CustomRightPrimaryPopup;

/** 只有一个确定按钮的提示框。 */
public class TipsPopup extends CustomRightPrimaryPopup {
    public TipsPopup(@NonNull Context context, String title, String content) {
        super(context, "", null, title, content);
    }
}
