/*
 * Stand-in for AndroidAOP's settings holder (AndroidAOP is not served): the toast hook that the
 * library's helpers use in place of a plain Toast when one is set.
 */
package com.flyjingfish.android_aop_core.utils;

public final class AndroidAop {
    private static OnToastListener onToastListener;

    private AndroidAop() {
    }

    public static OnToastListener getOnToastListener() {
        return onToastListener;
    }

    public static void setOnToastListener(OnToastListener listener) {
        onToastListener = listener;
    }
}
