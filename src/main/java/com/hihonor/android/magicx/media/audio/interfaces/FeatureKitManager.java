/*
 * A process-wide singleton that the audio feature clients share. loadAppVersionCode reads one
 * package's versionCode into a scaled static value. bindAudioService and unbindAudioService
 * connect a caller's ServiceConnection to a service class in a fixed package. createClient maps a
 * feature code to a client that starts connecting at once, and notifyResult passes state codes
 * from those clients to the single registered callback. Separate lock objects cover singleton
 * creation, binding, unbinding and callback delivery.
 */
package com.hihonor.android.magicx.media.audio.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

import apkmanager.stringen.v1.StringDecoder;

import com.hihonor.android.magicx.media.audio.utils.LogUtils;

/**
 * FeatureKitManager类
 *
 */
public class FeatureKitManager {
    /**
     * Each concern has its own lock object, so a bind in progress does not hold up callback
     * delivery, unbinding or singleton creation.
     */
    public static final Object CALLBACK_LOCK = new Object();
    public static final Object INSTANCE_LOCK = new Object();
    public static final Object BIND_LOCK = new Object();
    public static final Object UNBIND_LOCK = new Object();

    public static FeatureKitManager instance;
    public IAudioServiceCallback callback = null;
    /**
     * Holds the package versionCode divided by 1000 and capped at 1000001. It is 0 until a load
     * succeeds and keeps its old value when a later load fails.
     */
    public static long appVersionCode;

    public static FeatureKitManager getInstance() {
        // The null check and the creation share one lock, so concurrent first callers all receive
        // the same instance.
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                instance = new FeatureKitManager();
            }
            return instance;
        }
    }

    /**
     * Returns false, leaving appVersionCode unchanged, when the context is null, there is no
     * package manager, or the package is not found. Returns true after storing the scaled code.
     */
    public static boolean loadAppVersionCode(Context context) {
        final String funcName = StringDecoder._se_v1("").intern();
        if (null == context) {
            LogUtils.error(funcName, "");
            return false;
        }

        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                int versionCode = pm.getPackageInfo(StringDecoder._se_v1("").intern(), 0).versionCode;
                // Integer division drops the last three digits: a versionCode of 12345678 is
                // stored as 12345.
                appVersionCode = versionCode / 1000;
                long maxValue = 1000001;
                // An int divided by 1000 can reach 2147483, so the cap can apply: a versionCode of
                // 2000000000 gives 2000000, which is stored as 1000001.
                if (appVersionCode > maxValue) {
                    appVersionCode = 1000001;
                }
                // The logged figure is the quotient before the cap.
                LogUtils.info(funcName, StringDecoder._se_v1("").intern() + (versionCode / 1000) + "");
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.error(funcName, "");
                return false;
            }
        } else {
            LogUtils.error(funcName, "");
            return false;
        }
    }

    /**
     * bind audio service
     *
     * @param context context
     */
    public void bindAudioService(Context context, ServiceConnection serviceConnection, String className) {
        // Binds run one at a time under BIND_LOCK. A null context returns without binding, so the
        // connection's callbacks are not triggered by this call.
        synchronized (BIND_LOCK) {
            if (context == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClassName(StringDecoder._se_v1("").intern(), className);
            try {
                LogUtils.info(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                // BIND_AUTO_CREATE creates the service if it is not running. The outcome arrives
                // later through serviceConnection, and only a SecurityException thrown here is
                // caught and logged.
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
                LogUtils.error(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.getMessage());
            }
        }
    }

    /**
     * unbind audio service
     *
     * @param context context
     */
    public void unbindAudioService(Context context, ServiceConnection serviceConnection) {
        // The log line is written before taking the lock. A null context skips the unbind.
        LogUtils.info(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        synchronized (UNBIND_LOCK) {
            if (context != null) {
                context.unbindService(serviceConnection);
            }
        }
    }

    /**
     * create client
     *
     * @param feature feature
     * @param context context
     * @return AudioFeaturesKit
     */
    public AudioFeaturesKit createClient(int feature, Context context) {
        final String ft = StringDecoder._se_v1("").intern() + feature;
        final String logTag = StringDecoder._se_v1("").intern();
        LogUtils.info(logTag, ft);
        // A null context returns null before any client is built.
        if (context == null) {
            return null;
        }
        // Each known code builds a client and starts its connection before returning it. Codes 2
        // and 4 both give the advanced record client, and any other code is logged and returns
        // null.
        switch (feature) {
            case 1:
                HnEarReturnClient earReturnClient = new HnEarReturnClient(context);
                earReturnClient.connect(context);
                return earReturnClient;
            case 2:
            case 4:
                HnAdvancedRecordClient advancedRecordClient = new HnAdvancedRecordClient(context);
                advancedRecordClient.connect(context);
                return advancedRecordClient;
            case 3:
                HnAudioPlayClient audioPlayClient = new HnAudioPlayClient(context);
                audioPlayClient.connect(context);
                return audioPlayClient;
            default:
                LogUtils.info(logTag, StringDecoder._se_v1("").intern());
                return null;
        }
    }

    /**
     * callback notify
     *
     * @param stateCode stateCode
     */
    public void notifyResult(int stateCode) {
        final String logTag = StringDecoder._se_v1("").intern();
        LogUtils.info(logTag, StringDecoder._se_v1("").intern() + stateCode);
        // onResult runs while CALLBACK_LOCK is held, so results from different clients are
        // delivered one at a time. With no callback set, the code is only logged.
        synchronized (CALLBACK_LOCK) {
            if (getCallback() != null) {
                getCallback().onResult(stateCode);
            }
        }
    }

    public IAudioServiceCallback getCallback() {
        return callback;
    }

    /**
     * set callback
     *
     * @param callback callback
     */
    public void setCallback(IAudioServiceCallback callback) {
        // Not taken under CALLBACK_LOCK. Passing null stops later results from being delivered.
        this.callback = callback;
    }
}
