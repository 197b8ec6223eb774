/*
 * Stamps each TCP or OkHttp request with a timestamp header and a signature header.
 * LatMHttpUtils.signData computes the signature from the request path and that same timestamp.
 */
package com.alneno.jimsdk.http.interceptor;

import apkmanager.stringen.v1.H9036c7ab;

import com.owen.im.internal.connect.http.request.TcpHttpInterceptor;
import com.owen.im.internal.tool.TimeUtils;
import com.alneno.jimsdk.utils.LatMHttpUtils;
import com.alneno.jimsdk.utils.NetworkUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignInterceptor implements Interceptor, TcpHttpInterceptor {

    @Override
    public void interceptRequest(String method, String path, String body, Map header) {
        // One timestamp value feeds both the header and the signature, so both must come from this
        // single call.
        long timestamp = TimeUtils.nextTimestamp();
        header.put("timestamp", timestamp + "");
        // The TCP path is passed through NetworkUtils.getUrlPath before signing, while the OkHttp
        // side signs the URI path.
        String char_str = LatMHttpUtils.getInstance().signData(NetworkUtils.getUrlPath(path), timestamp);
        header.put("signature", char_str);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long timestamp = TimeUtils.nextTimestamp();
        Request.Builder builder = request.newBuilder();
        // addHeader appends, so a header of the same name already on the request is kept alongside
        // the new one.
        builder.addHeader(H9036c7ab._se_v1("").intern(), timestamp + "");

        String path = request.url().uri().getPath();
        String char_str = LatMHttpUtils.getInstance().signData(path, timestamp);
        builder.addHeader(H9036c7ab._se_v1("").intern(), char_str);
        return chain.proceed(builder.build());
    }
}
