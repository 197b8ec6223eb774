package com.alneno.base.view.clickspan;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alneno.base.R;

/** 协议文字中链接色、无下划线的可点击部分；点击由调用方实现。 */
public abstract class AgreementClickSpan extends ClickableSpan {
    private final int color;

    public AgreementClickSpan(Context context) {
        this.color = ContextCompat.getColor(context, R.color.base_popup_primary);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
