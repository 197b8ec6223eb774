/*
 * Static, stateless helpers for gzip-then-Base64 text encoding, the app's version code and name,
 * SIM operator values, yesterday's date and a blank-string test. The version lookups resolve the
 * package name, reject it through isBlank, then ask PackageManager, turning a blank or unknown
 * package into -1 or "".
 */
package com.drasano.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import apkmanager.stringen.v1.H9036c7ab;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

public class Utils {
    public static String compressToBase64(String pText) {
        return compressToBase64(pText, true);
    }

    /**
     * defaultVal picks the fallback for null, empty or failed input: true returns the input
     * itself, possibly null, and false returns ""; e.g. (null, false) gives "".
     */
    public static String compressToBase64(String pText, boolean defaultVal) {
        // Accepts a single String and compresses it to a Base64 encoded String
        if (pText == null || pText.isEmpty()) {
            return defaultVal ? pText : "";
        }

        try {
            byte[] input = pText.getBytes(StandardCharsets.UTF_8);

            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            // Closing the gzip stream writes the remaining compressed data and trailer, so it must
            // finish before toByteArray reads the bytes.
            try (OutputStream out = new GZIPOutputStream(byteStream)) {
                out.write(input);
            }

            // NO_WRAP keeps the result on one line without inserted newlines.
            return Base64.encodeToString(byteStream.toByteArray(), Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultVal ? pText : "";
    }

    public static int getVersionCode(Context context) {
        String packageName = getPackageName(context);
        if (isBlank(packageName)) {
            return -1;
        }

        try {
            PackageInfo pkgInfo =
                    context.getPackageManager().getPackageInfo(packageName, 0);

            return pkgInfo != null ? pkgInfo.versionCode : -1;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Unlike getVersionCode, a null context is accepted and yields "".
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }

        String packageName = getPackageName(context);
        if (isBlank(packageName)) {
            return "";
        }

        try {
            PackageInfo pkgInfo =
                    context.getPackageManager().getPackageInfo(packageName, 0);

            return pkgInfo != null ? pkgInfo.versionName : "";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * getSimOperator gives the SIM's MCC plus MNC digits; getSimOperatorName2 below uses the same
     * lookup for the provider name.
     */
    public static String getSimOperator2(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager)
                        context.getSystemService(
                                H9036c7ab._se_v1("").intern());
        return telephonyManager.getSimOperator();
    }

    public static String getSimOperatorName2(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager)
                        context.getSystemService(
                                H9036c7ab._se_v1("").intern());
        return telephonyManager.getSimOperatorName();
    }

    /**
     * Adding -1 to DATE rolls over month and year, so the first of a month becomes the last day of
     * the previous one; the time of day is kept.
     */
    public static Date getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);

        return calendar.getTime();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Uses Character.isWhitespace, so null, "" and " \t" count as blank, but a non-breaking space
     * does not.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }

        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }
}
