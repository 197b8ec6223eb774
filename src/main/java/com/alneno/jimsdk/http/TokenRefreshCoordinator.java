/*
 * Refreshes the login token while letting only one refresh run at a time across the process.
 * refreshToken reads the stored login info, claims the static sRefreshing flag with compareAndSet,
 * and posts a RefreshTokenApi request. Its callbacks clear the flag; on success they also persist
 * the new token, update the common HTTP headers and reauthenticate the OIM connection. A caller
 * with no logged-in user, or one that finds the flag already set, gets an immediate failure
 * callback. refreshTokenBlocking wraps this asynchronous flow in a CountDownLatch so a thread can
 * wait, up to a timeout, for the token.
 */
package com.alneno.jimsdk.http;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.EasyConfig;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.drasano.Logger;
import com.owen.im.OIM;
import com.owen.im.internal.connect.http.request.TcpHttpClient;
import com.alneno.jimsdk.api.RefreshTokenApi;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.utils.SpManager;

import java.net.ConnectException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Token 刷新协调器
 * <p>
 * 维护全局"刷新中"标志位，保证同一时刻只有一个 Token 刷新操作执行，其余调用被忽略。
 * 调用方通过回调 {@link RefreshCallback} 获取刷新结果（成功/失败/跳过）。
 * </p>
 */
public class TokenRefreshCoordinator {

    private static final String TAG = "";

    /**
     * Set by compareAndSet in refreshToken and cleared only in the request's onFail and onSucceed,
     * so it stays set for the whole request.
     */
    private static final AtomicBoolean sRefreshing = new AtomicBoolean(false);

    /** 刷新结果回调。 */
    public interface RefreshCallback {
        /** 刷新完成回调。 */
        void onRefreshResult(boolean success, String newToken, Exception error);
    }

    /**
     * 获取当前刷新标志。
     */
    public static AtomicBoolean getRefreshingFlag() {
        // Returns the flag object itself rather than its value, so the request callback can reset
        // it.
        return sRefreshing;
    }

    /**
     * Latch callback for refreshTokenBlocking. Only a successful result stores its token. The
     * latch is counted down on every outcome, so the waiting thread also wakes on failure. The
     * error is not kept.
     */
    public static void storeResult(AtomicReference<String> tokenHolder, CountDownLatch doneLatch, boolean success, String newToken, Exception error) {
        if (success) {
            tokenHolder.set(newToken);
        }
        doneLatch.countDown();
    }

    public static void dispatchResult(RefreshCallback refreshCallback, boolean success, String newToken, Exception error) {
        invokeCallback(refreshCallback, success, newToken, error);
    }

    /**
     * Returns true for a null error and for the transport-level types listed; other exceptions,
     * such as DataException or ResponseException, give false. onFail uses the result only to
     * choose its log line, since both paths report the same failure.
     */
    public static boolean isNetworkFailure(Exception error) {
        if (error == null) {
            return true;
        }
        return (error instanceof NetworkException) ||
                (error instanceof ServerException) ||
                (error instanceof CancelException) ||
                (error instanceof TimeoutException) ||
                (error instanceof java.util.concurrent.TimeoutException) ||
                (error instanceof ConnectException);
    }

    /**
     * A null callback is ignored. An exception thrown inside the callback is caught and logged, so
     * it never propagates to whoever invoked the result.
     */
    public static void invokeCallback(RefreshCallback refreshCallback, boolean success, String newToken, Exception error) {
        if (refreshCallback != null) {
            try {
                refreshCallback.onRefreshResult(success, newToken, error);
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder._se_v1("").intern());
                sb.append(e);
                Logger.logTraceWithTag(StringDecoder._se_v1("").intern(), sb.toString());
            }
        }
    }

    public static void refreshToken(String reason, RefreshCallback refreshCallback) {
        LoginModel loginModel = SpManager.getInstance().getLoginInfo();
        String internedTag = StringDecoder._se_v1("").intern();
        // With no stored user UID there is nothing to refresh, so the flag is never touched and
        // the callback gets (false, null, null).
        if (loginModel == null || TextUtils.isEmpty(loginModel.getUserUID())) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder._se_v1("").intern());
            sb.append(reason);
            Logger.logTraceWithTag(internedTag, sb.toString());
            invokeCallback(refreshCallback, false, null, null);
            return;
        }
        // Claiming the flag is atomic: among concurrent callers only one sees false and proceeds,
        // and the others take the in-progress branch below.
        if (sRefreshing.compareAndSet(false, true)) {
            // The UID is captured before the request so the success path can check, after the
            // round trip, that the stored user has not changed.
            final String uid = loginModel.getUserUID();
            final String oldToken = loginModel.getToken();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecoder._se_v1("").intern());
            sb2.append(reason);
            sb2.append(StringDecoder._se_v1("").intern());
            sb2.append(uid);
            Logger.logTraceWithTag(internedTag, sb2.toString());
            HttpEngine.postRequestAppLifecycle(new RefreshTokenApi().setToken(oldToken).setUserUid(uid), new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
                @Override
                public void onFail(Exception e) {
                    // The flag is cleared before anything else so a new refresh can start
                    // regardless of what follows.
                    TokenRefreshCoordinator.getRefreshingFlag().set(false);
                    boolean isAuthFailure = TokenRefreshCoordinator.isNetworkFailure(e);
                    String internedTag2 = StringDecoder._se_v1("").intern();
                    if (isAuthFailure) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder._se_v1("").intern());
                        sb.append(e.getClass().getSimpleName());
                        Logger.logTraceWithTag(internedTag2, sb.toString());
                        TokenRefreshCoordinator.dispatchResult(refreshCallback, false, null, e);
                        return;
                    }
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(StringDecoder._se_v1("").intern());
                    sb2.append(e);
                    Logger.logTraceWithTag(internedTag2, sb2.toString());
                    TokenRefreshCoordinator.dispatchResult(refreshCallback, false, null, e);
                }

                @Override
                public void onSucceed(HttpData httpData) {
                    String newToken = null;
                    // A token is accepted only when the body is non-null and its code equals
                    // 10000. Otherwise newToken stays null, and the empty-token branch reports
                    // failure.
                    TokenRefreshCoordinator.getRefreshingFlag().set(false);
                    if (httpData != null) {
                        if (httpData.getCode() == 10000) {
                            newToken = (String) httpData.getData();
                        }
                    }
                    String internedTag2 = StringDecoder._se_v1("").intern();
                    if (TextUtils.isEmpty(newToken)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder._se_v1("").intern());
                        // Logs the response code, or a StringDecoder placeholder when the body
                        // itself was null.
                        sb.append(httpData == null ? StringDecoder._se_v1("").intern() : Integer.valueOf(httpData.getCode()));
                        sb.append(StringDecoder._se_v1("").intern());
                        Logger.logTraceWithTag(internedTag2, sb.toString());
                        TokenRefreshCoordinator.dispatchResult(refreshCallback, false, null, null);
                        return;
                    }
                    LoginModel loginModel2 = SpManager.getInstance().getLoginInfo();
                    // If the user logged out or another account logged in during the request, the
                    // token is discarded rather than written over the current login.
                    if (loginModel2 == null || !uid.equals(loginModel2.getUserUID())) {
                        Logger.logTraceWithTag(internedTag2, StringDecoder._se_v1("").intern());
                        TokenRefreshCoordinator.dispatchResult(refreshCallback, false, null, null);
                        return;
                    }
                    // Order matters. The token is persisted first, then set in the HTTP headers,
                    // then used to reauthenticate the connection. Success is reported last, so the
                    // callback runs after every store has been updated.
                    loginModel2.setToken(newToken);
                    SpManager.getInstance().saveLoginInfo(loginModel2);
                    boolean easyConfigReady = HttpEngine.isEasyConfigReady();
                    String headerKey = StringDecoder._se_v1("").intern();
                    // The EasyConfig header is set only when HttpEngine reports EasyConfig ready,
                    // while TcpHttpClient's common header is always set.
                    if (easyConfigReady) {
                        EasyConfig.getInstance().a(headerKey, newToken);
                    }
                    TcpHttpClient.addCommonHeader(headerKey, newToken);
                    OIM.getInstance().getConnectionManager().reauthenticate(newToken);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(StringDecoder._se_v1("").intern());
                    sb2.append(uid);
                    Logger.logTraceWithTag(internedTag2, sb2.toString());
                    TokenRefreshCoordinator.dispatchResult(refreshCallback, true, newToken, null);
                }
            });
            return;
        }
        // 已有刷新在进行中
        StringBuilder sb3 = new StringBuilder();
        // The caller is not queued behind the running refresh; it gets an immediate (false, null,
        // null), so refreshTokenBlocking returns null at once in this case.
        sb3.append(StringDecoder._se_v1("").intern());
        sb3.append(reason);
        Logger.logTraceWithTag(internedTag, sb3.toString());
        invokeCallback(refreshCallback, false, null, null);
    }

    /**
     * Returns the new token, or null on failure, timeout, interruption, or when another refresh is
     * running. refreshToken can call back synchronously, which still works because the latch is
     * counted down before await is reached.
     */
    public static String refreshTokenBlocking(String reason, long timeoutMs) {
        AtomicReference<String> tokenHolder = new AtomicReference<>();
        CountDownLatch doneLatch = new CountDownLatch(1);
        refreshToken(reason, (success, newToken, error) -> storeResult(tokenHolder, doneLatch, success, newToken, error));
        try {
            // A timeout only ends the wait; the request goes on and can still store a token and
            // clear the flag later.
            if (!doneLatch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder._se_v1("").intern());
                sb.append(reason);
                Logger.logTraceWithTag(TAG, sb.toString());
                return null;
            }
        } catch (InterruptedException e) {
            // Restores the interrupt status so code further up the call stack still sees the
            // interruption.
            Thread.currentThread().interrupt();
            return null;
        }
        // Null after a failed refresh, because storeResult sets the holder only on success.
        return tokenHolder.get();
    }
}
