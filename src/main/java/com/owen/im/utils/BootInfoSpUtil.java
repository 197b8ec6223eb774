package com.owen.im.utils;

/**
 * The IM SDK's boot-info preferences: holds the device key the application sets at start-up.
 */
public final class BootInfoSpUtil {

    public static String ek;

    private BootInfoSpUtil() {
    }
}
