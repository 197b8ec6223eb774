/*
 * Gathers static facts about the host app and its process: version name, package, process id and
 * name, importance, foreground status, first launch time and a session key. Most of these are
 * cached in static fields after the first successful lookup. The Context comes from AppState, so
 * AppState.initContext must have run before getPackageName or getVersionName can return a value.
 * Version and channel changes are found by comparing against values persisted in PreferenceStore
 * and writing the current value back. The importance and foreground lookups skip the
 * ActivityManager query when BeaconConfig's log-upload flag is off.
 */
package com.tencent.beacon.config;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.store.PreferenceStore;
import com.tencent.beacon.base.util.CryptoUtil;
import com.tencent.beacon.base.util.LogUtil2;
import com.tencent.beacon.base.util.ProcessUtil;
import com.tencent.beacon.config2.BeaconConfig;
import com.tencent.beacon.core.task.HandlerManager;

import java.util.List;

public class BasicInfo {
    public static boolean initialized;
    public static int processId;
    private static boolean stateSaved;
    public static String appVersion = null;
    public static String sessionKey = "";
    private static String launchTime;
    private static String appId = "";
    private static int importance = -2;
    private static boolean importanceChecked = false;
    private static boolean foregroundChecked = false;
    private static boolean foregroundResult = true;

    /**
     * Sets stateSaved to true and stores the current version when the stored value is empty or
     * differs. It sets stateSaved to false when they match. Any exception, including one from a
     * null version, is logged and leaves stateSaved as it was.
     */
    private static void saveVersionState() {
        String str = StringDecoder._se_v1("").intern();
        try {
            PreferenceStore store = PreferenceStore.getInstance();
            String string = store.getString(str, "");
            String appVersion2 = getAppVersion();
            if (TextUtils.isEmpty(string) || !appVersion2.equals(string)) {
                stateSaved = true;
                SharedPreferences.Editor edit = store.edit();
                // The write is skipped when CryptoUtil rejects the editor, but stateSaved has
                // already become true.
                if (CryptoUtil.isEditorValid(edit)) {
                    edit.putString(str, appVersion2).apply();
                }
            } else {
                stateSaved = false;
            }
        } catch (Exception e) {
            LogUtil2.error(StringDecoder._se_v1("").intern(), new Object[0]);
            LogUtil2.printException(e);
        }
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Lazy cache: if getVersionName returns null because no context is set yet, appVersion stays
     * null and the next call tries again.
     */
    public static String getAppVersion() {
        if (appVersion == null) {
            appVersion = getVersionName();
        }
        return appVersion;
    }

    public static int getImportance(Context context) {
        // the importance is looked up once and then cached
        if (importanceChecked) {
            return importance;
        }
        // The pid is cached in the shared processId field, which buildSessionKey also uses.
        if (processId == 0) {
            processId = Process.myPid();
        }
        // When log upload is off, this returns -2 without setting importanceChecked, so a later
        // call checks again.
        if (!BeaconConfig.getInstance().isLogUploadEnabled()) {
            LogUtil2.debug(StringDecoder._se_v1("").intern(), false);
            return -2;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder._se_v1("").intern());
        if (activityManager != null && activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                if (runningAppProcessInfo.pid == processId) {
                    int i = runningAppProcessInfo.importance;
                    importance = i;
                    importanceChecked = true;
                    return i;
                }
            }
        }
        // If no running process matches this pid, or the manager or list is null, 0 is recorded
        // and cached, so later calls return 0 without asking again.
        importance = 0;
        importanceChecked = true;
        return 0;
    }

    public static String getPackageName() {
        Context context = AppState.getInstance().getContext();
        if (context == null) {
            return null;
        }
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        return packageName;
    }

    public static String getProcessName(Context context) {
        return ProcessUtil.getName();
    }

    public static boolean isDebuggable(Context context) {
        try {
            // Bit value 2 is ApplicationInfo.FLAG_DEBUGGABLE; any failure, such as a null context,
            // is reported as not debuggable.
            return (context.getApplicationInfo().flags & 2) != 0;
        } catch (Exception e) {
            LogUtil2.printException(e);
            return false;
        }
    }

    /**
     * Caches its answer only after scanning a non-empty process list. A null context or blank name
     * returns false, an empty list returns false, and upload being off returns true, all without
     * caching. The cache is not keyed by package name, so a later call with a different name gets
     * the first answer.
     */
    public static boolean isForeground(Context context, String str) {
        if (foregroundChecked) {
            return foregroundResult;
        }
        if (context == null || str == null || str.trim().length() <= 0) {
            return false;
        }
        if (BeaconConfig.getInstance().isLogUploadEnabled()) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(StringDecoder._se_v1("").intern())).getRunningAppProcesses();
            if (runningAppProcesses == null || runningAppProcesses.size() == 0) {
                LogUtil2.warn(StringDecoder._se_v1("").intern(), new Object[0]);
            } else {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                    // 100 is the importance of a foreground process
                    if (runningAppProcessInfo.importance == 100) {
                        // The app counts as foreground if the package name appears in the pkgList
                        // of any process with importance 100.
                        for (String str2 : runningAppProcessInfo.pkgList) {
                            if (str.equals(str2)) {
                                foregroundResult = true;
                                foregroundChecked = true;
                                return true;
                            }
                        }
                    }
                }
                foregroundResult = false;
                foregroundChecked = true;
                return false;
            }
        } else {
            LogUtil2.debug(StringDecoder._se_v1("").intern(), false);
            return true;
        }
        return false;
    }

    public static boolean isForegroundApp(Context context) {
        // A null context throws here, before isForeground's own null check is reached.
        return isForeground(context, context.getPackageName());
    }

    /**
     * Treats a null context or an empty process name as the main process. Otherwise the process
     * name must equal the package name, so "com.example" matches while "com.example:push" does
     * not.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return true;
        }
        String processName = getProcessName(context);
        return TextUtils.isEmpty(processName) || processName.equals(context.getPackageName());
    }

    /**
     * The synchronized method and the inner block lock the same class monitor; the lock is
     * reentrant, so there is no deadlock. The method returns true when the stored channel is empty
     * or differs, even if CryptoUtil rejects the editor and nothing is written.
     */
    public static synchronized boolean saveChannelIfChanged() {
        boolean changed;
        synchronized (BasicInfo.class) {
            PreferenceStore store = PreferenceStore.getInstance();
            String string = store.getString(StringDecoder._se_v1("").intern(), "");
            String channel = AppState.getInstance().getChannel();
            if (TextUtils.isEmpty(string) || !channel.equals(string)) {
                SharedPreferences.Editor edit = store.edit();
                if (CryptoUtil.isEditorValid(edit)) {
                    edit.putString(StringDecoder._se_v1("").intern(), channel).apply();
                }
                changed = true;
            } else {
                changed = false;
            }
        }
        return changed;
    }

    /**
     * A null context returns false without touching storage. A non-empty stored value equal to the
     * current version also returns false. Any other case writes the current version, when the
     * editor is valid, and returns true.
     */
    public static synchronized boolean saveVersionIfChanged(Context context) {
        synchronized (BasicInfo.class) {
            if (context == null) {
                LogUtil2.error(StringDecoder._se_v1("").intern(), new Object[0]);
                return false;
            }
            PreferenceStore store = PreferenceStore.getInstance();
            String string = store.getString(StringDecoder._se_v1("").intern(), "");
            String appVersion2 = getAppVersion();
            if (!string.isEmpty() && string.equals(appVersion2)) {
                return false;
            }
            SharedPreferences.Editor edit = store.edit();
            if (CryptoUtil.isEditorValid(edit)) {
                edit.putString(StringDecoder._se_v1("").intern(), appVersion2).apply();
            }
            return true;
        }
    }

    public static void setAppId(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // only numeric ids above 10000 are accepted
                if (Long.parseLong(str) <= 10000) {
                    return;
                }
                appId = str;
                return;
            } catch (Exception unused) {
                LogUtil2.warn(StringDecoder._se_v1("").intern(), new Object[0]);
                return;
            }
        }
        LogUtil2.warn(StringDecoder._se_v1("").intern(), new Object[0]);
    }

    /**
     * Built once per process from the pid, a decoded separator and CryptoUtil's current time, then
     * returned from the cache. The field is public and not synchronized, and resetting it to ""
     * makes the next call rebuild it.
     */
    public static String buildSessionKey() {
        if (!"".equals(sessionKey)) {
            return sessionKey;
        }
        if (processId == 0) {
            processId = Process.myPid();
        }
        sessionKey += processId + StringDecoder._se_v1("").intern();
        return sessionKey += CryptoUtil.currentTime();
    }

    /**
     * The preference key is a decoded prefix plus the process name, so each process keeps its own
     * first-launch time.
     */
    public static synchronized String getFirstLaunchTime(Context context) {
        synchronized (BasicInfo.class) {
            if (TextUtils.isEmpty(launchTime)) {
                String str = StringDecoder._se_v1("").intern() + getProcessName(context);
                PreferenceStore store = PreferenceStore.getInstance();
                long time = store.getLong(str, 0L);
                // A stored 0 means no time was saved yet. The current time is written
                // asynchronously on HandlerManager, but launchTime is set at once, so later calls
                // in this process return the same value before the write finishes.
                if (time == 0) {
                    time = CryptoUtil.currentTime();
                    HandlerManager.getInstance().execute(new SaveLaunchTimeTask(store, str, time));
                }
                launchTime = String.valueOf(time);
                LogUtil2.debug("", str, launchTime);
            }
            LogUtil2.debug(StringDecoder._se_v1("").intern(), launchTime);
        }
        return launchTime;
    }

    /**
     * Returns null when there is no package name, the version code as text when the version name
     * is blank, and "" on any Throwable, for example when the package is not found.
     */
    public static synchronized String getVersionName() {
        synchronized (BasicInfo.class) {
            String packageName = getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                return null;
            }
            Context context = AppState.getInstance().getContext();
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                String versionName = packageInfo.versionName;
                int versionCode = packageInfo.versionCode;
                if (versionName == null || versionName.trim().length() <= 0) {
                    return "" + versionCode;
                }
                // Line breaks become spaces, then every occurrence of one decoded substring is
                // replaced with another before the dots are counted.
                String name = versionName.trim().replace('\n', ' ').replace('\r', ' ');
                String from = StringDecoder._se_v1("").intern();
                String to = StringDecoder._se_v1("").intern();
                String result = name.replace(from, to);
                char[] charArray = result.toCharArray();
                int dotCount = 0;
                for (int index = 0; index < charArray.length; index++) {
                    if (charArray[index] == '.') {
                        dotCount++;
                    }
                }
                // names with fewer than three dots get the version code appended
                if (dotCount < 3) {
                    LogUtil2.debug(StringDecoder._se_v1("").intern(), Integer.valueOf(versionCode));
                    result = result + StringDecoder._se_v1("").intern() + versionCode;
                }
                LogUtil2.debug(StringDecoder._se_v1("").intern(), result);
                return result;
            } catch (Throwable th) {
                LogUtil2.printException(th);
                LogUtil2.error(th.toString(), new Object[0]);
                return "";
            }
        }
    }

    /**
     * Only re-runs the stored-version comparison, which updates stateSaved.
     */
    public static void refreshState() {
        saveVersionState();
    }
}
