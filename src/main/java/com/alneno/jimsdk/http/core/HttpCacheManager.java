/*
 * Builds per-user cache keys for HTTP requests and lazily opens a single shared MMKV store that
 * RequestHandler reads and writes through. A key joins the logged-in user's UID, the request's API
 * path and the Gson serialization of the request API object. Identical paths with different
 * parameters or different users therefore land in separate entries.
 */
package com.alneno.jimsdk.http.core;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.request.HttpRequest;
import com.tencent.mmkv.MMKV;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.utils.SpManager;

/**
 * HTTP 缓存存储类
 */
public final class HttpCacheManager {

    /** MMKV 缓存存储器 */
    private static volatile MMKV sMmkv;

    /**
     * 生成 Key
     */
    public static String buildCacheKey(HttpRequest<?> request) {
        // 防止因为请求接口的出现重复而导致数据覆盖问题的出现
        IRequestApi requestApi = request.l();
        LoginModel loginInfo = SpManager.getInstance().getLoginInfo();
        // When nobody is logged in, a fixed decoded string takes the UID's place, and decoded
        // separators sit between the UID, the API path and the JSON.
        return (loginInfo == null ? StringDecoder._se_v1("")
                .intern()
                : loginInfo.getUserUID()) + StringDecoder._se_v1("")
                .intern() + requestApi.getApi() + StringDecoder._se_v1("")
                .intern() + GsonFactory.getSingletonGson().toJson(requestApi);
    }

    /**
     * 获取缓存存储对象
     */
    public static MMKV getCacheStore() {
        if (sMmkv == null) {
            // Double-checked locking: the volatile field lets later callers skip the lock, and the
            // inner null check stops two threads that both saw null from each opening the store.
            // The lock object is RequestHandler.class.
            synchronized (RequestHandler.class) {
                if (sMmkv == null) {
                    sMmkv = MMKV.mmkvWithID(StringDecoder._se_v1("")
                            .intern());
                }
            }
        }
        return sMmkv;
    }
}
