/*
 * Sends one POST request for boot configuration to a base URL and reports the outcome as a
 * BootErrorInfo, as a Callable for running off the calling thread. It builds an OkHttp client,
 * sends a small JSON body with trace-id, timestamp and signature headers, and first fills the
 * result from the HTTP status. A successful body is read either as an encrypted string that LatM
 * decrypts or as a plain HttpData object. The resulting RaceHttpResultEntity is wrapped in a
 * BootInfo.
 */
package com.alneno.base.racing.direct;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.Utils;
import com.doo.lat.LatM;
import com.google.gson.reflect.TypeToken;
import com.dradario.network.entity.RaceHttpResultEntity;

import com.drasano.Logger;
import com.owen.im.internal.tool.TimeUtils;
import com.alneno.base.racing.models.BootErrorInfo;
import com.alneno.base.utils.GsonUtils;
import com.alneno.base.utils.NetUtils;
import com.alneno.imsdk.BuildConfig;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.LatMHttpUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigInfoCall implements Callable<BootErrorInfo> {

    /**
     * Sent as a request header and copied into the result so that a reported outcome can be
     * matched to its request.
     */
    public String traceId;
    public String url;

    public ConfigInfoCall(String url, String traceId){
        this.url = url;
        this.traceId = traceId;
    }

    @Override
    public BootErrorInfo call() throws IOException, JSONException {
        // The request goes to url plus a decoded path, while the plain url is what gets stored on
        // the parsed config later.
        String requestUrl = url + StringDecoder._se_v1("").intern();

        // 15 * 1000L is 15000 ms for each of connect, read and write, so a stalled phase fails
        // after about 15 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(15 * 1000L, TimeUnit.MILLISECONDS)
                .writeTimeout(15 * 1000L, TimeUnit.MILLISECONDS)
                .connectTimeout(15 * 1000L, TimeUnit.MILLISECONDS);

        NetUtils.isValidUrl(url);
        // When this build flag is set, the client bypasses any system proxy.
        if (BuildConfig.false_flag_two){
            builder.proxy(Proxy.NO_PROXY);
        }

        OkHttpClient client = builder.build();
        MediaType type = MediaType.parse(StringDecoder._se_v1("").intern());
        JSONObject param = new JSONObject();
        param.put(StringDecoder._se_v1("").intern(), "");
        String json = String.valueOf(param);
        RequestBody body = RequestBody.create(json, type);


        // The same timestamp is sent as a header and passed to signData, so the signature and the
        // header agree.
        long timestamp = TimeUtils.nextTimestamp();
        Request request = new Request.Builder()
                .addHeader(StringDecoder._se_v1("").intern(), traceId)
                .addHeader(StringDecoder._se_v1("").intern(), "" + timestamp)
                .addHeader(StringDecoder._se_v1("").intern(), LatMHttpUtils.getInstance().signData(StringDecoder._se_v1("").intern(), timestamp))
                .url(requestUrl)
                .post(body)
                .build();

        // execute blocks until the response arrives, and network failures reach the caller as
        // IOException.
        Response response = client.newCall(request).execute();
        // The result is filled from the HTTP status first, so the failure branch can return it as
        // it is.
        BootErrorInfo info = new BootErrorInfo()
                .setType(StringDecoder._se_v1("").intern())
                .setCode("" + response.code())
                .setTraceId(traceId)
                .setServerMsg(response.message())
                .setUrl(requestUrl);
        // A non-2xx status returns with success false and no data.
        if (!response.isSuccessful()) {
            response.close();
            Logger.i(StringDecoder._se_v1("").intern() + requestUrl + StringDecoder._se_v1("").intern() + response);
            info.setSuccess(false);
            return info;
        }
        String jsonString = response.body().string();
        // A body that is not a JSON object throws JSONException to the caller.
        JSONObject object = new JSONObject(jsonString);
        RaceHttpResultEntity configInfoResult = null;
        String key = StringDecoder._se_v1("").intern();
        // optString yields an empty string when the key is absent, which sends parsing to the
        // plain branch.
        String stringData = object.optString(key, "");
        // A plain string payload without the prefix is encrypted and must be decrypted first
        if (!TextUtils.isEmpty(stringData) && object.opt(key) instanceof String
                && !stringData.startsWith(StringDecoder._se_v1("").intern())) {
            HttpData<String> httpData = GsonUtils.getGson().fromJson(jsonString, new TypeToken<HttpData<String>>() {
            }.getType());

            // The envelope's code and message overwrite the HTTP status values set earlier.
            info.setCode("" + httpData.getCode());
            info.setServerMsg(httpData.getMessage());

            stringData = httpData.getData();
            try {
                // If decryption or parsing throws, the error is logged, configInfoResult stays
                // null and the method carries on.
                String result = LatM.getInstance().dis(Utils.getApp(), stringData);
                configInfoResult = GsonUtils.getGson().fromJson(result, RaceHttpResultEntity.class);
            } catch (Exception e) {
                Logger.i(StringDecoder._se_v1("").intern() + e.getMessage());
            }
        } else {
            // Taken when the data field is missing, is not a string, or is a string that starts
            // with the prefix.
            HttpData<RaceHttpResultEntity> httpData = GsonUtils.getGson().fromJson(jsonString, new TypeToken<HttpData<RaceHttpResultEntity>>() {
            }.getType());
            info.setCode("" + httpData.getCode());
            info.setServerMsg(httpData.getMessage());
            configInfoResult = httpData.getData();
        }

        if (configInfoResult != null)
            configInfoResult.setUrl(url);
        BootInfo bootInfo = new BootInfo();
        bootInfo.setConfigInfo(configInfoResult);

        // Success here means a 2xx response whose body parsed as JSON; the config inside BootInfo
        // may still be null.
        info.setSuccess(true);
        info.setData(bootInfo);

        return info;
    }
}
