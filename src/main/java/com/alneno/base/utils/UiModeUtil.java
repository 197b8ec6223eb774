package com.alneno.base.utils;

import android.content.Context;
import android.content.res.Configuration;

/** 判断 context 是否为深色（夜间）主题。 */
public final class UiModeUtil {
    private UiModeUtil() {
    }

    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
