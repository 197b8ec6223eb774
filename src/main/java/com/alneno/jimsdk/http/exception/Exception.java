/*
 * Gives the SDK its own final HttpException subtype, built from a message alone or a message with
 * its underlying cause.
 */
package com.alneno.jimsdk.http.exception;

import com.hjq.http.exception.HttpException;

public final class Exception extends HttpException {
    public Exception(String detailMessage) {
        super(detailMessage);
    }

    public Exception(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
