package com.owen.im.utils;

/**
 * IM SDK 的启动信息配置：保存应用启动时设置的设备密钥。
 */
public final class BootInfoSpUtil {

    public static String ek;

    private BootInfoSpUtil() {
    }
}
