package com.alneno.jimsdk.jetim.utils;

/**
 * 增量同步的起始时间：上次同步时间往前回退一段，避免两端时钟偏差或同步中途写入的数据漏掉。
 */
public class TimeCutUtils {

    // 回退时长（毫秒）
    public static final long CUT_MILLIS = 60 * 1000L;

    public static Long cutTime(long lastSyncTime) {
        return Math.max(0L, lastSyncTime - CUT_MILLIS);
    }
}
