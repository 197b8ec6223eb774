/*
 * Stand-in for AndroidAOP's toast hook (AndroidAOP is not served).
 */
package com.flyjingfish.android_aop_core.utils;

import android.content.Context;

public interface OnToastListener {
    void onToast(Context context, CharSequence text, int duration);
}
