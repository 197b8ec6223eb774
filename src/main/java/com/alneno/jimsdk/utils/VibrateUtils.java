/*
 * Lazily fetches the system Vibrator through the context held by JIMSdk's config manager and
 * caches it in a static field shared by every call. Each action method goes through getVibrator
 * and does nothing when it returns null.
 */
package com.alneno.jimsdk.utils;

import android.os.Vibrator;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.jimsdk.jetim.JIMSdk;

public class VibrateUtils {

    private static Vibrator vibrator;

    public static Vibrator getVibrator() {
        // While getSystemService keeps returning null, the lookup is repeated on every call.
        if (vibrator == null) {
            vibrator = (Vibrator) JIMSdk.getInstance().getConfigManager().getContext().getSystemService(StringDecoder._se_v1("").intern());
        }
        return vibrator;
    }

    public static void vibrate(long duration) {
        Vibrator vibrator = getVibrator();
        if (vibrator == null) {
            return;
        }
        vibrator.vibrate(duration);
    }

    /**
     * On Android's Vibrator, pattern alternates off and on durations in milliseconds, and repeat
     * is the index to loop back to, or -1 to play once.
     */
    public static void vibratePattern(long[] pattern, int repeat) {
        Vibrator vibrator = getVibrator();
        if (vibrator == null) {
            return;
        }
        vibrator.vibrate(pattern, repeat);
    }

    public static void cancelVibration() {
        Vibrator vibrator = getVibrator();
        if (vibrator == null) {
            return;
        }
        vibrator.cancel();
    }
}
