/*
 * Static helpers that produce MD5-based device identifiers and read the version code or name of an
 * installed package.
 */
package com.alneno.jimsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import apkmanager.stringen.v1.StringDecoder;

import java.util.UUID;

public final class DeviceUtil {

    /**
     * Hashes a constant, so it returns the same value on every call; generateUuid hashes a random
     * UUID and differs each time.
     */
    public static String getFixedDeviceId() {
        return MD5Util.md5Text(StringDecoder._se_v1("").intern());
    }

    public static String generateUuid() {
        return MD5Util.md5Text(UUID.randomUUID().toString());
    }

    public static int getVersionCode(Context context) {
        return getVersionCodeForPackage(context, context.getPackageName());
    }

    /**
     * Returns -1 for a null context, a blank package name, or a package that is not installed.
     */
    public static int getVersionCodeForPackage(Context context, String packageName) {
        if (context == null) {
            return -1;
        }
        if (StringUtils.isBlank(packageName)) {
            return -1;
        }
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pInfo != null) {
                return pInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
        return -1;
    }

    public static String getVersionName(Context context) {
        return getVersionNameForPackage(context, context.getPackageName());
    }

    /**
     * Returns an empty string in the same cases where the version-code lookup returns -1.
     */
    public static String getVersionNameForPackage(Context context, String packageName) {
        if (context == null) {
            return "";
        }
        if (StringUtils.isBlank(packageName)) {
            return "";
        }
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pInfo != null) {
                return pInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }
}
