package com.alneno.jimsdk.jetim.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** 用给定 context 打开的具名 SharedPreferences 文件。 */
public final class SPUtils {
    private final SharedPreferences mSp;

    private SPUtils(Context context, String name) {
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context, String name) {
        return new SPUtils(context, name);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSp.getBoolean(key, defaultValue);
    }

    public void put(String key, boolean value, boolean isCommit) {
        SharedPreferences.Editor editor = mSp.edit().putBoolean(key, value);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void remove(String key, boolean isCommit) {
        SharedPreferences.Editor editor = mSp.edit().remove(key);
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
