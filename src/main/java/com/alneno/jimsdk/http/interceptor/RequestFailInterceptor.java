/*
 * Records failed HTTP exchanges to LoganHelper and RecordHelper for both the TCP-tunnelled
 * transport and OkHttp. On the TCP side, interceptResponse passes through, without logging, a null
 * response, statuses 408, 444 and 499, and 2xx responses whose body is empty, cannot be parsed, or
 * carries code 10000. Every other response is logged with its path, method, headers, body and
 * token. On the OkHttp side, intercept logs non-2xx responses through logFailResponse and thrown
 * exceptions through logRequestException; both describe the request with getToken and
 * getBodyString. Apart from logging, each path forwards the original response or rethrows the
 * original exception.
 */
package com.alneno.jimsdk.http.interceptor;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.hjq.http.body.JsonBody;
import com.drasano.LoganHelper;
import com.drasano.RecordHelper;
import com.owen.im.internal.connect.http.request.TcpHttpResponseInterceptor;
import com.owen.im.proto.message.ResponseMessage;

import java.io.IOException;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 记录HTTP请求错误拦截器
 */
public class RequestFailInterceptor implements Interceptor, TcpHttpResponseInterceptor {

    @Override
    public ResponseMessage interceptResponse(TcpHttpResponseInterceptor.TcpChain chain) {
        // A null response is forwarded as is, before any status is read.
        if (chain.getResponse() == null) {
            return chain.proceed(chain.getResponse());
        }
        ResponseMessage response = chain.getResponse();
        // These three statuses are forwarded without any log entry.
        if (response.getStatus() == 408
                || response.getStatus() == 444
                || response.getStatus() == 499) {
            //客户端超时,服务器返回
            return chain.proceed(chain.getResponse());
        }

        // For 2xx, only a parsed code of exactly 10000 counts as success. For example, a 200 with
        // code 10001 falls through and is logged.
        if (response.getStatus() >= 200 && response.getStatus() <= 299) {
            // 是否有异常
            if (TextUtils.isEmpty(chain.getResponse().getBody())) {
                return chain.proceed(chain.getResponse());
            }
            String errorCode = "";
            try {
                // Invalid JSON, a missing field or a non-numeric value all land in the catch,
                // which forwards the response without logging it.
                errorCode = GsonUtils.fromJson(chain.getResponse().getBody(), JsonObject.class)
                        .get(H9036c7ab._se_v1("").intern())
                        .getAsInt() + "";
            } catch (Exception e) {
                e.printStackTrace();
                return chain.proceed(chain.getResponse());
            }
            if ("10000".equals(errorCode)) {
                return chain.proceed(chain.getResponse());
            }
        }
        String url = chain.getRequest().getPath();
        String method = chain.getRequest().getMethod();
        String body = chain.getRequest().getBody();

        // 查看请求Header
        String sHeaders = chain.getRequest().getHeadersMap().toString();
        // The token is read from the request header map by exact key and cast to String.
        String token = (String) chain.getRequest().getHeadersMap().get(H9036c7ab._se_v1("").intern());
        String errorBody = chain.getResponse().toString();
        // The same request and response details go to both LoganHelper and RecordHelper before the
        // response is forwarded unchanged.
        LoganHelper.getInstance()
                .recordHttpResponse(H9036c7ab._se_v1("").intern(), url, method, sHeaders, body, errorBody);
        RecordHelper.getInstance()
                .reportHttp(url, method, body, token, errorBody, sHeaders, null);
        return chain.proceed(chain.getResponse());
    }



    /**
     * 获取请求头信息
     */
    public final String getToken(Request request) {
        // 查看请求Header
        Headers oldHeaders = request.headers();
        // Header names are matched case-insensitively and the first match's value is returned; an
        // empty string, not null, is returned when none matches.
        Set<String> names = oldHeaders.names();
        for (String name : names) {
            if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(name)) {
                return oldHeaders.get(name);
            }
        }
        return "";
    }

    /**
     * 获取请求体
     */
    public final String getBodyString(RequestBody body) {
        // Renders a request body as text: form fields as name/value entries, and multipart parts
        // with their index, content type and rendered body. Other non-null bodies go through
        // toString, and a null body gives an empty string.
        StringBuilder sb = new StringBuilder();
        String separator = H9036c7ab._se_v1("").intern();
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i++) {
                sb.append(H9036c7ab._se_v1("").intern())
                        .append(formBody.name(i))
                        .append(H9036c7ab._se_v1("").intern())
                        .append(formBody.value(i))
                        .append(H9036c7ab._se_v1("").intern());
                // The separator goes only between entries, so two fields give entry, separator,
                // entry with nothing trailing.
                if (i < formBody.size() - 1) {
                    sb.append(separator);
                }
            }
        } else if (body instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) body;

            for (int i = 0; i < multipartBody.size(); i++) {
                MultipartBody.Part part = multipartBody.part(i);
                RequestBody partBody = part.body();
                // Each part's body is rendered by a recursive call, so a nested form or multipart
                // body is expanded in place.
                sb.append(H9036c7ab._se_v1("").intern())
                        .append(H9036c7ab._se_v1("").intern())
                        .append(i)
                        .append(separator)
                        .append(H9036c7ab._se_v1("").intern())
                        .append(partBody.contentType())
                        .append(separator)
                        .append(H9036c7ab._se_v1("").intern())
                        .append(getBodyString(partBody))
                        .append(H9036c7ab._se_v1("").intern());
                if (i < multipartBody.size() - 1) {
                    sb.append(separator);
                }
            }
        } else if (body instanceof JsonBody) {
            String jsonString = ((JsonBody) body).c();
            sb.append(jsonString);
        } else if (body != null) {
            // Body types not matched above contribute only their toString, not their content.
            sb.append(body);
        }
        return sb.toString();
    }

    /**
     * 记录请求错误日志
     */
    public final void logRequestException(Request request, Exception e) {
        HttpUrl httpUrl = request.url();
        String method = request.method();
        String body = getBodyString(request.body());
        String token = getToken(request);
        String errorMsg = "";
        // A null exception leaves the message empty; otherwise a fixed prefix is joined with
        // e.getMessage().
        if (e != null) {
            errorMsg = H9036c7ab._se_v1("").intern() + e.getMessage();
        }
        LoganHelper.getInstance()
                .recordHttpRequest(H9036c7ab._se_v1("").intern(),
                        httpUrl.toString(),
                        method,
                        token,
                        body,
                        errorMsg);
        // RecordHelper receives the exception object itself, with null in the response-text slot.
        RecordHelper.getInstance()
                .reportHttpError(httpUrl.toString(),
                        method,
                        body,
                        token,
                        null,
                        e);
    }

    /**
     * 记录出错日志
     */
    public final void logFailResponse(Request request, Response response) {
        HttpUrl httpUrl = request.url();
        String method = request.method();
        String body = getBodyString(request.body());
        String token = getToken(request);
        // The response's toString is used as the error text, so the body stream is not read and
        // stays available to later consumers.
        String errorMsg = response.toString();
        LoganHelper.getInstance()
                .recordHttpResponse(H9036c7ab._se_v1("").intern(),
                        httpUrl.toString(),
                        method,
                        token,
                        body,
                        errorMsg);
        // Here the error text goes to RecordHelper and the exception slot is null, the reverse of
        // logRequestException.
        RecordHelper.getInstance()
                .reportHttpError(httpUrl.toString(),
                        method,
                        body,
                        token,
                        errorMsg,
                        null);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        try {
            Response response = chain.proceed(original);
            // isSuccessful is true only for codes 200 to 299, so any other code reaching this
            // interceptor is logged.
            if (!response.isSuccessful()) {
                // 记录错误日志信息
                logFailResponse(original, response);
            }
            return response;
        } catch (Exception e) {
            // 记录异常信息与请求参数
            logRequestException(original, e);
            // The exception is rethrown after logging, so the caller still sees the failure.
            throw e;
        }
    }
}
