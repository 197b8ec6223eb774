package com.alneno.base.utils;

import android.content.res.Resources;

/** dp to pixels on this screen. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
