/*
 * Fetches the ban message for a user and hands it to a callback, and reports whether the OIM
 * connection manager is in connect state 1. queryBanInfo builds a CheckBanInfoApi from the ban
 * type and user uid, wraps the result handling in an anonymous SimpleHttpCallback, and sends it
 * with HttpEngine.postRequest when isForceOffline() is true or with postRequestChecked otherwise.
 * Both the success and failure paths end in one onBanInfo call, carrying the server text,
 * defaultMsg, fallbackValue or failMsg.
 */
package com.alneno.base.http;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.owen.im.OIM;
import com.alneno.base.http.api.CheckBanInfoApi;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;

public class ForceOfflineInfoHelper {
    /**
     * Ban type for an account; it matches the value 1 described in CheckBanInfoApi's banType field
     * comment.
     */
    public static final int BAN_TYPE_ACCOUNT = 1;

    public interface BanInfoCallback {
        void onBanInfo(String banInfo);
    }

    public static boolean isForceOffline() {
        // Any Throwable raised while reaching the OIM singleton is turned into false, and so is a
        // null connection manager.
        try {
            if (OIM.getInstance().getConnectionManager() != null) {
                return OIM.getInstance().getConnectionManager().getConnectState() == 1;
            }
        } catch (Throwable ignored) {
            return false;
        }
        return false;
    }

    public static void queryBanInfo(final LifecycleOwner owner,
                                    int banType,
                                    String userUid,
                                    final String defaultMsg,
                                    final String failMsg,
                                    final String fallbackValue,
                                    final BanInfoCallback callback) {
        // Without an owner the request has nothing to bind to, and without a callback nobody
        // receives the result, so the call is dropped without sending anything.
        if (owner == null || callback == null) {
            return;
        }
        CheckBanInfoApi api = new CheckBanInfoApi()
                .setBanType(banType)
                .setCode(userUid);
        SimpleHttpCallback<HttpData<String>> httpCallback = new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<String> data) {
                // A null HttpData and an empty payload both fall back to defaultMsg; for example,
                // data.getData() returning an empty string yields defaultMsg.
                String banInfo = (data == null) ? null : data.getData();
                if (TextUtils.isEmpty(banInfo)) {
                    banInfo = defaultMsg;
                }
                callback.onBanInfo(banInfo);
            }

            @Override
            public void onFail(Exception e) {
                // fallbackValue wins whenever it is non-empty; failMsg is used only when
                // fallbackValue is null or empty.
                callback.onBanInfo(TextUtils.isEmpty(fallbackValue) ? failMsg : fallbackValue);
            }
        };
        // The route is chosen from the connection state read at call time, after the callback has
        // been built.
        if (isForceOffline()) {
            HttpEngine.postRequest(owner, api, httpCallback);
        } else {
            HttpEngine.postRequestChecked(owner, api, httpCallback);
        }
    }
}
