package com.alneno.jimsdk.jetim.utils;

import android.os.Handler;
import android.os.Looper;

public final class Utils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread: at once when already there, else posted. */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }
}
