/*
 * Detects responses that report an expired token on both the OkHttp chain and the TCP request
 * path, gets a fresh token, and resends the original request with it. Both paths hold the shared
 * LockUtil.lockTokenFresh monitor while they check stored login info and call
 * TokenRefreshCoordinator.refreshTokenBlocking with a 15-second limit, so refresh checks from
 * either stack run one at a time. Without stored login info, or when the refresh returns an empty
 * token, the original response is handed on. The HTTP path first checks whether storage already
 * holds a newer token than the one the request carried, and if so resends with that token without
 * refreshing.
 */
package com.alneno.jimsdk.http.interceptor;

import android.content.ContextWrapper;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.drasano.Logger;
import com.owen.im.internal.connect.http.request.TcpHttpClient;
import com.owen.im.internal.connect.http.request.TcpHttpResponseInterceptor;
import com.owen.im.proto.message.RequestMessage;
import com.owen.im.proto.message.ResponseMessage;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.TokenRefreshCoordinator;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.utils.LockUtil;
import com.alneno.jimsdk.utils.SpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP 令牌过期拦截器。
 *
 * <p>同时实现 HTTP 栈（OkHttp {@link Interceptor}）与 TCP 栈
 * （{@link TcpHttpResponseInterceptor}）的拦截接口。</p>
 */
public class TokenExpireInterceptor implements Interceptor, TcpHttpResponseInterceptor {
    /** 服务端返回的鉴权过期错误码。 */
    public static final int CODE_TOKEN_EXPIRATION = 40035;
    /** 服务端返回的鉴权已销毁错误码。 */
    public static final int AUTH_TOKEN_DESTROY = 40061;
    private static final String TAG = "";

    /** 等待刷新 Token 完成的最长毫秒数。 */
    private static final long REFRESH_SYNC_TIMEOUT_MS = 15_000L;

    private Object lock = new Object();

    @Override
    public ResponseMessage interceptResponse(TcpHttpResponseInterceptor.TcpChain chain) {
        // The request is kept so it can be resent with new headers; expiry is judged from the
        // response body alone, so a null or empty body goes straight through.
        RequestMessage requestMessage = chain.getRequest();
        ResponseMessage oResponse = chain.getResponse();
        if (oResponse != null && !TextUtils.isEmpty(oResponse.getBody())
                && isTcpTokenExpired(oResponse.getBody())) {
            // The HTTP path uses the same monitor, so a TCP refresh and an HTTP refresh never
            // overlap.
            synchronized (LockUtil.lockTokenFresh) {
                Logger.logTraceWithTag(StringDecoder
                        .decode("").intern(), StringDecoder
                        .decode("")
                        .intern() + requestMessage.getPath());
                // Without stored login info there is nothing to refresh, so the expired response
                // is passed on unchanged.
                LoginModel loginModel = SpManager.getInstance().getLoginInfo();
                if (loginModel == null) {
                    return chain.proceed(oResponse);
                }

                // 由刷新协调器同步等待新 Token，带超时
                String newToken = TokenRefreshCoordinator.refreshTokenBlocking(StringDecoder
                        .decode("").intern(), REFRESH_SYNC_TIMEOUT_MS);

                // 用刷新后的 Token 重试原始请求
                if (!TextUtils.isEmpty(newToken)) {
                    Logger.logTraceWithTag(StringDecoder.decode("").intern(), StringDecoder
                            .decode("").intern());

                    // The headers are copied into a new map so the original request message is not
                    // modified; put replaces any existing token entry.
                    Map<String, String> newHeaders = new HashMap<>(requestMessage.getHeadersMap());
                    newHeaders.put(StringDecoder
                            .decode("").intern(), newToken);
                    try {
                        // Resends with the same method, path, text body and byte body; the result
                        // is returned without another expiry check, so a second expiry cannot
                        // loop.
                        return TcpHttpClient.sendRequest(requestMessage.getMethod(), requestMessage.getPath(), requestMessage.getBody(), requestMessage.getBytesBody(), newHeaders);
                    } catch (Exception e) {
                        // Any failure while resending falls back to the original expired response
                        // instead of propagating.
                        return chain.proceed(oResponse);
                    }
                } else {
                    // An empty token means the refresh gave nothing usable; the expired response
                    // is passed on below.
                    Logger.logTraceWithTag(StringDecoder
                            .decode("").intern(), StringDecoder
                            .decode("").intern());
                }
            }
        }
        return chain.proceed(oResponse);
    }

    /** TCP 响应体的错误码是否为令牌过期；响应体不是 JSON 对象或缺少错误码时视为未过期。 */
    public final boolean isTcpTokenExpired(String body) {
        try {
            // Parses the body as a JSON object and compares its error code field with 40035;
            // invalid JSON, a missing field (null from get) or a non-numeric value all throw and
            // end as false.
            return GsonUtils.fromJson(body, JsonObject.class)
                    .get(StringDecoder.decode("")
                            .intern()).getAsInt() == CODE_TOKEN_EXPIRATION;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True when the HTTP status or the code parsed into HttpData equals 40035; both checks share
     * one try, so a body that fails to parse makes it return false even when the status itself is
     * 40035.
     */
    public final boolean isTokenExpired(int code, String body) {
        try {
            HttpData httpData = GsonUtils.fromJson(body, HttpData.class);
            return code == CODE_TOKEN_EXPIRATION || httpData.getCode() == CODE_TOKEN_EXPIRATION;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 执行请求，获得响应结果
        Response response = chain.proceed(request);
        int responseCode = response.code();
        // Reading the body consumes it, so every return that hands back this response rebuilds it
        // from the saved string.
        String responseBodyString = response.body().string();

        // A request that waited here while another thread refreshed will see that thread's stored
        // token on the next lines.
        synchronized (LockUtil.lockTokenFresh) {
            LoginModel loginModel = SpManager.getInstance().getLoginInfo();
            if (loginModel == null) {
                // 重新返回响应结果
                return response.newBuilder()
                        .body(ResponseBody.create(responseBodyString, null))
                        .code(responseCode)
                        .build();
            }

            // The token this request carried, from the same header the retries below replace.
            String oldToken = request.header(StringDecoder.decode("")
                    .intern());
            String newToken = loginModel.getToken();
            // Example: the request went out with token A, another thread stored B meanwhile, and
            // the server answered 40035; A differs from B, so the request is resent with B and no
            // second refresh runs. A missing header or an unchanged token goes to the else branch.
            if (!TextUtils.isEmpty(oldToken) && !TextUtils.isEmpty(newToken) && !oldToken.equals(newToken)
                    && isTokenExpired(responseCode, responseBodyString)) {
                // 令牌已被刷新，本次请求仍携带旧值且被判过期：直接换成当前令牌重发
                Logger.logTraceWithTag(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + request.url());
                // The old header is removed first so the retried request carries exactly one token
                // value; addHeader alone would keep both.
                Request.Builder newRequestBuilder = chain.request().newBuilder();
                newRequestBuilder.removeHeader(StringDecoder.decode("")
                        .intern());
                newRequestBuilder.addHeader(StringDecoder.decode("")
                        .intern(), newToken);
                return chain.proceed(newRequestBuilder.build());
            } else {
                // 本次请求鉴权已过期
                if (isTokenExpired(responseCode, responseBodyString)) {
                    Logger.logTraceWithTag(StringDecoder
                            .decode("").intern(), StringDecoder.decode("")
                            .intern() + request.url());

                    // HTTP 栈尚未初始化时先行初始化
                    if (EasyConfig.e() ==null) {
                        ContextWrapper context = Utils.getApp();
                        if (context == null) {
                            context = ActivityUtils.getTopActivity();
                        }
                        HttpEngine.initialize(context
                                , SpManager.getInstance().getBootInfo().getConfigInfo().getUrl());
                    }
                    String refreshedToken = TokenRefreshCoordinator.refreshTokenBlocking(StringDecoder
                            .decode("").intern(), REFRESH_SYNC_TIMEOUT_MS);

                    // The retry's response is returned as it comes, without another expiry check.
                    if (!TextUtils.isEmpty(refreshedToken)) {
                        Logger.logTraceWithTag(StringDecoder
                                .decode("").intern(), StringDecoder.decode("")
                                .intern());
                        Request.Builder newRequestBuilder = chain.request().newBuilder();
                        newRequestBuilder.removeHeader(StringDecoder.decode("")
                                .intern());
                        newRequestBuilder.addHeader(StringDecoder.decode("")
                                .intern(), refreshedToken);
                        return chain.proceed(newRequestBuilder.build());
                    } else {
                        // With no refreshed token, control falls through to return the original
                        // response rebuilt from the saved body.
                        Logger.logTraceWithTag(TAG, StringDecoder.decode("")
                                .intern());
                    }
                }
            }
        }

        // 重新返回响应结果
        return response.newBuilder()
                .body(ResponseBody.create(responseBodyString, null))
                .code(responseCode)
                .build();
    }
}
