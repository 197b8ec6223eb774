/*
 * Creates one shared Gson lazily with double-checked locking on the class. volatile makes the
 * constructed instance visible to other threads once it is assigned.
 */
package com.alneno.base.utils;

import com.google.gson.Gson;

/**
 * Gson 工具类（单例模式）
 *
 */
public class GsonUtils {

    public volatile static Gson gson = null;

    /**
     * 单例模式，获得Gson实例
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonUtils.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }
}
