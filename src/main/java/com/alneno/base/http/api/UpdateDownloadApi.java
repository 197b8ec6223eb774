/*
 * Describes a request whose server address is set per instance through setHost and returned by
 * b(), with its own OkHttpClient from d(). The other overrides call the IRequestServer defaults,
 * so only b() and d() supply values of their own.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;
import com.dradario.network.BuildConfig;

import java.net.Proxy;

import okhttp3.OkHttpClient;

public class UpdateDownloadApi implements IRequestApi, IRequestServer {

    /**
     * Null until setHost is called; b() returns it as is.
     */
    private String host;

    public UpdateDownloadApi setHost(String host) {
        this.host = host;
        return this;
    }

    @Override
    public CacheMode a() {
        return IRequestServer.super.a();
    }

    @Override
    public String b() {
        return host;
    }

    @Override
    public long c() {
        return IRequestServer.super.c();
    }

    @Override
    public OkHttpClient d() {
        // A new client is built on every call, so it shares no connection pool with other clients;
        // when DISABLED_SECONDARY is true it bypasses any proxy.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (BuildConfig.DISABLED_SECONDARY) {
            builder.proxy(Proxy.NO_PROXY);
        }
        return builder.build();
    }

    @Override
    public String getApi() {
        return "";
    }

    @Override
    public BodyType getBodyType() {
        return IRequestServer.super.getBodyType();
    }
}
