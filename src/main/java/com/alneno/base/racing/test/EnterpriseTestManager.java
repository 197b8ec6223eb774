/*
 * Checks, off the main thread, whether a URL is reachable through a given proxy configuration.
 * testProxy runs one GET on the IO pool with a client routed through ProxyManager. It counts the
 * call as a success only for a 2xx response with a non-empty body, then posts the boolean to the
 * main thread through notifyResult. SOCKS5 settings travel in a thread-local that is cleared after
 * each attempt.
 */
package com.alneno.base.racing.test;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;

import com.dradario.network.proxy.ProxyConfig;
import com.dradario.network.proxy.ProxyManager;
import com.dradario.network.proxy.ThreadLocalAuthenticator;
import com.alneno.base.racing.interfaces.TestCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EnterpriseTestManager {
    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public volatile static EnterpriseTestManager instance;

    public static EnterpriseTestManager getInstance() {
        if (instance == null) {
            synchronized (EnterpriseTestManager.class) {
                if (instance == null) {
                    instance = new EnterpriseTestManager();
                }
            }
        }
        return instance;
    }

    public void testProxy(ProxyConfig proxyConfig, String url, TestCallback callback) {
        ThreadUtils.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    if (proxyConfig != null && proxyConfig.type == ProxyManager.ProxyType.SOCKS5) {
                        // This is set on the worker thread itself because the config lives in a
                        // thread-local. The finally block clears it so that a later task on the
                        // same pooled thread does not inherit it.
                        ThreadLocalAuthenticator.setThreadProxyConfig(proxyConfig);
                    }
                    OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
                    clientBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
                    clientBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS);
                    clientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);
                    OkHttpClient okHttpClient = ProxyManager.getInstance().getOkHttpClientWithProxy(clientBuilder.build(), proxyConfig);
                    Response response = okHttpClient.newCall(new Request.Builder().url(url).get().build()).execute();
                    // isSuccessful means a status from 200 to 299. A 204 with an empty body
                    // therefore still reports false.
                    if (response.isSuccessful() && !TextUtils.isEmpty(response.body().string())) {
                        success = true;
                    }
                } catch (Exception e) {
                    // Any exception, including a timeout past the 10000 ms limits, leaves success
                    // false.
                    e.printStackTrace();
                } finally {
                    ThreadLocalAuthenticator.clearThreadProxyConfig();
                }
                boolean finalSuccess = success;
                // 回调到主线程
                ThreadUtils.getMainHandler().post(() -> notifyResult(callback, finalSuccess));
            }
        });
    }

    private void notifyResult(TestCallback cb, boolean result) {
        if (cb != null) {
            cb.onTestResult(result, "");
        }
    }

}
