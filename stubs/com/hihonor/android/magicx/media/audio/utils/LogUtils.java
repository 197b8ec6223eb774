/*
 * Stand-in for the Honor audio kit's log helper (the kit is not served): writes to android.util.Log.
 */
package com.hihonor.android.magicx.media.audio.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
