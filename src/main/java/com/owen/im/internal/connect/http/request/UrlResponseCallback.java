/*
 * Does the same adaptation as ResponseCallback, but reads the body before checking the status, so
 * both failed and successful replies can be logged against the url field. Both url and callback
 * must be assigned before the call is enqueued.
 */
package com.owen.im.internal.connect.http.request;

import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * UrlResponseCallback
 *
 * HTTP callback that logs the response for its url.
 */
class UrlResponseCallback implements Callback {

    public String url;
    public HttpClient.Callback callback;

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseBody =  response.body() != null ? response.body().string() : "";
        if (!response.isSuccessful()) {
            String msg =  String.format(StringDecoder._se_v1("").intern(), url, responseBody);
            Log.i(StringDecoder._se_v1("").intern(), msg);
            callback.onFailure(new IOException(StringDecoder._se_v1("").intern() + response));
            return;
        }
        try {
            // The body is pretty-printed for the log before parsing, so a reply that is not valid
            // JSON fails here and reaches onFailure before parseResponse runs.
            String msg =  String.format(StringDecoder._se_v1("").intern(), url,HttpClient.prettyGson.toJson(JsonParser.parseString(responseBody)));
            Log.i(StringDecoder._se_v1("").intern(), msg);

            // The type comes from the wrapped callback's class, so that class must implement
            // HttpClient.Callback directly with a concrete type argument.
            Type callbackType = HttpClient.resolveCallbackType(this.callback);

            Object data =  HttpClient.parseResponse(responseBody,callbackType);

            callback.onSuccess(data);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

}
