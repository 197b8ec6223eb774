/*
 * Runs one HTTP probe of a candidate node as a competing task and turns the reply into a
 * RaceHttpResultEntity tagged with that node's URL. execute normalizes the URL held in raceEntity,
 * POSTs a small JSON body with a time-based signature in the headers, and parses the reply in one
 * of two ways. Every failure leaves execute by throwing what updateConnectError builds, using one
 * of two failure kinds. The call stays in a field so cancel can abort it from outside, and getTag
 * and getFailureList read the state that execute leaves behind.
 */
package com.dradario.network.race;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.GsonUtils;
import com.doo.lat.LatM;
import com.google.gson.reflect.TypeToken;
import com.dradario.network.BuildConfig;
import com.dradario.network.entity.HttpDataEntity;
import com.dradario.network.entity.NetRaceEntity;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.dradario.network.race.base.BaseRaceTask;
import com.dradario.network.util.Utils;
import com.drasano.Logger;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RaceHttpTask extends BaseRaceTask<RaceHttpResultEntity> {

    /**
     * Must be set before execute or getTag is called; execute rewrites its URL in place.
     */
    public NetRaceEntity raceEntity;
    /**
     * Holds the call in flight so cancel can reach it; it stays null until execute builds the
     * request.
     */
    public Call call;

    protected RaceHttpTask() {
        super(0, null);
    }

    @Override
    public RaceHttpResultEntity execute() throws IOException, JSONException {
        String connectFailedPrefix = StringDecoder._se_v1("").intern();
        String exceptionSeparator = StringDecoder._se_v1("").intern();
        String analysisResultFailedParam = StringDecoder._se_v1("").intern();
        String httpResultParam = StringDecoder._se_v1("").intern();
        String connectFailedParam = StringDecoder._se_v1("").intern();
        // The URL is written back into raceEntity, so getTag and the url set on the result both
        // see the normalized form rather than the raw input.
        String raceUrl = Utils.normalizePrefix(raceEntity.getUrl(), Utils.isMatch(raceEntity.getNodeType()));
        raceEntity.setUrl(Utils.appendSuffix(raceUrl));
        String httpsUrl = raceEntity.getUrl() + StringDecoder._se_v1("").intern();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read, write and connect each get their own 10 second limit, so a slow node fails this
        // task instead of holding up the others.
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        // With the flag set, the probe bypasses any system proxy and goes straight to the node.
        if (BuildConfig.DISABLED_SECONDARY) {
            builder.proxy(Proxy.NO_PROXY);
        }
        OkHttpClient okHttpClient = builder.build();
        MediaType mediaType = MediaType.parse(StringDecoder._se_v1("").intern());
        JSONObject obj = new JSONObject();
        obj.put(StringDecoder._se_v1("").intern(), "");
        // One timestamp feeds both the signature and its own header, so the two values agree.
        long timeParam = System.currentTimeMillis();
        String signText = LatM.getInstance().isv(com.blankj.utilcode.util.Utils.getApp(),
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(), timeParam);
        RequestBody requestBody = RequestBody.create(String.valueOf(obj), mediaType);
        Request request = new Request.Builder()
                .addHeader(StringDecoder._se_v1("").intern(), raceEntity.getTraceId())
                .addHeader(StringDecoder._se_v1("").intern(), "" + timeParam)
                .addHeader(StringDecoder._se_v1("").intern(), signText)
                .url(httpsUrl)
                .post(requestBody)
                .build();
        Response response = null;

        try {
            // The call is stored before execute blocks, which lets another thread's cancel abort
            // it.
            call = okHttpClient.newCall(request);
            response = call.execute();
        } catch (InterruptedIOException e) {
            throw updateConnectError(connectFailedParam, connectFailedPrefix + httpsUrl, false);
        } catch (Exception e) {
            // Messages that match any of the four markers get the same short report as a timeout;
            // all other exceptions have their text appended to the message.
            if (e.getMessage() != null &&
                    (e.getMessage().contains(StringDecoder._se_v1("").intern())
                            || e.getMessage().contains(StringDecoder._se_v1("").intern())
                            || e.getMessage().contains(StringDecoder._se_v1("").intern())
                            || e.getMessage().contains(StringDecoder._se_v1("").intern()))) {
                throw updateConnectError(connectFailedParam, connectFailedPrefix + httpsUrl, false);
            }
            throw updateConnectError(connectFailedParam,
                    StringDecoder._se_v1("").intern() + httpsUrl + StringDecoder._se_v1("").intern() + e);
        }
        // response cannot be null here, because every path through the catch blocks throws.
        if (!response.isSuccessful()) {
            response.close();
            throw updateConnectError(connectFailedParam, StringDecoder._se_v1("").intern() + response);
        }
        if (response.body() == null) {
            throw updateConnectError(connectFailedParam, StringDecoder._se_v1("").intern() + response);
        }
        String resultJson = response.body().string();
        if (TextUtils.isEmpty(resultJson)) {
            throw updateConnectError(connectFailedParam, StringDecoder._se_v1("").intern() + response);
        }
        // Any parse failure below, including a null data field that makes setUrl throw, ends in
        // the analysis-failed report instead of the connect-failed one.
        try {
            JSONObject objLast = new JSONObject(resultJson);
            String code = objLast.optString(httpResultParam, "");
            String logSeparator = StringDecoder._se_v1("").intern();
            String logPrefix = StringDecoder._se_v1("").intern();
            // A string payload without the expected prefix is encrypted and has to be decrypted first
            if (!TextUtils.isEmpty(code) && objLast.opt(httpResultParam) instanceof String
                    && !code.startsWith(StringDecoder._se_v1("").intern())) {
                HttpDataEntity<String> resultString = GsonUtils.fromJson(resultJson, new TypeToken<HttpDataEntity<String>>() {
                }.getType());
                try {
                    // The string is passed to dis, and what dis returns is parsed as the result
                    // entity.
                    String dis = LatM.getInstance().dis(com.blankj.utilcode.util.Utils.getApp(), resultString.getData());
                    RaceHttpResultEntity result = GsonUtils.fromJson(dis, RaceHttpResultEntity.class);
                    result.setUrl(raceEntity.getUrl());
                    Logger.e(TAG, logPrefix + httpsUrl + logSeparator + resultJson);
                    return result;
                } catch (Exception e) {
                    throw updateConnectError(analysisResultFailedParam,
                            StringDecoder._se_v1("").intern() + httpsUrl + exceptionSeparator + e);
                }
            }
            HttpDataEntity<RaceHttpResultEntity> resultObj = GsonUtils.fromJson(resultJson, new TypeToken<HttpDataEntity<RaceHttpResultEntity>>() {
            }.getType());
            // The data field is read directly as the result entity; if it is missing, model is
            // null.
            RaceHttpResultEntity model = resultObj.getData();
            model.setUrl(raceEntity.getUrl());
            Logger.e(TAG, logPrefix + httpsUrl + logSeparator + resultJson);
            return model;

        } catch (Exception e) {
            throw updateConnectError(analysisResultFailedParam,
                    StringDecoder._se_v1("").intern() + httpsUrl + exceptionSeparator + e);
        }
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void cancel() {
        // Calling cancel before execute, or calling it twice, does nothing.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    @Override
    public String getTag() {
        // Returns the URL as execute normalized it; before execute it is the raw input.
        return raceEntity.getUrl();
    }

    @Override
    public List getFailureList() {
        // Reads the failure list from the shared connectError state in the base class.
        return connectError.getHttpFailure();
    }
}
