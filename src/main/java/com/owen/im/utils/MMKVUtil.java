package com.owen.im.utils;

import com.tencent.mmkv.MMKV;

/**
 * SDK 使用的 MMKV 实例
 */
public final class MMKVUtil {

    private MMKVUtil() {
    }

    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }
}
