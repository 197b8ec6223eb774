/*
 * Supplies the base URL and the JSON body type for requests. The constructor prepends a decoded
 * prefix when the URL starts with neither of two decoded prefixes. It then initializes remote
 * certificates through HttpsManager. The remaining overrides return the interface defaults.
 */
package com.alneno.jimsdk.http.core;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;
import com.dradario.network.https.HttpsManager;
import com.drasano.Logger;

import okhttp3.OkHttpClient;

public class RequestServer implements IRequestServer {
    private final String REGEX_IP = StringDecoder._se_v1("")
            .intern();
    private String mBaseUrl;
    public RequestServer(String baseUrl) {
        if (!baseUrl.startsWith(StringDecoder._se_v1("")
                .intern()) && !baseUrl.startsWith(StringDecoder._se_v1("")
                .intern())) {
            baseUrl = StringDecoder._se_v1("")
                    .intern() + baseUrl;
        }

        // A certificate setup failure is only logged together with the URL, so construction still
        // completes and mBaseUrl is still set.
        try {
            HttpsManager.getInstance().initRemoteCertificate();
        } catch (Exception e) {
            Logger.i(StringDecoder._se_v1("")
                    .intern() + baseUrl + StringDecoder._se_v1("")
                    .intern() + e);
        }

        mBaseUrl = baseUrl;
    }

    @Override
    public String b() {
        return mBaseUrl;
    }

    @Override
    public CacheMode a() {
        return IRequestServer.super.a();
    }

    @Override
    public long c() {
        return IRequestServer.super.c();
    }

    @Override
    public BodyType getBodyType() {
        // Every request using this server sends its body as JSON.
        return BodyType.JSON;
    }

    @Override
    public OkHttpClient d() {
        return IRequestServer.super.d();
    }



}
