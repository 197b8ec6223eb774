/*
 * Forwards every OnHttpListener event to an optional HttpListener; when that listener is null,
 * every method does nothing.
 */
package com.alneno.jimsdk.http;

import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

public class SimpleHttpCallback<T> implements OnHttpListener<T> {

    private final HttpListener mListener;

    public SimpleHttpCallback(HttpListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart(Call call) {
        if (mListener == null) return;
        mListener.onStart(call);
    }

    @Override
    public void onSucceed(T result) {
        if (mListener == null) return;
        mListener.onSucceed(result);
    }

    @Override
    public void onSucceed(T result, boolean fromMemory) {
        // fromMemory is dropped, so results reach the listener's one-argument onSucceed, which is
        // empty in the base HttpListener, and never its two-argument form.
        onSucceed(result);
    }

    @Override
    public void onFail(Exception e) {
        if (mListener == null) return;
        mListener.onFail(e);
    }

    @Override
    public void onEnd(Call call) {
        if (mListener == null) return;
        mListener.onEnd(call);
    }
}
