package com.blankj.utilcode.util;

/**
 * The IM SDK's own SharedPreferences file (not part of utilcodex): SPUtils over "sdk_sp".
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
