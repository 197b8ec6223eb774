/*
 * Performs one signed POST to a node-info endpoint under the given address and turns the reply
 * into a TcpResponse. The response holds a BootErrorInfo record and, on a successful status, a
 * list of strings. loadTcpList submits this to the IO pool and waits on its Future, so IOException
 * and JSONException thrown here reach that caller wrapped in an ExecutionException. An encrypted
 * string field in the body is decrypted in place before Gson parses the payload.
 */
package com.alneno.base.racing.direct;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradario.network.https.HttpsManager;
import com.drasano.Logger;
import com.owen.im.internal.tool.TimeUtils;
import com.alneno.base.http.api.Api;
import com.alneno.base.racing.models.BootErrorInfo;
import com.alneno.base.racing.models.TcpBean;
import com.alneno.base.racing.models.TcpResponse;
import com.alneno.base.utils.GsonUtils;
import com.alneno.imsdk.BuildConfig;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.utils.LatMHttpUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TcpInfoCall implements Callable {
    /**
     * Sent as a request header and copied into the error record, which ties the request to the
     * record the caller publishes.
     */
    public String traceId;

    /**
     * Supplies the base address; the endpoint path from Api is appended to it.
     */
    public TcpBean tcpBean;

    public TcpInfoCall(TcpBean tcpBean,String traceId) {
        this.tcpBean = tcpBean;
        this.traceId=traceId;
    }

    @Override
    public TcpResponse call() throws IOException, JSONException {
        String url = tcpBean.getAddress() + Api.getNodeInfo;

        // A fresh client is built on each call, so its settings apply only to this request. Each
        // of the three timeouts is 15000 ms, that is 15 s.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);

        //代理地址
        if (BuildConfig.false_flag_two) {
            // NO_PROXY makes the client connect directly and bypass any system proxy.
            builder.proxy(Proxy.NO_PROXY);
        }
        //忽略ssl
        HttpsManager.getInstance().ignoreOkHttpHttpsVerify(builder);
        OkHttpClient okHttpClient = builder.build();

        MediaType mediaType = MediaType.parse(StringDecoder._se_v1("").intern());
        // The body is an empty JSON object, "{}".
        RequestBody requestBody = RequestBody.create(String.valueOf(new JSONObject()), mediaType);
        // One timestamp feeds both the timestamp header and the signature over the endpoint path,
        // so the two always match.
        long nowTimeS = TimeUtils.nextTimestamp();
        Request request = new Request.Builder()
                .addHeader(StringDecoder._se_v1("").intern(), traceId)
                .addHeader(StringDecoder._se_v1("").intern(), nowTimeS + "")
                .addHeader(StringDecoder._se_v1("").intern(), LatMHttpUtils.getInstance().signData(Api.getNodeInfo, nowTimeS))
                .url(url)
                .post(requestBody)
                .build();

        TcpResponse response=new TcpResponse();
        // execute() is synchronous, and a network failure throws IOException out of call().
        Response tcpResponse = okHttpClient.newCall(request).execute();
        // The record is filled from the status code and message before the success check, so both
        // outcomes carry them.
        BootErrorInfo errorInfo = new BootErrorInfo();
        errorInfo.setType(StringDecoder._se_v1("").intern());
        errorInfo.setCode(tcpResponse.code()+"");
        errorInfo.setTraceId(traceId);
        errorInfo.setServerMsg(tcpResponse.message());
        errorInfo.setUrl(url);
        if (!tcpResponse.isSuccessful()) {
            // Closing releases the connection because the body is never read on this path; the
            // returned response has no list set.
            tcpResponse.close();
            Logger.logNettyEvent(StringDecoder._se_v1("").intern() + url + StringDecoder._se_v1("").intern() + tcpResponse);
            errorInfo.setSuccess(false);
            response.setBootErrorInfo(errorInfo);
            return response;
        }

        // string() reads the whole body into memory and closes it.
        String data = tcpResponse.body().string();
        JSONObject jsonObject = new JSONObject(data);
        String encryptedFieldKey = StringDecoder._se_v1("").intern();
        String outputString = jsonObject.optString(encryptedFieldKey, "");
        // The instanceof check skips values that optString would convert from numbers or objects.
        // A value that already starts with the marker is left as is.
        if (!TextUtils.isEmpty(outputString) && jsonObject.opt(encryptedFieldKey) instanceof String) {
            if (!outputString.startsWith(StringDecoder._se_v1("").intern())) {
                // The value wrapped in its delimiters is replaced throughout the raw text by its
                // decrypted form, so Gson parses decrypted content where the string was. For
                // example, a field value X becomes decrypt(X) wherever delimiter+X+delimiter
                // appears.
                String sourceString = StringDecoder._se_v1("").intern() + outputString + StringDecoder._se_v1("").intern();
                String jiemiString = LatMHttpUtils.getInstance().decryptData(outputString);
                String jugaString = sourceString;
                data = data.replace(jugaString, jiemiString);
            }
        }
        Gson gson = GsonUtils.getGson();
        // The anonymous TypeToken subclass keeps the generic type HttpData<List<String>> available
        // to Gson at runtime.
        HttpData<List<String>> httpData = gson.fromJson(data, new TypeToken<HttpData<List<String>>>() {
        }.getType());

        // Success here means only that the status was 2xx and the body parsed; the list is
        // whatever getData returns.
        errorInfo.setSuccess(true);
        response.setBootErrorInfo(errorInfo);
        response.setList(httpData.getData());

        return response;
    }
}
