/*
 * Produces random version-4 UUID strings, lowercased, with every occurrence of a decoded substring
 * removed.
 */
package com.alneno.base.utils;

import apkmanager.stringen.v1.StringDecoder;

import java.util.UUID;

public class DeviceUtils {

    /**
     * 生成一个随机的小写UUID字符串
     *
     */
    public static String generateUuid() {

        String uuid = UUID.randomUUID().toString().toLowerCase().replace(StringDecoder._se_v1("").intern(), "");
        return uuid;
    }
}
