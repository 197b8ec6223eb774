package com.alneno.jimsdk.jetim.utils;

import android.os.Handler;
import android.os.Looper;

public final class Utils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** 在主线程执行任务：已在主线程则立即执行，否则 post 过去。 */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }
}
