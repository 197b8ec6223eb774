/*
 * Receives HTTP failures that HttpListener.onFail forwards through IMCenter.
 */
package com.alneno.jimsdk.http;

public interface OnHttpExceptionCallback {
    void onException(Exception e);
}
