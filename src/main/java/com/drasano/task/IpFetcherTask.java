/*
 * Runs one synchronous OkHttp GET against url and turns a 200 response body into an IP string
 * through parser, returning an empty string otherwise. A non-200 status, a missing body and any
 * thrown exception all go through reportError, which prints a message and forwards it to
 * parser.onError.
 */
package com.drasano.task;

import apkmanager.stringen.v1.H9036c7ab;

import com.dianping.logan.BuildConfig;
import com.drasano.parse.IIPResultParser;

import java.net.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class IpFetcherTask implements Callable<String> {
    /**
     * Read outside the try block, so an invalid URL escapes call as an exception instead of
     * reaching reportError.
     */
    public String url;
    /**
     * Optional: when null, a 200 response yields "" and errors are only printed.
     */
    public IIPResultParser parser;

    @Override
    public String call() {
        String ipStr = "";

        OkHttpClient.Builder clientBuilder =
                new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS);

        if (BuildConfig.a) {
            clientBuilder.proxy(Proxy.NO_PROXY);
        }

        OkHttpClient client = clientBuilder.build();
        Request request = new Request.Builder().url(url).get().build();

        // The response is closed before any error is reported
        try (Response response = client.newCall(request).execute()) {
            int status = response.code();

            if (status == 200) {
                ResponseBody body = response.body();
                if (body != null) {
                    String content = body.string();

                    ipStr = parser != null ?
                            parser.parse(url, content) : "";

                    System.out.println(H9036c7ab._se_v1("").intern() + ipStr);

                } else {
                    Exception e = new Exception(H9036c7ab._se_v1("").intern());
                    reportError(e, status);
                }

            } else {
                Exception e = new Exception(H9036c7ab._se_v1("").intern());
                reportError(e, status);
            }
        } catch (Exception e) {
            // -1 marks a failure with no HTTP status, so reportError formats the exception text
            // instead of a code.
            reportError(e, -1);
        }
        return ipStr;
    }

    /**
     * A positive status such as 404 is formatted together with the URL; otherwise e.toString() is
     * used. The wrapping Exception keeps e as its cause, so onError sees both the message and the
     * original failure.
     */
    public final void reportError(Exception e, int status) {
        String content;

        if (status > 0) {
            content = String.format(H9036c7ab._se_v1("").intern(), url, status);
        } else {
            content = String.format(H9036c7ab._se_v1("").intern(), url, e.toString());
        }

        System.err.println(H9036c7ab._se_v1("").intern() + content);

        if (parser != null) {
            parser.onError(url, new Exception(content, e));
        }
    }
}
