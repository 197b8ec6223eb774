package com.alneno.base.utils;

import android.content.res.Resources;

/** 按本机屏幕把 dp 换算为像素。 */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
