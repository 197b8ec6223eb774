// Stand-in for EasyHttp (com.hjq.http, not served): the members that the app calls, under the names it calls them; requests go through OkHttp.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/** w = with, t = setLogEnabled, v = setServer, r = setHandler, u = setRetryCount, n = into, b = getClient,
 *  q = setClient, a = addHeader, p = removeHeader, d = getHeaders, e = getInstance. */
public final class EasyConfig {
    private static volatile EasyConfig sConfig;

    private OkHttpClient mClient;
    private IRequestServer mServer;
    private IRequestHandler mHandler;
    private boolean mLogEnabled;
    private int mRetryCount;
    private final Map<String, String> mHeaders = new HashMap<>();

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig w(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig e() {
        return getInstance();
    }

    static boolean isReady() {
        return sConfig != null;
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig is not initialized");
        }
        return sConfig;
    }

    public EasyConfig t(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    public EasyConfig v(IRequestServer server) {
        mServer = server;
        return this;
    }

    public EasyConfig r(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig u(int count) {
        mRetryCount = count;
        return this;
    }

    public EasyConfig q(OkHttpClient client) {
        mClient = client;
        return this;
    }

    public EasyConfig a(String key, String value) {
        return addHeader(key, value);
    }

    public EasyConfig addHeader(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
        return this;
    }

    public EasyConfig p(String key) {
        return removeHeader(key);
    }

    public EasyConfig removeHeader(String key) {
        if (key != null) {
            mHeaders.remove(key);
        }
        return this;
    }

    public Map<String, String> d() {
        return getHeaders();
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public OkHttpClient b() {
        return getClient();
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    /** into: this becomes the configuration that requests use. */
    public void n() {
        if (mClient == null || mServer == null || mHandler == null) {
            throw new IllegalArgumentException("client, server and handler must be set");
        }
        sConfig = this;
    }
}
