/*
 * Retries a failed OkHttp request once on another server node. A timeout, refused connection or
 * TLS handshake failure on the first attempt makes rerouteRequest ask IDNodeCache for the next
 * address for the current enterprise, switch the global EasyConfig server and client to it, and
 * rewrite the request's host and port. The rewritten request is sent once, and any failure it hits
 * propagates. When no node is returned or the port is out of range, the original request is
 * recorded through Logan with its URL, method, serialized body and one header value, and
 * NoAvailableNodeException is thrown.
 */
package com.alneno.jimsdk.http.interceptor;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.EasyConfig;
import com.hjq.http.body.JsonBody;
import com.drasano.LoganHelper;
import com.drasano.Logger;
import com.alneno.imsdk.BuildConfig;
import com.alneno.jimsdk.dynamic.IDNodeCache;
import com.alneno.jimsdk.http.core.RequestServer;
import com.alneno.jimsdk.http.exception.NoAvailableNodeException;
import com.alneno.jimsdk.utils.SpManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Proxy;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 失败自动切换主机的拦截器。
 *
 * <p>当请求超时、连接失败或 TLS 握手失败时，本拦截器会：
 * <ol>
 *   <li>从 {@link IDNodeCache} 中重新取得一个节点。</li>
 *   <li>为后续请求重新设置 OkHttp 客户端并忽略 HTTPS 校验。</li>
 *   <li>将原始请求重新下发到新节点。</li>
 *   <li>没有可用节点时写入本地日志并抛出 {@link NoAvailableNodeException}。</li>
 * </ol>
 */
public class UpdateHostInterceptor implements Interceptor {

    /**
     * 按名称（忽略大小写）查找请求头的值，找不到时返回空串。
     */
    private String findHeaderValue(Request request) {
        // Walks the names so the match ignores case; returns the first matching header's value, or
        // an empty string so the Logan record never gets null here.
        Headers headers = request.headers();
        for (String name : headers.names()) {
            if (StringDecoder.decode("")
                    .intern()
                    .equalsIgnoreCase(name)) {
                return headers.get(name);
            }
        }
        return "";
    }

    /**
     * 序列化一段请求体，便于通过 Logan 写入错误报告。
     */
    private String serializeBody(RequestBody body) {
        StringBuilder sb = new StringBuilder();
        // Form fields are written as name and value wrapped in fixed markers, with the separator
        // placed only between fields, not after the last.
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;

            String separator = StringDecoder
                    .decode("").intern();
            for (int i = 0; i < formBody.size(); i++) {
                sb.append(StringDecoder.decode("")
                        .intern());
                sb.append(formBody.name(i));
                sb.append(StringDecoder.decode("")
                        .intern());
                sb.append(formBody.value(i));
                sb.append(StringDecoder.decode("")
                        .intern());
                if (i < formBody.size() - 1) {
                    sb.append(separator);
                }
            }
        } else if (body instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) body;

            String separator = StringDecoder
                    .decode("").intern();
            // Each multipart part is written with its index, content type and body; the body goes
            // through this method again, so form or JSON parts appear in full.
            for (int i = 0; i < multipartBody.size(); i++) {
                MultipartBody.Part part = multipartBody.part(i);
                RequestBody custom = part.body();
                sb.append(StringDecoder.decode("").intern());
                sb.append(StringDecoder.decode("").intern());
                sb.append(i);
                sb.append(separator);
                sb.append(StringDecoder.decode("")
                        .intern());
                // A part without a content type is appended as the text null by StringBuilder.
                sb.append(custom.contentType());
                sb.append(separator);
                sb.append(StringDecoder.decode("").intern());
                sb.append(serializeBody(custom));
                sb.append(StringDecoder.decode("").intern());
                if (i < multipartBody.size() - 1) {
                    sb.append(separator);
                }
            }
        } else if (body instanceof JsonBody) {
            JsonBody jsonBody = (JsonBody) body;
            sb.append(jsonBody.c());
        } else if (body != null) {
            // Other body types fall back to toString; a null body gives an empty string.
            sb.append(body);
        }

        return sb.toString();
    }

    private void logFailure(Request req, Exception e) {
        HttpUrl httpUrl = req.url();
        String method = req.method();
        String body = serializeBody(req.body());
        String headerValue = findHeaderValue(req);


        // Without an exception the message is empty; otherwise the exception message is appended
        // to a fixed prefix.
        String msg = e != null ? StringDecoder
                .decode("").intern() + e.getMessage() : "";
        LoganHelper
                .getInstance().recordHttpRequest(StringDecoder
                        .decode("")
                        .intern(), httpUrl.toString(), method, body, headerValue, msg);
    }

    /**
     * 解析后续请求的新主机，并返回重新路由后的请求。
     */
    public final Request rerouteRequest(Request request) {
        // 尝试将 Host 替换为新地址
        String host = request.url().host();
        // nextUrl gets the enterprise id and the failing host; a null or empty result means no
        // other node, and the caller then throws.
        String enterpriseId = SpManager.getInstance().getEnterpriseId();
        String newHost = IDNodeCache.getInstance().nextUrl(enterpriseId,
                host);
        if (TextUtils.isEmpty(newHost)) {
            return null;
        }
        // These calls change the global server and client for all later requests, and they run
        // before the address is validated, so even a null return for a bad port leaves later
        // requests pointed at the new node.
        EasyConfig.e().v(new RequestServer(newHost));
        OkHttpClient.Builder clientBuilder = EasyConfig.e().b().newBuilder();
        // With this build flag set, the rebuilt client connects directly and skips any system
        // proxy.
        if (BuildConfig.false_flag_two) {
            clientBuilder.proxy(Proxy.NO_PROXY);
        }
        // 换主机后沿用原客户端的证书校验
        EasyConfig.e().q(clientBuilder.build());
        //清理服务器地址
        newHost = newHost.trim();
        // Removes two fixed prefixes (replace drops every occurrence, not only the leading one),
        // then cuts the path and drops one more marker, leaving host or host with port.
        if (newHost.startsWith(StringDecoder.decode("").intern()) || newHost.startsWith(StringDecoder
                .decode("").intern())) {
            newHost = newHost.replace(StringDecoder
                    .decode("").intern(), "")
                    .replace(StringDecoder
                            .decode("")
                            .intern(), "");
        }
        // Example: node.example/api/v1 becomes node.example; only the part before the first slash
        // is kept.
        int slashIndex = newHost.indexOf('/');
        if (slashIndex != -1) {
            newHost = newHost.substring(0, slashIndex);
        }
        newHost = newHost.replace(StringDecoder
                .decode("")
                .intern(), "")
                .trim();
        // 域名 + 端口
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        // With the separator present, the left part is the host and the right part the port; a
        // non-numeric port makes parseInt throw NumberFormatException out of intercept.
        if (newHost.contains(StringDecoder
                .decode("").intern())) {
            String[] pair = newHost.split(StringDecoder
                    .decode("").intern());
            String host1 = pair[0];
            int newPort = Integer.parseInt(pair[1]);

            // Example: a port of 70000 or 0 is logged and yields null, so the caller treats it as
            // no available node.
            if (newPort < 1 || newPort > 65535) {
                Logger.logWarn(StringDecoder
                        .decode("").intern() + newHost + StringDecoder
                        .decode("")
                        .intern() + newPort);
                return null;
            }
            urlBuilder.host(host1).port(newPort);
        } else {
            urlBuilder.host(newHost);
        }
        HttpUrl httpUrl = urlBuilder.build();

        // Only the URL changes; method, headers, body, path and query carry over to the new host.
        return request.newBuilder()
                .url(httpUrl)
                .build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        try {
            return chain.proceed(request);
        } catch (SocketTimeoutException e) {
            Logger.logWarn(StringDecoder
                    .decode("")
                    .intern() + e.getMessage());
            // Each of the three caught failures reroutes the request; any other IOException from
            // the first attempt propagates unchanged.
            request = rerouteRequest(request);
        } catch (ConnectException e) {
            Logger.logWarn(StringDecoder
                    .decode("")
                    .intern() + e.getMessage());
            request = rerouteRequest(request);
        } catch (SSLHandshakeException e) {
            Logger.logWarn(StringDecoder
                    .decode("")
                    .intern() + e.getMessage());
            request = rerouteRequest(request);
        }

        // A null request means no node or an unusable address; the log uses chain.request()
        // because the local variable is now null.
        if (request == null) {
            String msg = StringDecoder.decode("").intern();
            logFailure(chain.request(), new NoAvailableNodeException(msg));
            throw new NoAvailableNodeException(msg);
        } else {
            // The rerouted request is sent once; its failures are not caught here.
            return chain.proceed(request);
        }

    }
}
