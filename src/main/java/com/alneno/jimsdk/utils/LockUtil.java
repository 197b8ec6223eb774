/*
 * Holds one shared monitor object that callers synchronize on while refreshing a token.
 */
package com.alneno.jimsdk.utils;

public class LockUtil {

    /**
     * 更新token锁
     */
    public static final Object lockTokenFresh = new Object();
}
