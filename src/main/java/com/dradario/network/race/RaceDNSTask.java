/*
 * Resolves a domain to a list of addresses by requesting a signed URL and parsing a JSON array of
 * strings from the reply, using either OkHttp or NettyHttpClient depending on useNetty. execute
 * builds the signature and URL, then hands the URL to one of the two fetch methods. Every failure
 * is turned into the exception returned by updateConnectError from the base class; cancellation
 * and timeout paths pass an extra false argument. cancel works through the httpCall or nettyClient
 * field stored by the fetch in progress and through the shared cancelRequested flag.
 */
package com.dradario.network.race;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.GsonUtils;
import com.dradario.network.entity.ConnectErrorEntity;

import com.dradario.network.netty.CustomHttpResponse;
import com.dradario.network.netty.NettyHttpClient;
import com.dradario.network.netty.RequestCancelledException;
import com.dradario.network.race.base.BaseRaceTask;
import com.dradario.network.util.DecoderUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URI;
import java.nio.channels.ClosedChannelException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RaceDNSTask extends BaseRaceTask<String[]> {

    public final String appId;
    public final String domain;
    public final String secret;
    public final String channel;
    public final String token;
    public final boolean useNetty;
    /**
     * The same flag instance is passed to the NettyHttpClient constructor, so cancel and the
     * client both see one flag; once set, it is never reset.
     */
    public final AtomicBoolean cancelRequested = new AtomicBoolean(false);
    /**
     * Assigned inside fetchViaNetty just before the request, so cancel sees null until that point.
     */
    public NettyHttpClient nettyClient;
    /**
     * Assigned before execute() blocks, which lets cancel, called from another thread, abort the
     * call while it is running.
     */
    public Call httpCall;

    /**
     * The priority and connectError values go to the base class; connectError collects the
     * failures later returned by getFailureList.
     */
    public RaceDNSTask(String appId, String domain, String secret, String channel,  String token, boolean useNetty, int priority, ConnectErrorEntity connectError) {
        super(priority, connectError);
        this.appId = appId;
        this.domain = domain;
        this.secret = secret;
        this.channel = channel;
        this.token = token;
        this.useNetty = useNetty;
    }

    @Override
    public String getTag() {
        // The tag starts with one of two prefixes chosen by useNetty and ends with channel, so
        // tasks for the same channel differ by client kind.
        return (useNetty ? H9036c7ab._se_v1("")
                .intern() : H9036c7ab._se_v1("")
                .intern()) + H9036c7ab._se_v1("")
                .intern() + channel;
    }

    @Override
    public String[] execute() throws IOException {
        // Unix time in seconds; for example 5999 ms becomes 5, so every request within the same
        // second carries the same time.
        long time = System.currentTimeMillis() / 1000;
        // The digest covers appId, secret, time, token and domain in this order, and time is also
        // sent in the URL.
        String signature = DecoderUtil.utf8DigestHex(appId + secret + time + token + domain);
        // The format's placeholders are filled positionally, so this argument order must match the
        // format string.
        String url = String.format(H9036c7ab._se_v1("")
                        .intern(),
                channel, token, appId, domain, signature, time
        );
        if (useNetty) {
            return fetchViaNetty(url);
        } else {
            return fetchViaOkHttp(url);
        }
    }

    public final String[] fetchViaOkHttp(String url) throws IOException {
        String msgA = H9036c7ab._se_v1("")
                .intern();
        String msgB = H9036c7ab._se_v1("")
                .intern();
        String msgC = H9036c7ab._se_v1("")
                .intern();
        String msgD = H9036c7ab._se_v1("")
                .intern();
        String msgE = H9036c7ab._se_v1("")
                .intern();
        String errorOssId = H9036c7ab._se_v1("")
                .intern();
        // A fresh client is built on every call, with 15 s read and connect timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(15000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();
        Response response;
        try {
            httpCall = client.newCall(new Request.Builder().url(url).get().build());
            response = httpCall.execute();
        } catch (InterruptedIOException e) {
            throw updateConnectError(errorOssId, msgA + url + msgE + token + msgD + useNetty, false);
        } catch (Exception e) {
            // Other exceptions whose message contains any of four fragments are reported like a
            // timeout; all remaining ones carry the exception text.
            if (e.getMessage() != null && (e.getMessage().contains(H9036c7ab._se_v1("").intern())
                    || e.getMessage().contains(H9036c7ab._se_v1("").intern())
                    || e.getMessage().contains(H9036c7ab._se_v1("").intern())
                    || e.getMessage().contains(H9036c7ab._se_v1("").intern())))
                throw updateConnectError(errorOssId, msgA + url + msgE + token + msgD + useNetty, false);
            throw updateConnectError(errorOssId, H9036c7ab._se_v1("").intern() + url + msgE + token + msgD + useNetty + msgB + e);
        }

        if (!response.isSuccessful()) {
            // Closing the response before throwing releases its connection.
            response.close();
            throw updateConnectError(errorOssId, H9036c7ab._se_v1("").intern() + url + msgE + token + msgD + useNetty + H9036c7ab._se_v1("").intern() + response);
        }
        if (response.body() == null)
            throw updateConnectError(errorOssId, H9036c7ab._se_v1("").intern() + url + msgE + token + msgD + useNetty + H9036c7ab._se_v1("").intern() + response);
        // string() reads the whole body into memory.
        String body = response.body().string();
        if (TextUtils.isEmpty(body))
            throw updateConnectError(errorOssId, H9036c7ab._se_v1("").intern() + url + msgE + token + msgD + useNetty + H9036c7ab._se_v1("").intern() + response);
        try {
            // Gson maps a body such as ["a","b"] to a two-element array; "[]" gives an empty
            // array, and "null" gives null, so both of these fail below.
            String[] addresses = GsonUtils.fromJson(body, String[].class);
            if (addresses != null && addresses.length > 0) {
                return addresses;
            } else {
                throw updateConnectError(errorOssId, msgC + url + msgE + token + msgD + useNetty + H9036c7ab._se_v1("").intern() + response + H9036c7ab._se_v1("").intern() + Arrays.toString(addresses));
            }
        } catch (Exception e) {
            throw updateConnectError(errorOssId, msgC + url + msgE + token + msgD + useNetty + msgB + e + H9036c7ab._se_v1("").intern() + response + H9036c7ab._se_v1("").intern() + body);
        }
    }

    public final String[] fetchViaNetty(String url) {
        String msgA = H9036c7ab._se_v1("")
                .intern();
        String msgB = H9036c7ab._se_v1("")
                .intern();
        String msgC = H9036c7ab._se_v1("")
                .intern();
        String msgD = H9036c7ab._se_v1("")
                .intern();
        String msgE = H9036c7ab._se_v1("")
                .intern();
        String msgF = H9036c7ab._se_v1("")
                .intern();
        String errorOssId = H9036c7ab._se_v1("")
                .intern();
        int statusCode;
        String statusMessage;
        String responseBody;
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            int port = uri.getPort();
            String https = H9036c7ab._se_v1("")
                    .intern();
            // When the URI has no explicit port, getPort returns -1, so the port is 443 if the
            // scheme equals https and 80 otherwise; an explicit 8080 is kept.
            int targetPort = port > 0 ? uri.getPort() : (https).equals(scheme) ? 443 : 80;
            // The raw forms keep percent-encoding. The query is appended after a separator only
            // when present; otherwise the path is sent alone.
            String path = uri.getRawPath()
                    + (uri.getRawQuery() != null ? H9036c7ab._se_v1("")
                    .intern() + uri.getRawQuery() : "");

            nettyClient = new NettyHttpClient(15000, 15000, 15000, cancelRequested);
            // SSL is turned on by the same scheme comparison that chose port 443.
            nettyClient.setUseSsl(https.equals(scheme));
            CustomHttpResponse response = nettyClient.sendGetRequest(host, targetPort, path);
            statusCode = response.getStatusCode();
            statusMessage = response.getStatusMessage();
            responseBody = response.getContent();
        } catch (RequestCancelledException | ClosedChannelException | InterruptedException | RejectedExecutionException e) {
            throw updateConnectError(errorOssId, msgC + url + msgF + token + msgE + useNetty, false);
        } catch (IllegalStateException e) {
            // IllegalStateException is split by a single message fragment, whereas the generic
            // catch below needs both of its fragments to match.
            if (e.getMessage() != null && e.getMessage().contains(H9036c7ab._se_v1("")
                    .intern())) {
                throw updateConnectError(errorOssId, msgC + url + msgF + token + msgE + useNetty, false);
            } else {
                throw updateConnectError(errorOssId, msgA + url + msgF + token + msgE + useNetty + msgD + e);
            }
        } catch (Exception e) {
            if (e.getMessage() != null && (e.getMessage().contains(H9036c7ab._se_v1("").intern()) && e.getMessage().contains(H9036c7ab._se_v1("").intern()))) {
                throw updateConnectError(errorOssId, msgC + url + msgF + token + msgE + useNetty, false);
            }
            throw updateConnectError(errorOssId, msgA + url + msgF + token + msgE + useNetty + msgD + e);
        }

        String until300 = H9036c7ab._se_v1("")
                .intern();
        // Only 2xx statuses pass; a 204 passes this check but then fails the empty-body check
        // below.
        if (statusCode < 200 || statusCode >= 300) {
            throw updateConnectError(errorOssId, H9036c7ab._se_v1("").intern() + url + msgF + token + msgE + useNetty + until300 + responseBody + H9036c7ab._se_v1("").intern() + statusMessage);
        }
        if (TextUtils.isEmpty(responseBody)) {
            throw updateConnectError(errorOssId, H9036c7ab._se_v1("").intern() + url + msgF + token + msgE + useNetty + until300 + responseBody);
        }

        try {
            String[] addresses = GsonUtils.fromJson(responseBody, String[].class);
            if (addresses != null && addresses.length > 0) {
                return addresses;
            } else {
                throw updateConnectError(errorOssId, msgB + url + msgF + token + msgE + useNetty + until300 + responseBody + H9036c7ab._se_v1("").intern() + Arrays.toString(addresses));
            }
        } catch (Exception e) {
            throw updateConnectError(errorOssId, msgB + url + msgF + token + msgE + useNetty + msgD + e + until300 + responseBody);
        }
    }

    @Override
    public void cancel() {
        // For Netty, the flag is set before the client check, so a cancel that arrives before
        // nettyClient is assigned still leaves the flag set for it.
        if (useNetty) {
            cancelRequested.set(true);
            if (nettyClient != null) {
                nettyClient.cancel();
            }
        } else {
            // isCanceled skips a repeated cancel; if the call has not yet been created, nothing
            // happens.
            if (httpCall != null && !httpCall.isCanceled()) {
                httpCall.cancel();
            }
        }
    }

    @Override
    public List getFailureList() {
        return connectError.getOssFailure();
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
