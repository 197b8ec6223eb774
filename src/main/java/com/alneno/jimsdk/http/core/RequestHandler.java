/*
 * Converts OkHttp responses into the type a request asks for, stores and reads cached results, and
 * maps failures to HttpException types with localized messages. c() returns raw types such as
 * Response, Headers, ResponseBody, byte[], InputStream, Bitmap and String before it parses any
 * JSON with Gson. Parsed HttpData envelopes get the server time recorded, and non-success codes
 * become ResultException. a() and b() take their keys from HttpCacheManager, so a result is read
 * back under the key it was written with. f() refreshes messages on known exceptions and passes
 * the rest to e(), which logs already-mapped HttpExceptions through logRequestError.
 */
package com.alneno.jimsdk.http.core;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.FileMD5Exception;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.NullBodyException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.request.HttpRequest;
import com.drasano.LoganHelper;
import com.drasano.RecordHelper;
import com.owen.im.internal.tool.TimeUtils;
import com.alneno.imsdk.R;
import com.alneno.jimsdk.http.exception.NoAvailableNodeException;
import com.alneno.jimsdk.http.exception.ResultException;
import com.alneno.jimsdk.utils.BusinessCodeManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RequestHandler implements IRequestHandler {

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    /**
     * {@link IRequestHandler}
     */

    @Override
    public Object a(HttpRequest<?> httpRequest, Type type,
                    long cacheTime) {
        // Returns null when the stored string is absent, empty or equal to a decoded placeholder.
        // Otherwise it logs the key and the JSON and parses the JSON into the requested type.
        // cacheTime is not consulted here.
        String cacheKey = HttpCacheManager.buildCacheKey(httpRequest);
        String json = HttpCacheManager.getCacheStore().getString(cacheKey, null);
        // 判断这个 JSON 字符串是否为空
        if (json == null || "".equals(json) || StringDecoder._se_v1("").intern().equals(json)) {
            return null;
        }
        EasyLog.q(httpRequest, StringDecoder._se_v1("").intern());
        EasyLog.n(httpRequest, cacheKey);
        EasyLog.q(httpRequest, StringDecoder._se_v1("").intern());
        EasyLog.n(httpRequest, json);
        // 将 String 类型的 JSON 字符串解析成实体对象并返回
        return GsonFactory.getSingletonGson().fromJson(json, type);
    }

    @Override
    public boolean b(HttpRequest<?> httpRequest, Response response,
                     Object result) {
        // Serializes the result with the same Gson instance the read path uses and skips empty
        // output. It returns whether the MMKV commit succeeded.
        String cacheKey = HttpCacheManager.buildCacheKey(httpRequest);
        String json = GsonFactory.getSingletonGson().toJson(result);
        // 判断这个 JSON 字符串是否为空
        if (json == null || "".equals(json) || StringDecoder._se_v1("").intern().equals(json)) {
            return false;
        }
        EasyLog.q(httpRequest, StringDecoder._se_v1("").intern());
        EasyLog.n(httpRequest, cacheKey);
        EasyLog.q(httpRequest, StringDecoder._se_v1("").intern());
        EasyLog.n(httpRequest, json);
        return HttpCacheManager.getCacheStore().putString(cacheKey, json)
                .commit();
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    public Object c(HttpRequest<?> httpRequest,
                    Response response, Type type)
            throws DataException, NullBodyException, ResponseException, ResultException, IOException {

        // Response is returned before the success check, so a caller asking for it gets even
        // non-2xx responses. Every other type requires a 2xx status.
        if (Response.class.equals(type)) {
            return response;
        }
        if (!response.isSuccessful()) {
            String message = String.format(mApplication.getString(R.string.http_response_error),
                    response.code(), response.message());
            throw new ResponseException(message, response);
        }
        // Headers are returned before the body null check, so a caller asking only for headers
        // never needs a body.
        if (Headers.class.equals(type)) {
            return response.headers();
        }

        ResponseBody body = response.body();
        if (body == null) {
            throw new NullBodyException(mApplication.getString(R.string.http_response_null_body));
        }

        // Stream-like types are returned before body.string() is called, because an OkHttp body
        // can be read only once.
        if (ResponseBody.class.equals(type)) {
            return body;
        }

        if ((type instanceof GenericArrayType) && byte.class.equals(((GenericArrayType) type).getGenericComponentType())) {
            // byte[] 数组
            return body.bytes();
        } else if (InputStream.class.equals(type)) {
            // 流对象
            return body.byteStream();
        }
        // BitmapFactory.decodeStream returns null when the bytes are not a decodable image.
        if (Bitmap.class.equals(type)) {
            // 位图对象
            return BitmapFactory.decodeStream(body.byteStream());
        }
        String text;
        try {
            // An IOException while reading the body becomes a DataException carrying the localized
            // parse-error text.
            text = body.string();
        } catch (IOException e) {
            throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
        }
        // 对 Json 字符串进行打印
        EasyLog.n(httpRequest, text);
        if (String.class.equals(type)) {
            // 字符串
            return text;
        }
        Object data;
        // Only JsonSyntaxException is mapped to DataException; any other exception from Gson
        // propagates unchanged.
        try {
            // 解析 JSON
            data = GsonFactory.getSingletonGson().fromJson(text, type);
        } catch (JsonSyntaxException e) {
            // 抛出数据解析异常
            throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
        }

        if (data instanceof HttpData) {
            HttpData<?> model = (HttpData<?>) data;
            // The server time is taken from a response header and passed to
            // TimeUtils.saveTimeOffset. This runs for every HttpData, before any code check.
            model.setResponseDate(response.header(StringDecoder._se_v1("")
                    .intern()));
            TimeUtils.saveTimeOffset(model.getResponseDate());
            // Codes 40015, 40029 and 40030 are checked before isSuccess, so they are returned as
            // data for the caller to inspect instead of being thrown.
            if (model.getCode() == 40015 || model.getCode() == 40029
                    || model.getCode() == 40030) {
                return data;
            }
            if (!model.isSuccess()) {
                // The user-facing text is looked up in BusinessCodeManager by code, with the
                // server message passed alongside.
                String message = BusinessCodeManager.getInstance().getCodeMessage(model.getCode(), model.getMessage());
                // 代表执行失败
                throw new ResultException(message, model);
            }
        }

        // Results that are not HttpData, such as plain model classes, are returned without any
        // code check.
        return data;
    }

    @Override
    public Type d(Object data){
        return IRequestHandler.super.d(data);
    }

    @Override
    public Exception e(HttpRequest<?> httpRequest, Exception e) {
        // The checks run top down, and the order matters. SocketTimeoutException and
        // UnknownHostException are both IOExceptions, so they must be tested before the generic
        // IOException branch, which yields CancelException.
        if (e instanceof HttpException) {
            logRequestError(httpRequest, e);
            // 已经处理过的异常直接返回
            return e;
        } else if (e instanceof SocketTimeoutException) {
            // 服务器执行超时
            return new TimeoutException(mApplication.getString(R.string.http_server_out_time), e);
        } else if (e instanceof UnknownHostException) {
            // 找不到服务器
            ConnectivityManager connectivityManager = (ConnectivityManager) mApplication.getSystemService(StringDecoder._se_v1("")
                    .intern());
            // A connected active network means only the server host failed to resolve, which gives
            // ServerException. A null or disconnected network gives NetworkException.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return new ServerException(mApplication.getString(R.string.http_server_error), e);
            } else {
                return new NetworkException(mApplication.getString(R.string.http_network_error), e);
            }
        } else if (e instanceof NoAvailableNodeException) {
            return e;
        } else if (e instanceof IOException) {
            // 请求取消异常
            return new CancelException(mApplication.getString(R.string.http_request_io_fail), e);
        } else {
            // Any remaining exception is wrapped in an HttpException that keeps its original
            // message.
            return new HttpException(e.getMessage(), e);
        }
    }


    @Override
    public Exception f(HttpRequest<?> httpRequest, Exception e) {
        // Rebuilds messages from the current localized strings. For ResponseException the text is
        // formatted from the status code and reason phrase, so 404 and "Not Found" both fill
        // http_response_error.
        if (e instanceof ResponseException) {
            ResponseException responseException = (ResponseException) e;
            Response response = responseException.getResponse();
            responseException.setMessage(String.format(mApplication.getString(R.string.http_response_error),
                    response.code(), response.message()));
            return responseException;
        } else if (e instanceof NullBodyException) {
            HttpException httpException = (HttpException) e;
            httpException.setMessage(mApplication.getString(R.string.http_response_null_body));
            return httpException;
        } else if (e instanceof FileMD5Exception) {
            HttpException httpException = (HttpException) e;
            httpException.setMessage(mApplication.getString(R.string.http_response_md5_error));
            return httpException;
        }
        // Exceptions not handled above are mapped by e().
        return e(httpRequest, e);
    }

    /**
     * Records a failed call with LoganHelper and reports it to RecordHelper, using the base URL
     * joined with the API path.
     */
    public final void logRequestError(HttpRequest<?> httpRequest, Exception e) {
        String api = httpRequest.o().b()
                + httpRequest.l().getApi();
        String method = httpRequest.q();
        String requestParam = "";
        String traceId = "";
        String code;
        try {
            // Serializing the request is best effort; if it fails, requestParam stays empty and
            // reporting still goes ahead.
            requestParam = GsonUtils.toJson(httpRequest.l());
        } catch (Exception ignored) {
        }
        // For ResultException the code text carries the server code and message and traceId comes
        // from the envelope. For any other exception only the exception message is used and
        // traceId stays empty.
        if (e instanceof ResultException) {
            HttpData<?> httpData =
                    ((ResultException) e).getHttpData();
            traceId = httpData.getTraceId();
            code = StringDecoder._se_v1("")
                    .intern() + httpData.getCode() + StringDecoder._se_v1("")
                    .intern() + httpData.getErrorMessage();
        } else {
            code = StringDecoder._se_v1("")
                    .intern() + e.getMessage();
        }
        LoganHelper.getInstance().recordHttpRequest(StringDecoder._se_v1("")
                .intern(), api, method, requestParam, traceId, code);
        RecordHelper.getInstance().reportHttpError(api, method, requestParam
                , traceId, code, null);
    }
}
