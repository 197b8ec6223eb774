/*
 * Probes one Domain with an HTTP GET and returns its host and port joined by a separator when the
 * reply is 200, otherwise null. The domain field must be set before call runs, and startTime
 * records the start for elapsed-time logs. Each call builds its own OkHttpClient with 5 second
 * connect and read timeouts that follows redirects. Validation failures throw inside the try, so
 * they are logged and also end in null.
 */
package com.owen.im.racing.callbale;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.BuildConfig;
import com.owen.im.logger.SDKLogger;
import com.owen.im.racing.model.Domain;

import java.net.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RealCall implements Callable<String> {

    public Domain domain;
    public long startTime;

    @Override
    public String call() {
        // Separator placed between host and port in both the returned value and the log lines.
        String t = StringDecoder._se_v1("").intern();
        startTime = System.currentTimeMillis();
        try {
            // Throwing here lets the outer catch log the failure and turn it into a null result.
            if (domain == null) {
                SDKLogger.e(StringDecoder._se_v1("").intern()); throw new IllegalArgumentException();}
            if (TextUtils.isEmpty(domain.getHost())) {
                SDKLogger.e(StringDecoder._se_v1("").intern()); throw new IllegalArgumentException();}
            if (TextUtils.isEmpty(domain.getPort())) {
                SDKLogger.e(StringDecoder._se_v1("").intern()); throw new IllegalArgumentException();}

            String url = String.format(StringDecoder._se_v1("").intern(), domain.getHost(), domain.getPort(),
                    StringDecoder._se_v1("").intern());
            if (!url.startsWith(StringDecoder._se_v1("").intern())) {
                url = StringDecoder._se_v1("").intern() + url;
            }
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .followRedirects(true);
            // Debug builds bypass any system proxy so the probe reaches the node directly.
            if (BuildConfig.DEBUG) {
                builder.proxy(Proxy.NO_PROXY);
            }
            OkHttpClient client = builder.build();
            Request request = new Request.Builder().url(url).get().build();
            // Try-with-resources closes the response on every path.
            try (Response response = client.newCall(request).execute()) {
                int code = response.code();
                // Only 200 counts as success; any other final status, even after redirects,
                // returns null.
                if (code == 200) {
                    SDKLogger.i(String.format(StringDecoder._se_v1("").intern(),
                            domain.getHost() + t + domain.getPort(), System.currentTimeMillis() - startTime, Thread.currentThread().getName()));
                    return domain.getHost() + t + domain.getPort();
                } else {
                    SDKLogger.i(String.format(StringDecoder._se_v1("").intern(),
                            domain.getHost() + t + domain.getPort(), code, System.currentTimeMillis() - startTime));
                    return null;
                }
            }
        } catch (Exception ex) {
            // Domain is checked again because the exception may come from the null-domain
            // validation.
            SDKLogger.e(StringDecoder._se_v1("").intern()
                    + (domain == null ? null : domain.getHost() + t + domain.getPort())
                    + StringDecoder._se_v1("").intern() + (System.currentTimeMillis() - startTime)
                    + StringDecoder._se_v1("").intern() + ex.getLocalizedMessage());
        }
        return null;
    }
}
