package com.alneno.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alneno.login.R;

/**
 * 图形验证码：把服务端返回的验证码文本画成图片，字符逐个错位倾斜并加干扰线
 */
public class CaptchaView extends View {

    public String captchaText = "";
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CaptchaView(Context context) {
        this(context, null);
    }

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_input_bg));
        textPaint.setColor(ContextCompat.getColor(context, R.color.color_primary));
        textPaint.setFakeBoldText(true);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2f);
    }

    public void setCaptchaText(String text) {
        captchaText = text == null ? "" : text;
        setContentDescription(captchaText);
        invalidate();
    }

    public String getCaptchaText() {
        return captchaText;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(captchaText)) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        int n = captchaText.length();
        float cell = (float) w / (n + 1);
        textPaint.setTextSize(h * 0.6f);
        for (int i = 0; i < n; i++) {
            float x = cell * (i + 0.5f);
            float y = h * (i % 2 == 0 ? 0.68f : 0.78f);
            canvas.save();
            canvas.rotate(i % 2 == 0 ? -12 : 12, x, y);
            canvas.drawText(String.valueOf(captchaText.charAt(i)), x, y, textPaint);
            canvas.restore();
        }
        canvas.drawLine(0, h * 0.3f, w, h * 0.7f, linePaint);
        canvas.drawLine(0, h * 0.8f, w, h * 0.2f, linePaint);
    }
}
