/*
 * Holds two callbacks the app registers for the whole process: a LoginListening for login success,
 * login-required and exit events, and a ReStartListener for restarts. The lazy singleton uses
 * double-checked locking on a volatile field and copies it into a local, so the common path reads
 * the field once. Each getter returns null until its setter runs, and a later setter replaces the
 * earlier listener.
 */
package com.alneno.jimsdk.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

public class LoginUtils {

    private volatile static LoginUtils loginutils;

    public static LoginUtils getInstance() {
        LoginUtils l = loginutils;
        if (l == null) {
            synchronized (LoginUtils.class) {
                l = loginutils;
                if (l == null) {
                    loginutils = l = new LoginUtils();
                }
            }
        }
        return l;
    }

    public interface LoginListening {
        void onLoginSuccess(Activity activity, String type);

        void onLoginRequired(Activity activity);

        /** 退出应用：关闭全部页面 */
        default void onExit(Activity activity) {
            ActivityUtils.finishAllActivities();
        }
    }

    public LoginListening getLoginListening() {
        return loginListening;
    }

    public void setLoginListening(LoginListening loginListening) {
        this.loginListening = loginListening;
    }

    private LoginUtils.LoginListening loginListening;

    public ReStartListener getReStartListener() {
        return mReStartListener;
    }

    public void setReStartListener(ReStartListener reStartListener) {
        this.mReStartListener = reStartListener;
    }

    private ReStartListener mReStartListener;

    public interface ReStartListener {
        void onRestart();
    }
}
