/*
 * Connects JavaScript in a WebView page to native code through the @JavascriptInterface methods.
 * getData and getVerifyResult cancel the shown dialog, parse their JSON argument into a WebBean
 * and hand it to onWebCallBack, while closeWebView only reports onClose. Bridge calls do not
 * arrive on the UI thread, so every callback is posted with ThreadUtils.runOnUiThread. getData
 * reports onClose when its data is rejected; getVerifyResult does not.
 */
package com.alneno.login.utils;

import android.app.Dialog;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ThreadUtils;
import com.alneno.base.utils.GsonUtils;
import com.alneno.login.bean.WebBean;

import io.sentry.android.core.SentryLogcatAdapter;

public class JsBridge {


    public Dialog dialog;
    /**
     * May be null; every path checks it before invoking it.
     */
    public onWebCallBack callBack;

    public JsBridge(Dialog dialog, onWebCallBack callBack) {
        this.dialog = dialog;
        this.callBack = callBack;

    }

    /***
     * H5返回数据
     * @param data  这里的data是一串jsonStr
     */
    @JavascriptInterface
    public void getData(String data) {

        // 返回的数据里有登录票据，不写进日志
        System.out.println(StringDecoder._se_v1("").intern());
        SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), "");
        // Cancelled before parsing, so the dialog goes away even when the JSON is malformed.
        dialog.cancel();
        try {
            WebBean webBean = GsonUtils.getGson().fromJson(data, WebBean.class);
            // Success needs ret 0, errorCode 0, a callback and a non-empty ticket; for example,
            // ret 0 with an empty ticket skips onResult and ends in onClose.
            if (null != webBean && webBean.getRet() == 0 && webBean.getErrorCode()==0 && null != callBack && !TextUtils.isEmpty(webBean.getTicket())) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResult(webBean);
                    }
                });
                // Returning here keeps onClose from firing after a successful result.
                return;
            }
        } catch (Exception ignored) {

        }
        notifyClose();
    }

    public static onWebCallBack getCallBack(JsBridge bridge) {
        return bridge.callBack;
    }

    /**
     * The callback is read inside the posted Runnable, so it is the one set at the moment the UI
     * thread runs it.
     */
    public final void notifyClose() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCallBack(JsBridge.this) != null) {
                    getCallBack(JsBridge.this).onClose();
                }
            }
        });
    }

    @JavascriptInterface
    public void closeWebView() {
        notifyClose();
    }

    @JavascriptInterface
    public void getVerifyResult(final String data) {
        System.out.println(StringDecoder._se_v1("").intern() + data);
        dialog.cancel();
        try {
            final WebBean webBean = GsonUtils.getGson().fromJson(data, WebBean.class);
            // Only a non-empty data field is required here, unlike getData; a null bean throws
            // inside the try and is printed. Any failure leaves the callback with neither onResult
            // nor onClose.
            if (null != callBack && !TextUtils.isEmpty(webBean.getData())) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResult(webBean);
                    }
                });
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This class invokes both methods on the UI thread.
     */
    public interface onWebCallBack {
        void onResult(WebBean webBean);

        void onClose();
    }
}
