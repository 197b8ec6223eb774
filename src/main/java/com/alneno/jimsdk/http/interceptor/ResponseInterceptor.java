/*
 * Runs response bodies through LatMHttpUtils.transformJsonField, keyed by the request path, before
 * they reach the rest of the SDK. The TCP path transforms only non-empty 2xx bodies and rebuilds
 * the ResponseMessage, copying its request id, status and extension. The OkHttp path transforms
 * every response body regardless of status.
 */
package com.alneno.jimsdk.http.interceptor;

import android.text.TextUtils;

import com.owen.im.internal.connect.http.request.TcpHttpResponseInterceptor;
import com.owen.im.proto.message.ResponseMessage;
import com.alneno.jimsdk.utils.LatMHttpUtils;
import com.alneno.jimsdk.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseInterceptor implements Interceptor, TcpHttpResponseInterceptor {
    private static final String TAG = "ResponseInterceptor";

    @Override
    public ResponseMessage interceptResponse(TcpHttpResponseInterceptor.TcpChain chain) {
        // 仅解密2xx响应
        if (chain.getResponse().getStatus() >= 200 && chain.getResponse().getStatus() <= 299) {
            if (TextUtils.isEmpty(chain.getResponse().getBody())) {
                return chain.proceed(chain.getResponse());
            }
            // The transform key is NetworkUtils.getUrlPath of the TCP request path, while the
            // OkHttp side uses the request URI's path directly.
            String body = chain.getResponse().getBody();
            String path = NetworkUtils.getUrlPath(chain.getRequest().getPath());
            String resultStr = LatMHttpUtils.getInstance().transformJsonField(path, body);
            return chain.proceed(chain.getResponse().newBuilderForType()
                    .setRequestId(chain.getResponse().getRequestId())
                    .setStatus(chain.getResponse().getStatus())
                    .setBody(resultStr)
                    .setExtension(chain.getResponse().getExtension())
                    .build());
        }
        return chain.proceed(chain.getResponse());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // 解密响应体
        ResponseBody body = response.body();
        // string() consumes the one-shot body stream, so a new ResponseBody with the same content
        // type must replace it in the returned response.
        String bodyString = body.string();
        String path = request.url().uri().getPath();
        String result = LatMHttpUtils.getInstance().transformJsonField(path, bodyString);
        body = ResponseBody.create(body.contentType(), result);
        return response.newBuilder()
                .body(body)
                .build();
    }
}
