/*
 * Adapts an OkHttp asynchronous Callback to HttpClient.Callback. A failed call or a response
 * outside 2xx goes to onFailure, and a 2xx body is parsed with the type argument read from the
 * wrapped callback's class. The callback field must be set before the call is enqueued.
 */
package com.owen.im.internal.connect.http.request;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.exception.FailHttpCodeException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallback implements Callback {

    public HttpClient.Callback callback;

    /**
     * Called on network or I/O failure.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure(e);
    }

    /**
     * Called on successful response. Parses response and delivers result to callback.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            callback.onFailure(new IOException(StringDecoder._se_v1("").intern() + response));
            return;
        }
        String responseString = response.body().string();

        try {
            // Type resolution sits inside the try, so a callback class without a usable type
            // argument is reported through onFailure instead of being thrown from onResponse.
            Type callbackType = HttpClient.resolveCallbackType(callback);

            Object data = HttpClient.parseResponse(responseString,callbackType);

            callback.onSuccess(data);

        } catch (FailHttpCodeException e) {
            callback.onFailure(e);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}
