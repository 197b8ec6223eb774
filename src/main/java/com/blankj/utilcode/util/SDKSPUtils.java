package com.blankj.utilcode.util;

/**
 * The SDK's own preferences (device id, sync times), kept apart from the app's default
 * {@link SPUtils} file. Not part of AndroidUtilCode: the callers name it in its package.
 */
public final class SDKSPUtils {

    private static final String SP_NAME = "sdk_sp";

    private SDKSPUtils() {
    }

    public static SPUtils getInstance() {
        return SPUtils.getInstance(SP_NAME);
    }
}
