/*
 * Adds a missing scheme-style prefix to URL strings and checks their host.
 */
package com.alneno.base.utils;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import java.net.URL;

public class NetUtils {

    /**
     * Null or empty gives false. Input lacking both accepted prefixes gets the first one prepended
     * before parsing. The parsed host must contain a RegexUtil.containsSecondPattern match, and
     * any parse failure gives false.
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String prefix = StringDecoder._se_v1("").intern();
        if (!url.startsWith(prefix) && !url.startsWith(StringDecoder._se_v1("").intern())) {
            url = prefix + url;
        }
        try {
            URL netUrl = new URL(url);
            String host = netUrl.getHost();
            return RegexUtil.containsSecondPattern(host);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Null or empty becomes "". Input starting with any of the three prefixes is returned as is;
     * otherwise the first prefix is prepended.
     */
    public static String ensureUrlPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String prefix = StringDecoder._se_v1("").intern();
        if (!url.startsWith(prefix) && !url.startsWith(StringDecoder._se_v1("").intern()) && !url.startsWith(StringDecoder._se_v1("").intern())) {
            url = prefix + url;
        }
        return url;
    }

}
