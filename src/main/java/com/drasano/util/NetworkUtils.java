/*
 * Reads the current network state through ConnectivityManager and the app's enabled state through
 * PackageManager, keeping no state between calls. getNetType maps the active network's legacy type
 * and mobile subtype onto NetType values, and isNetworkConnected checks for internet capability
 * with a split by API level. The three detail methods return the string form of the active
 * network's capabilities, info or link properties.
 */
package com.drasano.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import apkmanager.stringen.v1.H9036c7ab;

public class NetworkUtils {
    /**
     * NONE covers a missing manager or active network, an unlisted mobile subtype and any type
     * other than mobile or Wi-Fi, so it does not only mean offline.
     */
    public static NetType getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(H9036c7ab._se_v1("").intern());

        if (cm == null) {
            return NetType.NONE;
        }

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return NetType.NONE;
        }

        int nType = activeNetworkInfo.getType();

        // mobile
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            // Subtypes are grouped by generation; for example NETWORK_TYPE_HSPAP returns TYPE3G,
            // while only NETWORK_TYPE_LTE returns TYPE4G.
            switch (activeNetworkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return NetType.TYPE2G;

                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return NetType.TYPE3G;

                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetType.TYPE4G;

                // 5G
                case 20: // NETWORK_TYPE_NR
                    return NetType.TYPE5G;

                default:
                    return NetType.NONE;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }

        return NetType.NONE;
    }

    /**
     * getRestrictBackgroundStatus exists from API 24 (N); before that, and for the whitelisted or
     * disabled statuses, the result is false.
     */
    public static boolean isBackgroundRestricted(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(H9036c7ab._se_v1("").intern());

        if (cm == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && cm.getRestrictBackgroundStatus()
                == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
            return true;
        }

        return false;
    }

    /**
     * Checks the app's own enabled setting, not a network setting: only DISABLED and DISABLED_USER
     * give true, while DEFAULT, ENABLED and DISABLED_UNTIL_USED give false.
     */
    public static boolean isAppNetworkDisabled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int appStatus = packageManager.getApplicationEnabledSetting(context.getPackageName());
        return appStatus == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || appStatus == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(H9036c7ab._se_v1("").intern());

        if (cm == null) {
            return false;
        }

        // getActiveNetwork and getNetworkCapabilities need API 23 (M); older releases fall back to
        // NetworkInfo.isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }

            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities == null) {
                return false;
            }

            // The capability means the network claims internet access, not that the access was
            // validated.
            return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }

            return activeNetworkInfo.isConnected();
        }
    }

    /**
     * Returns "" when the manager or active network is missing; a null capabilities object becomes
     * the text "null" through String.valueOf.
     */
    public static String getNetworkDetail(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        return network == null ? "" : String.valueOf(cm.getNetworkCapabilities(network));
    }

    /**
     * Gives "" only when the manager is missing; with no active network, String.valueOf yields
     * "null".
     */
    public static String getConnectionDetail(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? "" : String.valueOf(cm.getActiveNetworkInfo());
    }

    /**
     * Same lookup as getNetworkDetail, but renders the LinkProperties of the active network.
     */
    public static String getLinkDetail(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        return network == null ? "" : String.valueOf(cm.getLinkProperties(network));
    }
}
