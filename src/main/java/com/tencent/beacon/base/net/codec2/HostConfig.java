/*
 * Holds report endpoints as mutable static strings with setters to change them. setHosts and
 * setHostsChecked assign tertiaryHost and secondaryHost and also splice the same values into
 * backupHost and primaryHost by replacing a fixed placeholder. setHosts additionally sets
 * hostsLocked, after which the single-field setters are ignored. extractHost pulls the host part
 * out of an address string, and getActiveHost picks a value by the configured log level.
 */
package com.tencent.beacon.base.net.codec2;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.tencent.beacon.base.util.ErrorNotifier;
import com.tencent.beacon.base.util.LogUtil2;
import com.tencent.beacon.config2.BeaconConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HostConfig {
    public static String primaryHost = "";
    public static String backupHost = "";
    public static String secondaryHost = "";
    public static String tertiaryHost = "";
    public static String ipHost = "";
    public static String ipHostBackup = "";
    /**
     * Set once setHosts applies a non-empty value; no method shown clears it, so the lock lasts
     * for the life of the class.
     */
    private static boolean hostsLocked;

    /**
     * Level 1 wraps ipHostBackup between two fixed strings, level 2 returns ipHost unchanged, and
     * every other level returns an empty string.
     */
    public static String getActiveHost() {
        int logLevel = BeaconConfig.getInstance().getLogLevel();
        if (logLevel == 1) {
            return H9036c7ab._se_v1("").intern() + ipHostBackup + H9036c7ab._se_v1("").intern() + "";
        }
        if (logLevel == 2) {
            return ipHost;
        }
        return "";
    }

    public static String extractHost(String str) {
        String marker;
        if (str == null || "".equals(str)) {
            return "";
        }
        // One of two markers is chosen by whether the input contains a given substring; the host
        // starts right after that marker's first occurrence, and input without the marker comes
        // back whole.
        if (str.contains(H9036c7ab._se_v1("").intern())) {
            marker = H9036c7ab._se_v1("").intern();
        } else {
            marker = H9036c7ab._se_v1("").intern();
        }
        int start = str.indexOf(marker);
        if (start == -1) {
            return str;
        }
        int length = marker.length();
        // 主机后没有路径分隔符时取到末尾
        int stop = str.indexOf(H9036c7ab._se_v1("").intern(), start + length);
        String host = str.substring(start + length, stop != -1 ? stop : str.length());
        // The host is cut again at a second separator if present, so only the part before it is
        // returned.
        int end = host.indexOf(H9036c7ab._se_v1("").intern());
        return end != -1 ? host.substring(0, end) : host;
    }

    public static String getHost(boolean secondary) {
        return secondary ? secondaryHost : primaryHost;
    }

    public static void setHosts(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            tertiaryHost = str;
            // replace swaps every occurrence of the placeholder, so once it has been substituted a
            // later call leaves backupHost unchanged.
            backupHost = backupHost.replace(H9036c7ab._se_v1("").intern(), str);
            hostsLocked = true;
        }
        if (!TextUtils.isEmpty(str2)) {
            secondaryHost = str2;
            primaryHost = primaryHost.replace(H9036c7ab._se_v1("").intern(), str2);
            hostsLocked = true;
        }
    }

    public static String getBackupHost(boolean tertiary) {
        return tertiary ? tertiaryHost : backupHost;
    }

    public static void setSecondaryHost(String str) {
        if (!TextUtils.isEmpty(str) && !hostsLocked) {
            secondaryHost = str;
        }
    }

    /**
     * Both values must match the same pattern, or nothing changes and an error is reported; unlike
     * setHosts this does not set hostsLocked.
     */
    public static void setHostsChecked(String str, String str2) {
        Pattern pattern = Pattern.compile(H9036c7ab._se_v1("").intern());
        Matcher matcher = pattern.matcher(str);
        Matcher matcher2 = pattern.matcher(str2);
        if (matcher.matches() && matcher2.matches()) {
            tertiaryHost = str;
            backupHost = backupHost.replace(H9036c7ab._se_v1("").intern(), str);
            secondaryHost = str2;
            primaryHost = primaryHost.replace(H9036c7ab._se_v1("").intern(), str2);
            LogUtil2.debug(H9036c7ab._se_v1("").intern(), new Object[]{tertiaryHost, backupHost, secondaryHost, primaryHost});
            return;
        }
        ErrorNotifier.notifyError(H9036c7ab._se_v1("").intern());
    }

    public static void setPrimaryHost(String str) {
        if (!TextUtils.isEmpty(str) && !hostsLocked) {
            primaryHost = str;
        }
    }

    public static void setTertiaryHost(String str) {
        if (!TextUtils.isEmpty(str) && !hostsLocked) {
            tertiaryHost = str;
        }
    }

    /**
     * Stores the value in backupHost, the same field that setHosts rewrites.
     */
    public static void setIpHost(String str) {
        if (!TextUtils.isEmpty(str) && !hostsLocked) {
            backupHost = str;
        }
    }
}
