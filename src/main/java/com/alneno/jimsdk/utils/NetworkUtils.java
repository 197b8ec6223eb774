/*
 * Static network checks built on Android system services and system properties: URL path
 * extraction, airplane mode, connectivity, proxy and VPN state. The connectivity and VPN checks
 * get ConnectivityManager through the app held by Utils, so Utils must be initialised first. Both
 * return false when the service is unavailable.
 */
package com.alneno.jimsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.provider.Settings;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.Utils;

import java.net.URI;

public class NetworkUtils {
    /**
     * 获取URL路径
     *
     * @param url 链接地址
     */
    public static String getUrlPath(String url) {
        try {
            // If the URL has neither accepted prefix, one prefix is prepended and the default path
            // is added in front when missing, so URI parsing sees an absolute URL whose path can
            // be read.
            boolean hasPrefix = url.startsWith(H9036c7ab._se_v1("").intern());
            String defaultPath = H9036c7ab._se_v1("").intern();
            if (!hasPrefix
                    && !url.startsWith(H9036c7ab._se_v1("").intern())) {
                url = H9036c7ab._se_v1("").intern() + (!url.startsWith(defaultPath) ? defaultPath + url : url);
            }

            URI uri = new URI(url);
            String path = uri.getPath();

            // A URL with nothing after the host yields the default path rather than an empty
            // string.
            return (path == null || path.isEmpty()) ? defaultPath : path;
        } catch (Exception e) {
            // If URI parsing fails, the fallback is the URL as modified so far, cut at the first
            // '?', or the whole of it when there is none.
            int queryIndex = url.indexOf('?');
            return queryIndex != -1 ? url.substring(0, queryIndex) : url;
        }
    }

    /**
     * @param context 上下文
     */
    public static boolean isAirplaneModeOn(Context context) {
        // Reads a global setting that defaults to 0 when absent; any non-zero value counts as on.
        return Settings.Global.getInt(
                context.getContentResolver(),
                H9036c7ab._se_v1("").intern(),
                0) != 0;
    }

    /**
     * 判断网络连接是否正常
     *
     * @return true 有网络连接
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manage = (ConnectivityManager) Utils.getApp().getSystemService(H9036c7ab._se_v1("").intern());
        if (null == manage) {
            return false;
        }
        // Checks each network reported by the deprecated getAllNetworkInfo and returns true at the
        // first CONNECTED one. A null or empty array counts as no connection.
        @SuppressWarnings("deprecation")
        NetworkInfo[] netInfos = manage.getAllNetworkInfo();
        if (null == netInfos) {
            return false;
        }
        int len = netInfos.length;
        if (len <= 0) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            NetworkInfo.State state = netInfos[i].getState();
            if (state == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 两个系统属性都已设置时返回true
     */
    public static boolean isProxyEnabled() {
        String firstProperty = System.getProperty(H9036c7ab._se_v1("").intern());
        String secondProperty = System.getProperty(H9036c7ab._se_v1("").intern());
        // Returns true only when both properties are set. Their values are not inspected, so an
        // empty value still counts.
        return firstProperty != null && secondProperty != null;
    }

    /**
     * 判断系统是否开启了VPN连接
     *
     * @return true 开启VPN连接
     */
    public static boolean isVpnConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(H9036c7ab._se_v1("").intern());
        if (cm != null) {
            // Returns true as soon as any network carries the VPN transport; networks with null
            // capabilities are skipped.
            for (Network network : cm.getAllNetworks()) {
                NetworkCapabilities network_cap = cm.getNetworkCapabilities(network);
                if (network_cap != null && network_cap.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }
        }
        return false;
    }
}
