/*
 * Base listener that hands start, end and two-argument success events to HttpListenerHelper,
 * leaves one-argument success empty for subclasses, and forwards failures to IMCenter's HTTP
 * exception callback.
 */
package com.alneno.jimsdk.http;

import com.hjq.http.listener.OnHttpListener;
import com.alneno.jimsdk.jetim.IMCenter;

import okhttp3.Call;

import unnamed.HttpListenerHelper;

public class HttpListener<T> implements OnHttpListener<T> {
    @Override
    public void onStart(Call call) {
        HttpListenerHelper.onStart(this, call);
    }

    @Override
    public void onEnd(Call call) {
        HttpListenerHelper.onEnd(this, call);

    }

    @Override
    public void onSucceed(T result) {

    }

    @Override
    public void onSucceed(T result, boolean fromMemory) {
        HttpListenerHelper.notifySucceed(this, result, fromMemory);
    }

    @Override
    public void onFail(Exception e) {
        // When no exception callback is registered, the failure is dropped.
        if (IMCenter.getInstance().getHttpExceptionCallback() != null) {
            IMCenter.getInstance().getHttpExceptionCallback().onException(e);
        }
    }
}
