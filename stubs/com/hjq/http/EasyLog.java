// Stand-in for EasyHttp (com.hjq.http, not served): the members that the app calls, under the names it calls them; requests go through OkHttp.
package com.hjq.http;

import android.util.Log;

import com.hjq.http.request.HttpRequest;

/** q = print a line, n = print JSON text. */
public final class EasyLog {
    private static final String TAG = "EasyHttp";

    public static void q(HttpRequest<?> request, String text) {
        if (EasyConfig.isReady() && EasyConfig.getInstance().isLogEnabled() && text != null) {
            Log.i(TAG, text);
        }
    }

    public static void n(HttpRequest<?> request, String json) {
        q(request, json);
    }
}
