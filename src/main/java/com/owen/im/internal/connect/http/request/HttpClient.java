/*
 * Sends requests either through TcpHttpClient or through a shared OkHttpClient, and turns JSON
 * replies into typed objects. The static state baseUrl, httpClient and tcpEnabled is set through
 * the setters and read by every request. setBaseUrl and setHttpClient must therefore run before
 * the HTTP path is used, or buildUrl and the client checks throw IllegalArgumentException.
 * executeSync sends a GET or a form POST, and doPost sends a POST; both log the request and the
 * reply, then hand the body to parseResult, which checks a numeric code field and converts the
 * result field to the caller's type. The callback classes reuse resolveCallbackType and
 * parseResponse for asynchronous calls.
 */
package com.owen.im.internal.connect.http.request;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.owen.im.internal.connect.http.exception.FailHttpCodeException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {

    /**
     * Entry point for the asynchronous callback classes; it delegates to extractCallbackType.
     */
    public static Type resolveCallbackType(Callback callback) {
        return extractCallbackType(callback);
    }

    /**
     * Delegates to parseResult, so a reply with a non-success code surfaces here as
     * FailHttpCodeException.
     */
    public static Object parseResponse(String response, Type callbackType) throws FailHttpCodeException {
        return parseResult(response, callbackType);
    }

    public static FormBody buildFormBody(Map<?, ?> params) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            // Keys are cast to String, so a map with non-String keys fails here with
            // ClassCastException; values go through String.valueOf, so a null value becomes the
            // text null.
            formBuilder.add((String) entry.getKey(), String.valueOf(entry.getValue()));
        }
        return formBuilder.build();
    }

    /**
     * Parses the JSON form of the parameters back into a map and appends each entry as a key and
     * value pair to baseUrl; it returns baseUrl unchanged when the JSON is null, empty or an empty
     * map, or when parsing throws.
     */
    public static String appendQueryParams(String baseUrl, String paramsJson) {
        String paramJoiner = StringDecoder._se_v1("").intern();
        if (paramsJson == null || paramsJson.isEmpty()) {
            return baseUrl;
        }
        try {
            Map<String, Object> params = singletonGson.fromJson(paramsJson, Map.class);
            if (params == null || params.isEmpty()) {
                return baseUrl;
            }
            // 重新从伸展开的参数中，构建参数
            StringBuilder sb = new StringBuilder(baseUrl);
            // When the URL already contains the joiner, only a pair separator is added, and only
            // if the URL does not already end with a separator or the joiner, so an existing
            // parameter list is extended without a doubled separator.
            boolean isExist = baseUrl.contains(paramJoiner);
            String pairSeparator = StringDecoder._se_v1("").intern();
            // 首个参数
            if (!isExist) {
                sb.append(paramJoiner);
            } else if (!baseUrl.endsWith(pairSeparator) && !baseUrl.endsWith(paramJoiner)) {
                sb.append(pairSeparator);
            }
            // 后续参数
            boolean first = true;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (!first) {
                    sb.append(pairSeparator);
                }
                // Keys and values are appended in their toString form with no URL encoding.
                sb.append(entry.getKey()).append(StringDecoder._se_v1("").intern()).append(entry.getValue());
                first = false;
            }
            return sb.toString();
        } catch (Exception e) {
            return baseUrl;
        }
    }

    /**
     * Extracts the generic type parameter from the Callback interface.
     */
    public static Type extractCallbackType(Callback callback) {
        // Reads the first interface declared by the callback's concrete class, so that class must
        // implement Callback directly with a concrete type argument; for example, a class
        // implementing Callback<User> yields User. For a raw implementation the cast to
        // ParameterizedType fails.
        ParameterizedType type = (ParameterizedType) callback.getClass().getGenericInterfaces()[0];
        return type.getActualTypeArguments()[0];
    }

    /**
     * Shared Gson used for every request serialization and response conversion.
     */
    public static final Gson singletonGson = com.hjq.gson.factory.GsonFactory.getSingletonGson();
    /**
     * Used only to format payloads for the log.
     */
    public static Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();

    public static String baseUrl;
    public static OkHttpClient httpClient;
    /**
     * Defaults to true, so requests go through TcpHttpClient until setTcpEnabled(false) is called.
     */
    public static boolean tcpEnabled = true;

    /** Sets the application base URL for resolving relative paths. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** Injects the OkHttpClient instance. */
    public static void setHttpClient(OkHttpClient client) {
        httpClient = client;
    }

    /** Enables or disables TCP transport. */
    public static void setTcpEnabled(boolean enabled) {
        tcpEnabled = enabled;
    }

    /** Builds a full URL from a relative path. */
    public static String buildUrl(String path) {
        // A null or empty base URL is rejected before any request is built.
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        return String.format(StringDecoder._se_v1("").intern(), baseUrl, path);
    }

    public static Object executeSync(final RequestParams params, TypeToken<?> token, boolean udpPost) throws Exception {
        // With TCP enabled, the call goes to TcpHttpClient.executeGet and none of the HTTP steps
        // below run.
        if( tcpEnabled) return TcpHttpClient.executeGet(params, token, false);
        if (httpClient == null) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }
        String url = buildUrl(params.getPath());

        Request request;
        // FORM parameters are sent as a POST form body; any other parameter type becomes URL query
        // pairs on a GET, because the builder is given no method.
        if (params.getParamType() == ParamType.FORM) {
            FormBody formBody = buildFormBody(params.getParams());

            request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
        } else {
            Object value = params.getParams();

            // The parameters are turned into JSON here and appendQueryParams parses them back into
            // a map, so parameters that do not serialize to a JSON object leave the URL unchanged.
            String query = singletonGson.toJson(value);
            String fullUrl =  appendQueryParams(url,query);

            request = new Request.Builder()
                    .url(fullUrl)
                    .build();
        }
        Object value = params.getParams();
        String payload = prettyGson.toJson(value);

        String msg =  String.format(StringDecoder._se_v1("").intern(), url, payload);
        Log.i(StringDecoder._se_v1("").intern(), msg);

        // Every read of params, including the log payload above, happens before this call.
        params.recycle();

        // try-with-resources closes the response, and the body is read once into a string because
        // an OkHttp body can be consumed only once.
        try (Response response = httpClient.newCall(request).execute()) {
            String responseBody = response.body() != null ? response.body().string() : "";
            if (response.isSuccessful()) {
                try {
                    Object parsed = JsonParser.parseString(responseBody);

                    msg =  String.format(StringDecoder._se_v1("").intern(), url, prettyGson.toJson(parsed));
                    Log.i(StringDecoder._se_v1("").intern(), msg);
                    // The body is parsed twice, once into a JsonElement only for the log and then
                    // by parseResponse into the token's type.
                    return parseResponse(responseBody, token.getType());
                } catch (Exception e) {
                    // any parse or result-code failure yields null
                }
            }  else {

                msg =  String.format(StringDecoder._se_v1("").intern(), url, responseBody);
                Log.i(StringDecoder._se_v1("").intern(), msg);
                // Statuses outside 2xx are logged with their body and then thrown as an
                // IOException carrying the Response's toString.
                throw new IOException(StringDecoder._se_v1("").intern() + response);
            }
            return null;
        }
    }
    public static Object parseResult(String responseBody, Type callbackType) throws FailHttpCodeException {
        // 使用Gson解析整个返回内容为JsonObject
        JsonObject jsonObject = singletonGson.fromJson(responseBody, JsonObject.class);
        // The reply must be a JSON object with a numeric code field; if that field is missing, get
        // returns null and the call fails with NullPointerException. Any code other than 10000
        // throws FailHttpCodeException with the message field.
        int code = jsonObject.get(StringDecoder._se_v1("").intern()).getAsInt();
        if(code != 10000){
            String msg = jsonObject.get(StringDecoder._se_v1("").intern()).getAsString();

            throw new FailHttpCodeException(code,msg);
        }
        String resultKey = StringDecoder._se_v1("").intern();
        // 检查是否包含结果字段
        if (jsonObject.has(resultKey)) {
            JsonElement resultElement = jsonObject.get(resultKey);
            if (resultElement.isJsonNull()) {
                return null; // 结果为空，则返回null
            } else {
                Gson gson = singletonGson;

                // 直接从JsonElement转换为需要的对象类型
                return gson.fromJson(resultElement, callbackType);
            }
        } else {
            // A missing result field is not treated as null; a fixed string is converted to
            // callbackType instead.
            return singletonGson.fromJson(StringDecoder._se_v1("").intern(), callbackType);
        }
    }
    /**
     * Executes an HTTP POST request synchronously.
     *
     * @param params   Request parameters including path and data
     * @param udpPost  Forces the HTTP path even when TCP transport is enabled
     * @param token    Expected response type
     * @return the parsed response, or null if it could not be parsed
     */
    public static Object doPost(final RequestParams params,boolean udpPost,TypeToken<?> token) throws Exception {

        if( tcpEnabled && !udpPost) return TcpHttpClient.executeSync(params, token);

        if (httpClient == null) {
            throw new IllegalArgumentException(StringDecoder._se_v1("").intern());
        }

        // 构建请求体
        RequestBody body;
        if (params.getParamType() == ParamType.FORM) {
            body = buildFormBody(params.getParams());
        } else {
            // 默认为 JSON 提交
            body = params.getBody();
            if (body == null) {
                // 将数据转换为JSON格式
                body = RequestBody.create(
                        singletonGson.toJson(params.getParams()),
                        MediaType.parse(StringDecoder._se_v1("").intern()));
            }
        }
        String url = buildUrl(params.getPath());
        String data =  prettyGson.toJson(params.getParams());

        String msg =  String.format(StringDecoder._se_v1("").intern(), url,data);
        Log.i(StringDecoder._se_v1("").intern(), msg);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // Every read of params, including the logged data, happens before this call.
        params.recycle();

        try (Response response = httpClient.newCall(request).execute()) {
            String responseBody =response.body() != null ? response.body().string() : "";
            if (response.isSuccessful()) {
                try {
                    Object parsed = JsonParser.parseString(responseBody);

                    String msg2 =  String.format(StringDecoder._se_v1("").intern(), url, prettyGson.toJson(parsed));
                    Log.i(StringDecoder._se_v1("").intern(), msg2);
                    Object result =parseResponse(responseBody, token.getType());
                    return result;
                } catch (FailHttpCodeException throwable) {
                    throwable.printStackTrace();
                    throw throwable;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }  else {
                String msg2 =  String.format(StringDecoder._se_v1("").intern(), url, responseBody);
                Log.i(StringDecoder._se_v1("").intern(), msg2);
                throw new IOException(StringDecoder._se_v1("").intern() + response);
            }
            return null;
        }
    }


    /**
     * Executes an HTTP POST request synchronously.
     *
     * @param params   Request parameters including path and data
     * @param token    Expected response type
     * @return Object  the parsed response
     */
    @SuppressWarnings("unchecked")
    public static <T> T post2(final RequestParams params,TypeToken<T> token) throws Exception {
        // Passes udpPost as false, so TCP is used whenever it is enabled; the cast to T is
        // unchecked, so a type mismatch shows up only where the caller uses the result.
        return (T) doPost(params,false,token);
    }

    public static boolean getTcpEnabled() {
        return tcpEnabled;
    }

    /**
     * Internal interface for callbacks with response processing and failure handling.
     *
     * @param <T> Expected response type
     */
    public interface Callback<T> {

        /**
         * @param response Parsed response object
         */
        void onSuccess(Object response);

        /**
         * @param e Exception causing the failure
         */
        void onFailure(Exception e);
    }
}
