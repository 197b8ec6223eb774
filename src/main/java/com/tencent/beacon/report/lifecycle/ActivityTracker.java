/*
 * Receives every application activity lifecycle callback to track activity presence, detect
 * foreground and background transitions, start new sessions and notice changes of the current user
 * key. Each callback calls trackActivity. It caches a weak reference to the activity, posts a
 * one-time ActivityReportTask, and posts an InfoFillTask when the user key changes. Resume and
 * stop also feed onVisibilityChanged, which uses foregroundTime and backgroundTime to decide when
 * a session has timed out. infoMap is shared with InfoFillTask, which fills it and passes it to
 * the stat module.
 */
package com.tencent.beacon.report.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.store.PreferenceStore;
import com.tencent.beacon.base.util.CommonUtils;
import com.tencent.beacon.base.util.LogUtil;
import com.tencent.beacon.config2.ConfigStore;
import com.tencent.beacon.config.BasicInfo;
import com.tencent.beacon.core.thread.HandlerManager;
import com.tencent.beacon.module.StatModule;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Keyed by activity hashCode and static, so all trackers share it. Weak references let
     * activities be garbage-collected while their entries remain.
     */
    private static SparseArray<WeakReference<Activity>> activityRefs = new SparseArray();
    private StatModule statModule;
    /**
     * Makes sure this tracker posts ActivityReportTask only once, on the first callback that gets
     * past hashCode.
     */
    private boolean hasReported = false;
    /**
     * Both timestamps are in milliseconds, and zero means unset.
     */
    private long foregroundTime = 0L;
    private long backgroundTime = 0L;
    /**
     * Default session gap in milliseconds; getSessionInterval may replace it from config.
     */
    private long sessionInterval = 20000L;
    private String lastUserKey = "";
    private Map<String, String> infoMap;

    public static SparseArray<WeakReference<Activity>> getActivityRefs() {
        return activityRefs;
    }

    /**
     * Returns the live field, so InfoFillTask writes straight into this tracker's map.
     */
    public static Map getInfoMap(ActivityTracker tracker) {
        return tracker.infoMap;
    }

    public ActivityTracker(StatModule statModule) {
        this.statModule = statModule;
        // Seeded with two fixed entries before InfoFillTask adds its own.
        this.infoMap = new HashMap(6);
        String key = StringDecoder.decode("").intern();
        String value = StringDecoder.decode("").intern();
        this.infoMap.put(key, value);
        key = StringDecoder.decode("").intern();
        value = StringDecoder.decode("").intern();
        this.infoMap.put(key, value);
    }

    private void trackActivity(Activity activity) {
        BasicInfo.hasActivity = true;
        ActivityTracker.cacheActivity(activity);

        // a null activity fails on hashCode() and is only logged
        try {
            WeakReference ref = ActivityTracker.getActivityRefs().get(activity.hashCode());
            if (!this.hasReported) {
                String message = StringDecoder.decode("").intern();
                LogUtil.debug(message, new Object[0]);
                HandlerManager.getInstance().post(new ActivityReportTask(this, ref));
                this.hasReported = true;
            }
        } catch (NullPointerException error) {
            String msg = StringDecoder.decode("").intern() + error.getMessage();
            String tag = StringDecoder.decode("").intern();
            Log.e(tag, msg);
        }

        // Runs on every callback, including ones where the try block above logged a
        // NullPointerException.
        if (this.checkUserChanged()) {
            this.reportLifecycleInfo();
        }
    }

    private void onVisibilityChanged(boolean isInForeground, Activity activity) {
        if (isInForeground) {
            long currentTime = System.currentTimeMillis();
            // The session check needs both a previous foreground time and a background time, so
            // the first resume only records foregroundTime.
            if (this.foregroundTime > 0L && this.backgroundTime > 0L) {
                // With an interval of 20001 and a background time of 100000, a resume at 120001 or
                // later starts a new session. An earlier resume continues the old one.
                long sessionGap = this.getSessionInterval() + this.backgroundTime;
                if (sessionGap <= currentTime) {
                    String message = StringDecoder.decode("").intern();
                    LogUtil.debug(message, new Object[0]);
                    this.reportLifecycleInfo();
                    if (this.statModule != null) {
                        this.statModule.onNewSession();
                    }
                }
            }

            this.foregroundTime = currentTime;
            // Clearing backgroundTime means a second resume without a stop in between cannot start
            // another session.
            this.backgroundTime = 0L;
        } else {
            long currentTime = System.currentTimeMillis();
            this.backgroundTime = currentTime;
            // a stop within 800 ms of the last resume is not treated as going to background
            long threshold = 800L + this.foregroundTime;
            // With a resume at 5000, a stop at 5500 falls under 5800, so foregroundTime is cleared
            // and onBackground is skipped. A stop at 6000 counts as going to background.
            if (threshold > this.backgroundTime) {
                String message = StringDecoder.decode("").intern();
                LogUtil.debug(message, new Object[0]);
                this.foregroundTime = 0L;
            } else {
                // After a quick stop has cleared foregroundTime, a later stop sets it to now so
                // the next resume passes the nonzero check.
                if (this.foregroundTime == 0L) {
                    this.foregroundTime = currentTime;
                }

                if (this.statModule != null) {
                    this.statModule.onBackground();
                }
            }
        }
    }

    /**
     * While the interval is at most 20000, each call rereads the config and then adds 1. Config
     * "30000" gives 30001, after which the config is no longer read. With no config value, 20000
     * becomes 20001 and also stops rereading. Config "5000" gives 5001, which stays under the
     * limit, so it is reread and set to 5001 again on every call.
     */
    private long getSessionInterval() {
        // read from config only while the interval does not exceed the default
        if (this.sessionInterval <= 20000L) {
            String configValue = ConfigStore.getInstance().getValue(StringDecoder.decode("").intern());
            if (configValue != null) {
                try {
                    this.sessionInterval = Long.valueOf(configValue);
                    String message = StringDecoder.decode("").intern();
                    LogUtil.debug(message, new Object[]{configValue});
                } catch (NumberFormatException error) {
                    String message = StringDecoder.decode("").intern();
                    LogUtil.error(message, new Object[0]);
                }
            }
            this.sessionInterval += 1L;
        }
        return this.sessionInterval;
    }

    public static StatModule getStatModule(ActivityTracker tracker) {
        return tracker.statModule;
    }

    private static void cacheActivity(Activity activity) {
        // Only the first reference stored per hash code is kept. An existing entry stays even if
        // the activity it points to has been collected.
        if (activity != null && activityRefs != null) {
            int hashCode = activity.hashCode();
            WeakReference activityRef = activityRefs.get(hashCode);
            if (activityRef == null) {
                activityRef = new WeakReference(activity);
                activityRefs.put(hashCode, activityRef);
            }
        }
    }

    private boolean checkUserChanged() {
        String currentUserKey = CommonUtils.getCurrentKey();
        // The stored key is loaded lazily, and loaded again whenever the remembered key is still
        // empty.
        if ("".equals(this.lastUserKey)) {
            this.lastUserKey = PreferenceStore.getInstance().getString(StringDecoder.decode("").intern(), "");
        }

        // Any change saves the new key. The method returns true only when a non-empty previous key
        // existed; the very first key is stored and returns false.
        if (!currentUserKey.equals(this.lastUserKey)) {
            SharedPreferences.Editor editor = PreferenceStore.getInstance().edit();
            if (CommonUtils.isValidEditor(editor)) {
                editor.putString(StringDecoder.decode("").intern(), currentUserKey).apply();
            }

            if (!"".equals(this.lastUserKey)) {
                String userChangedMsg = StringDecoder.decode("").intern();
                LogUtil.debug(userChangedMsg, new Object[0]);
                this.lastUserKey = currentUserKey;
                return true;
            } else {
                this.lastUserKey = currentUserKey;
                return false;
            }
        } else {
            return false;
        }
    }

    private void reportLifecycleInfo() {
        // Posted to HandlerManager rather than run inside the lifecycle callback.
        HandlerManager.getInstance().post(new InfoFillTask(this));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.trackActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.trackActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.trackActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.trackActivity(activity);
        this.onVisibilityChanged(true, activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        this.trackActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.trackActivity(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.trackActivity(activity);
        this.onVisibilityChanged(false, activity);
    }
}
