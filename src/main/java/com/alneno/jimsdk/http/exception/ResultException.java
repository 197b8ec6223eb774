/*
 * An HttpException that also carries the HttpData result it was raised for, so a handler can read
 * the response payload alongside the message and optional cause.
 */
package com.alneno.jimsdk.http.exception;

import androidx.annotation.NonNull;

import com.hjq.http.exception.HttpException;
import com.alneno.jimsdk.http.core.HttpData;

public final class ResultException extends HttpException {

    private final HttpData<?> mData;

    public ResultException(String detailMessage, HttpData<?> data) {
        super(detailMessage);
        mData = data;
    }

    public ResultException(String detailMessage, Throwable throwable, HttpData<?> data) {
        super(detailMessage, throwable);
        mData = data;
    }

    @NonNull
    public HttpData<?> getHttpData() {
        return mData;
    }
}
