/*
 * Queries a JSON-RPC endpoint for an encoded payload and decodes it into an RpcResult holding the
 * text, the endpoint URL and the elapsed milliseconds. The protected constructor sets none of url,
 * rawData and rpc, so they must be assigned before execute runs, which reads them without checks.
 * rpc encodes rawData into the call message, the contract address and message form the first
 * parameter, and rpc decodes the hex string returned in the response. No proxy config is applied;
 * BuildConfig.DISABLED_SECONDARY only forces a direct connection.
 */
package com.dradario.network.race;

import apkmanager.stringen.v1.H9036c7ab;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dradario.network.BuildConfig;
import com.dradario.network.entity.RpcConfig;
import com.dradario.network.entity.RpcRequest;
import com.dradario.network.entity.RpcResult;
import com.dradario.network.exception.RaceException;
import com.dradario.network.https.HttpsManager;
import com.dradario.network.race.base.BaseRaceTask;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RaceRpcTask extends BaseRaceTask<RpcResult> {

    public String url;
    public String rawData;
    public RaceWithRpc rpc;
    public okhttp3.Call call;

    @Override
    public RpcResult execute() throws IOException {
        // Timing starts before encoding, so elapsedTime covers message encoding, client setup, the
        // round trip and decoding.
        long startTime = System.currentTimeMillis();
        try {
            RpcConfig rpcConfig = rpc.getRpcConfig();
            String message = rpc.encodeMessage(rawData);
            Map<String, String> postParam = new HashMap<>();
            postParam.put(H9036c7ab._se_v1("").intern(), rpcConfig.getContractAddress());
            postParam.put(H9036c7ab._se_v1("").intern(), message);

            // params has two elements: the map with contract address and encoded message, then a
            // fixed string.
            List<Object> params = new ArrayList<>();
            params.add(postParam);
            params.add(H9036c7ab._se_v1("").intern());

            RpcRequest rpcRequest = new RpcRequest(H9036c7ab._se_v1("").intern(), params);
            // Gson serialises the RpcRequest, method name plus params, into the POST body.
            RequestBody requestBody = RequestBody.create(new Gson().toJson(rpcRequest), MediaType.parse(H9036c7ab._se_v1("").intern()));
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
            builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
            builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
            // With DISABLED_SECONDARY set the client bypasses any system proxy; otherwise OkHttp's
            // default proxy selection applies.
            if (BuildConfig.DISABLED_SECONDARY) {
                builder.proxy(Proxy.NO_PROXY);
            }
            HttpsManager.getInstance().ignoreOkHttpHttpsVerify(builder);
            OkHttpClient okHttpClient = builder.build();


            Request request = new Request.Builder().url(url).post(requestBody).build();

            Response response;
            try {
                call = okHttpClient.newCall(request);
                response = call.execute();
            } catch (InterruptedIOException e) {
                throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + url, false);
            } catch (Exception e) {
                if (e.getMessage() == null || (!e.getMessage().contains(H9036c7ab._se_v1("").intern())
                        && !e.getMessage().contains(H9036c7ab._se_v1("").intern())
                        && !e.getMessage().contains(H9036c7ab._se_v1("").intern())
                        && !e.getMessage().contains(H9036c7ab._se_v1("").intern()))) {
                    throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + url
                            + H9036c7ab._se_v1("").intern() + e);
                } else {
                    throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + url, false);
                }
            }

            // Any non-2xx status closes the response and fails; unlike RaceOssTask there is no
            // separate 403/404 case.
            if (!response.isSuccessful()) {
                response.close();
                throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + response);
            }

            if (response.body() == null) {
                throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + response);
            }

            String result = response.body().string();
            if (result == null || result.isEmpty()) {
                throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + response);
            }

            // 解析结果
            JsonObject resultObject = new JsonParser().parse(result).getAsJsonObject();
            // The presence of a particular member fails the call even after HTTP success, and that
            // member's value goes into the message.
            if (resultObject.has(H9036c7ab._se_v1("").intern())) {
                throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern()
                        + resultObject.get(H9036c7ab._se_v1("").intern()) + H9036c7ab._se_v1("").intern() + url);
            }

            // A missing member yields null and a NullPointerException, and a non-primitive value
            // throws too; the outer catch wraps both.
            String stringResult = resultObject.get(H9036c7ab._se_v1("").intern()).getAsString();

            String decodeResult;
            decodeResult = rpc.decodeHexPayload(stringResult);

            long elapsedTime = System.currentTimeMillis() - startTime;

            return new RpcResult(decodeResult, url, elapsedTime);
        } catch (Exception e) {
            if (e instanceof RaceException) {
                throw e;
            } else {
                throw updateConnectError(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern()
                        + e.getMessage() + H9036c7ab._se_v1("").intern() + url);
            }
        }
    }

    @Override
    public void cancel() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    @Override
    public List getFailureList() {
        // This task's failures are read from the HTTP failure list of the connect error entity.
        return connectError.getHttpFailure();
    }

    @Override
    public String getTag() {
        return url;
    }

    /**
     * Priority 0 and no connect error entity are passed to the base class.
     */
    protected RaceRpcTask() {
        super(0, null);
    }
}
