/*
 * Fetches one encrypted server list from a storage bucket URL as a task in a race and returns it
 * as an IMServerListEntity, or throws a RaceException. execute builds a new OkHttp client with
 * 10-second timeouts and picks a proxy config. It makes a blocking GET, then checks the status,
 * body and content before decrypting with a key derived from objectKey and parsing the JSON. The
 * failures that execute detects go through updateConnectError, which clears the thread-local proxy
 * config before delegating to the base class; the success path clears it as well. cancel aborts
 * the call that execute stored.
 */
package com.dradario.network.race;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.GsonUtils;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavConfigEntity;
import com.dradario.network.entity.RaceOssResultEntity;
import com.dradario.network.exception.RaceException;
import com.dradario.network.https.HttpsManager;
import com.dradario.network.proxy.ProxyConfig;
import com.dradario.network.proxy.ProxyManager;
import com.dradario.network.proxy.ThreadLocalAuthenticator;
import com.dradario.network.race.base.BaseRaceTask;
import com.dradario.network.util.DecoderUtil;
import com.dradario.network.util.IMServerListUtils;
import com.drasano.Logger;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RaceOssTask extends BaseRaceTask<IMServerListEntity> {

    /**
     * Used both to build the server list and, hashed by DecoderUtil.toHexDigest, as the AES key
     * for the downloaded body.
     */
    public final String objectKey;
    public final NavConfigEntity.NavBucket bucket;
    public final boolean useInnerConfig;
    /**
     * Assigned by execute just before the blocking call so cancel can abort it; while it is still
     * null, cancel does nothing.
     */
    public okhttp3.Call call;
    /**
     * Recorded before any status check, so it holds 403, 404 or another failing code even when
     * execute throws; it stays 0 if no response arrived.
     */
    public int responseCode;

    public RaceOssTask(String objectKey, NavConfigEntity.NavBucket bucket, boolean useInnerConfig, int priority, ConnectErrorEntity connectErrorEntity) {
        super(priority, connectErrorEntity);
        this.objectKey = objectKey;
        this.bucket = bucket;
        this.useInnerConfig = useInnerConfig;
    }

    @Override
    public IMServerListEntity execute() throws IOException {
        Logger.logDebugRaw(TAG, H9036c7ab._se_v1("").intern() + objectKey + H9036c7ab._se_v1("").intern()
                + bucket + H9036c7ab._se_v1("").intern() + useInnerConfig);
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        // 支持自签名HTTPS证书
        HttpsManager.getInstance().ignoreOkHttpHttpsVerify(builder);

        //增加Proxy Pass参数
        ProxyConfig config;
        // useInnerConfig selects the inner proxy config instead of the current one; either may be
        // null, which the check below allows.
        if (useInnerConfig) {
            config = ProxyManager.getInstance().getInnerConfig();
        } else {
            config = ProxyManager.getInstance().getCurrentConfig();
        }
        // Only a SOCKS5 config is stored per thread for ThreadLocalAuthenticator; other types and
        // null go to getOkHttpClientWithProxy without it.
        if (config != null && config.type == ProxyManager.ProxyType.SOCKS5) {
            ThreadLocalAuthenticator.setThreadProxyConfig(config);
        }
        OkHttpClient okHttpClient = ProxyManager.getInstance()
                .getOkHttpClientWithProxy(builder.build(), config);

        Response response;
        try {
            Request request = new Request.Builder().url(bucket.getUrl()).get().build();
            call = okHttpClient.newCall(request);
            response = call.execute();
        } catch (InterruptedIOException e) {
            throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + bucket
                    + H9036c7ab._se_v1("").intern() + useInnerConfig, false);
        } catch (Exception e) {
            // An exception with no message, or whose message contains none of four checked
            // substrings, is reported with the exception appended and default logging; a message
            // matching one of them takes the path with isWriteLog false.
            if (e.getMessage() == null || (!e.getMessage().contains(H9036c7ab._se_v1("").intern())
                    && !e.getMessage().contains(H9036c7ab._se_v1("").intern())
                    && !e.getMessage().contains(H9036c7ab._se_v1("").intern())
                    && !e.getMessage().contains(H9036c7ab._se_v1("").intern()))) {
                throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + bucket
                        + H9036c7ab._se_v1("").intern() + useInnerConfig + H9036c7ab._se_v1("").intern() + e);
            } else {
                throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + bucket
                        + H9036c7ab._se_v1("").intern() + useInnerConfig, false);
            }
        }

        responseCode = response.code();

        // 403 and 404 are tested before the general success check; like any other non-2xx code
        // they close the response and throw, but under their own message.
        if (response.code() == 404 || response.code() == 403) {
            response.close();
            throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + bucket
                    + H9036c7ab._se_v1("").intern() + useInnerConfig + H9036c7ab._se_v1("").intern() + response);
        }

        if (!response.isSuccessful()) {
            response.close();
            throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + bucket
                    + H9036c7ab._se_v1("").intern() + useInnerConfig + H9036c7ab._se_v1("").intern() + response);
        }

        // Reached only for successful responses, so a missing body is reported separately from a
        // bad status.
        if (response.body() == null) {
            throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + bucket
                    + H9036c7ab._se_v1("").intern() + useInnerConfig + H9036c7ab._se_v1("").intern() + response);
        }

        // string() reads the whole body into memory; an IOException here propagates directly as
        // declared, not through updateConnectError.
        String json = response.body().string();

        if (TextUtils.isEmpty(json)) {
            throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + bucket
                    + H9036c7ab._se_v1("").intern() + useInnerConfig + H9036c7ab._se_v1("").intern() + response);
        }
        // A body starting with a particular prefix is logged as a trace and rejected before
        // decryption is tried.
        if (json.startsWith(H9036c7ab._se_v1("").intern())) {
            Logger.logTraceWithTag(TAG, H9036c7ab._se_v1("").intern() + bucket + H9036c7ab._se_v1("").intern()
                    + useInnerConfig + H9036c7ab._se_v1("").intern() + response);
            throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + bucket
                    + H9036c7ab._se_v1("").intern() + useInnerConfig);
        }

        try {
            String encryptBody = json;
            // The key is the hex digest of objectKey, so the bucket content decrypts only with the
            // same object key used for this task.
            String decryptBody = DecoderUtil.decryptAes(encryptBody, DecoderUtil.toHexDigest(objectKey));
            RaceOssResultEntity resultEntity = GsonUtils.fromJson(decryptBody, RaceOssResultEntity.class);
            final IMServerListEntity serverListEntity = IMServerListUtils.buildServerList(objectKey, resultEntity);
            // Calling size() makes a null server list fail here, and the catch below turns that
            // into a RaceException instead of returning it.
            serverListEntity.getImServers().size();
            serverListEntity.setBucket(bucket);
            Logger.logInfoWithTag(TAG, H9036c7ab._se_v1("").intern() + bucket + H9036c7ab._se_v1("").intern()
                    + useInnerConfig + H9036c7ab._se_v1("").intern() + serverListEntity);
            // Success also clears the thread-local proxy config, matching what updateConnectError
            // does on failure.
            ThreadLocalAuthenticator.clearThreadProxyConfig();
            return serverListEntity;
        } catch (Exception e) {
            throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + bucket
                    + H9036c7ab._se_v1("").intern() + useInnerConfig + H9036c7ab._se_v1("").intern() + e
                    + H9036c7ab._se_v1("").intern() + response + H9036c7ab._se_v1("").intern() + json);
        }
    }


    public NavConfigEntity.NavBucket getBucket() {
        return bucket;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public void cancel() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    @Override
    public List getFailureList() {
        // This task's failures are read from the OSS list of the shared connect error entity, not
        // the HTTP list that RaceRpcTask uses.
        return connectError.getOssFailure();
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getTag() {
        // The bucket URL serves as this task's tag.
        return bucket.getUrl();
    }

    @Override
    public RaceException updateConnectError(String message, String tag, boolean isWriteLog) {
        // Clearing first means a thrown error leaves no SOCKS5 config on the thread for later
        // requests.
        ThreadLocalAuthenticator.clearThreadProxyConfig();
        return super.updateConnectError(message, tag, isWriteLog);
    }
}
