/*
 * Static helpers that read connectivity state. getNetType maps the active network to WIFI, to a
 * mobile generation taken from the radio subtype, or to NONE, and it is what the receiver, the
 * callback and the manager use. isConnected and isNetworkAvailable give yes/no answers about
 * connectivity. hasSystemProperties and isVpnActive check two JVM properties and look for any
 * VPN-transport network. getNetType and isConnected take their context from NetworkManager and so
 * need its init first; isNetworkAvailable uses the context passed in, and isVpnActive uses the
 * application from Utils.
 */
package com.owen.im.net.listener.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.Utils;
import com.owen.im.net.listener.manager.NetworkManager;

public class NetworkUtils {

    public static NetType getNetType() {
        ConnectivityManager manager = (ConnectivityManager) NetworkManager.getInstance().getContext().getSystemService(StringDecoder
                ._se_v1("").intern());
        if (null == manager) {
            return NetType.NONE;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (null == networkInfo) {
            return NetType.NONE;
        }
        // Only mobile and Wi-Fi types are classified. Any other active type falls through to NONE.
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = networkInfo.getSubtype();
            // Subtypes map by radio technology: NETWORK_TYPE_LTE gives TYPE4G, NETWORK_TYPE_HSPAP
            // gives TYPE3G and NETWORK_TYPE_EDGE gives TYPE2G.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetType.TYPE2G;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NetType.TYPE3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetType.TYPE4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetType.TYPE5G;
            }
            // Any subtype not listed returns NONE, even though a mobile network is active.
            return NetType.NONE;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        return NetType.NONE;
    }

    public static boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) NetworkManager.getInstance().getContext().getSystemService(StringDecoder._se_v1("").intern());
        if (null == cm) {
            return false;
        }
        // Any network that reports CONNECTED makes this true, not only the active one. A null
        // array gives false.
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (NetworkInfo n : info) {
                if (n.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(StringDecoder._se_v1("").intern());
        // On API 23 and above the answer is whether the active network is validated. If its
        // capabilities are null, for example with no active network, the older NetworkInfo check
        // below decides.
        if (Build.VERSION.SDK_INT >= 23) {
            Network network = connectivity.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivity.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                return networkCapabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // The network must report both isConnected and the CONNECTED state.
        return info != null
                && info.isConnected()
                && info.getState() == NetworkInfo.State.CONNECTED;
    }

    public static boolean hasSystemProperties() {
        String firstProperty =
                System.getProperty(StringDecoder._se_v1("").intern());
        String secondProperty =
                System.getProperty(StringDecoder
                ._se_v1("")
                .intern());
        // True only when both properties are set. If one is set and the other is absent, the
        // result is false.
        return firstProperty != null && secondProperty != null;
    }

    public static boolean isVpnActive() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) Utils.getApp().getSystemService(StringDecoder._se_v1("").intern());
        if (null != connectivityManager) {
            Network[] networks = connectivityManager.getAllNetworks();
            // Any network with the VPN transport counts, active or not. A null manager gives
            // false.
            for (Network network : networks) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (null != capabilities && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }
        }
        return false;
    }
}
