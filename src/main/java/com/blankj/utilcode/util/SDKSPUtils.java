package com.blankj.utilcode.util;

/**
 * IM SDK 自己的 SharedPreferences 文件（非 utilcodex 所有）：即 SPUtils 的 "sdk_sp"。
 */
public final class SDKSPUtils {

    private static final String SP_NAME = "sdk_sp";

    public static String ek;

    private SDKSPUtils() {
    }

    public static SPUtils getInstance() {
        return SPUtils.getInstance(SP_NAME);
    }
}
