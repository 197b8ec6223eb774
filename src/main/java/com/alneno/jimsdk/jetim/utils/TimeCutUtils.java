package com.alneno.jimsdk.jetim.utils;

public class TimeCutUtils {

    /** The sync time cut to whole seconds, as the list requests take it. */
    public static Long cutTime(long time) {
        return time / 1000 * 1000;
    }
}
