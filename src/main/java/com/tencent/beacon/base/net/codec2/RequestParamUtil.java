/*
 * Builds the metadata and parameters sent with each request, and applies values taken from
 * responses. buildRequestPackage fills a RequestPackage from device and SDK singletons and joins
 * the caller's params into its reserved string with joinParams. sanitizeParams cleans and
 * size-checks event params before use. Two static maps hold shared parameters: getReportParams and
 * getDefaultParams add entries to them and return the live maps, not copies. On the response side,
 * adjustServerTime stores a clock offset, and the header methods store a cached key and a server
 * host in StrategyConfig. getActiveNetwork feeds both connectivity queries.
 */
package com.tencent.beacon.base.net.codec2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.core.common.ReportLogger;
import com.tencent.beacon.config.BasicInfo;
import com.tencent.beacon.config.DeviceInfo;
import com.tencent.beacon.core.config.HardwareInfo;
import com.tencent.beacon.core.config.SdkInfo;
import com.tencent.beacon.config2.BeaconConfig;
import com.tencent.beacon.config2.StrategyConfig;
import com.tencent.beacon.base.util.CryptoUtil;
import com.tencent.beacon.base.util.ErrorNotifier;
import com.tencent.beacon.base.util.LogUtil2;
import com.tencent.beacon.pack.RequestPackage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 请求参数
 */
public final class RequestParamUtil {

    /**
     * Seeded with five entries at class load. getReportParams and refreshCommonParams add more
     * later, and since the same map is returned, entries persist across calls.
     */
    private static final Map<String, String> commonParams = new HashMap<>(8);
    /**
     * Copied once from commonParams in the static block, so later additions to commonParams never
     * reach it.
     */
    private static final Map<String, String> defaultParams = new HashMap<>(7);

    static {
        commonParams.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        commonParams.put(StringDecoder._se_v1("").intern(), String.valueOf(2));
        commonParams.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        commonParams.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        // The retry count is read once at class load; later changes to BeaconConfig do not update
        // this entry.
        commonParams.put(StringDecoder._se_v1("").intern(), String.valueOf(BeaconConfig.getInstance().getRetryCount()));
        defaultParams.putAll(commonParams);
    }

    /**
     * 构造数据包
     */
    public static RequestPackage buildRequestPackage(int cmd, byte[] sBuffer, Map<String, String> params, String appkey) {
        SdkInfo sc = SdkInfo.getInstance();
        DeviceInfo di = DeviceInfo.getInstance();
        RequestPackage r = new RequestPackage();
        r.model = HardwareInfo.getInstance().getModel();
        r.osVersion = di.getOsVersion();
        r.platformId = sc.getPlatformId();
        r.appkey = appkey;
        r.appVersion = BasicInfo.getAppVersion();
        r.sdkId = sc.getSdkId();
        r.sdkVersion = sc.getSdkVersion();
        r.cmd = cmd;
        // Encryption and compression types are the same for every package, whatever cmd is.
        r.encryType = 3;
        r.zipType = 2;
        r.sBuffer = sBuffer;
        // Null params give an empty reserved string.
        r.reserved = joinParams(params);
        return r;
    }

    /**
     * 获取公共参数
     */
    public synchronized static Map<String, String> getReportParams() {

        StrategyConfig strategyConfig = StrategyConfig.getInstance();

        // Refreshes when empty, then stores whatever getEncodedData returns, even if it is still
        // empty.
        if (TextUtils.isEmpty(strategyConfig.getEncodedData())) {
            LogUtil2.debug(StringDecoder._se_v1("").intern());
            strategyConfig.refreshEncodedData();
        }

        commonParams.put(StringDecoder._se_v1("").intern(), strategyConfig.getEncodedData());

        // The extra entry is only added for network type 1, but it is never removed, so it stays
        // after the type changes.
        if (BeaconConfig.getInstance().getNetworkType() == 1) {
            commonParams.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        }

        // The server host entry is refreshed only when data reporting is disabled.
        if (!BeaconConfig.getInstance().isDataReportEnabled()) {
            // 补充服务端地址参数
            refreshCommonParams();
        }

        // The lock covers only this method; callers reading or changing the returned map
        // afterwards do so unsynchronized.
        return commonParams;
    }

    /**
     * 处理参数
     */
    @Nullable
    public static Map<String, String> sanitizeParams(String evtCode, Map<String, String> params) {
        // Null input gives null, which is the same result as an oversized map.
        if (params == null) {
            return null;
        }

        Map<String, String> cleansedParams = new HashMap<>();

        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        // Running total of cleaned key and value lengths, checked against the overall limit after
        // the loop.
        int size = 0;
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();

            // Null keys are logged and skipped without being reported.
            if (entry.getKey() == null) {
                LogUtil2.error(StringDecoder._se_v1("").intern());
                continue;
            }

            String key = String.valueOf(entry.getKey());
            String desc = StringDecoder._se_v1("").intern();

            // The key must be non-blank and every character of the untrimmed key must be in
            // 0x20–0x7E. Otherwise it is dropped and reported, using desc's initial value as the
            // prefix.
            if (key.trim().length() > 0 && isPrintable(key)) {
                String trimmedKey = key.trim();

                // Over-long keys are kept, cut to their first 64 characters and reported. For
                // example, a 70-character key keeps characters 0–63.
                if (trimmedKey.length() > 64) {
                    trimmedKey = trimmedKey.substring(0, 64);

                    desc = StringDecoder._se_v1("").intern() + evtCode + StringDecoder._se_v1("").intern() + trimmedKey + StringDecoder._se_v1("").intern();
                    ReportLogger.getInstance().report(StringDecoder._se_v1("").intern(), desc);
                    ErrorNotifier.onError(desc);
                }

                // These substitutions run after the 64-character cut, so the length limit applies
                // to the key before replacement.
                trimmedKey = trimmedKey.replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                        .replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                        .replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                String value = entry.getValue();
                // A null value becomes an empty string and the key is still included.
                if (value == null) {
                    value = "";
                } else {
                    value = String.valueOf(entry.getValue()).trim();
                }

                // Values over 20480 characters (20 × 1024) are reported, then cut to 20480.
                if (value.length() > 20480) {
                    desc = StringDecoder._se_v1("").intern() + evtCode + StringDecoder._se_v1("").intern() + trimmedKey + StringDecoder._se_v1("").intern();
                    ReportLogger.getInstance().report(StringDecoder._se_v1("").intern(), desc);
                    ErrorNotifier.onError(desc);
                    value = value.substring(0, 20480);
                }

                // Line breaks become spaces; the three further substitutions also run after
                // truncation.
                value = value.replace('\n', ' ').replace('\r', ' ')
                        .replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                        .replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                        .replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                // Distinct keys that clean to the same string overwrite each other here, but size
                // still counts both.
                cleansedParams.put(trimmedKey, value);

                size += trimmedKey.length() + value.length();
            } else {
                LogUtil2.warn(StringDecoder._se_v1("").intern(), key);
                ReportLogger.getInstance().report(StringDecoder._se_v1("").intern(), desc + evtCode + StringDecoder._se_v1("").intern() + key + StringDecoder._se_v1("").intern());
            }
        }

        // Above 46080 characters (45 × 1024) the whole map is discarded. Three 20480-character
        // values with short keys already total more than 61440, so they give null.
        if (size > 46080) {
            String desc = StringDecoder._se_v1("").intern() + evtCode + StringDecoder._se_v1("").intern();
            ReportLogger.getInstance().report(StringDecoder._se_v1("").intern(), desc);
            ErrorNotifier.onError(desc);
            return null;
        } else {
            return cleansedParams;
        }
    }

    /**
     * 获取当前网络类型
     */
    public static String getNetworkType() {
        // Three outcomes: no active network (including realtime disabled) gives one constant,
        // Wi-Fi gives another, and any other type gives an empty string.
        NetworkInfo networkInfo = getActiveNetwork();

        if (networkInfo == null) {
            return StringDecoder._se_v1("").intern();
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return StringDecoder._se_v1("").intern();
        }

        return "";
    }

    public static boolean isNetworkConnected() {
        NetworkInfo activeNetwork = getActiveNetwork();
        // Requires both an active network and isConnected; a network that is only connecting
        // counts as disconnected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Adds three entries to the shared defaultParams on every call, overwriting earlier values,
     * and returns that same map.
     */
    public static synchronized Map<String, String> getDefaultParams() {
        Map<String, String> params = defaultParams;
        params.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        params.put(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        params.put(StringDecoder._se_v1("").intern(), String.valueOf(2));

        return params;
    }

    public static void adjustServerTime(long send, long serverTime, String url) {
        LogUtil2.debugWithTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + serverTime + StringDecoder._se_v1("").intern() + url);

        SdkInfo sc = SdkInfo.getInstance();
        sc.setRequestUrl(url);
        // Midpoint of send time and now estimates when the server stamped its time. Example: send
        // 1000, now 1200 gives 1100; serverTime 1500 stores an offset of 400. send must use the
        // same clock and unit as CryptoUtil.currentTime.
        long stt = (send + CryptoUtil.currentTime()) / 2;
        sc.setServerTimeOffset(serverTime - stt);
    }

    public static void processResponseHeaders(Map<String, List<String>> headerFields) {

        String multiValueKey = StringDecoder._se_v1("").intern();
        String firstValueKey = StringDecoder._se_v1("").intern();

        // The two keys are built before this check; a null map stores nothing.
        if (headerFields == null) {
            return;
        }
        try {
            if (headerFields.containsKey(firstValueKey)) {
                List<String> values = headerFields.get(firstValueKey);
                if (values != null) {
                    // Only the first value is used. An empty list throws and lands in the catch.
                    // String.valueOf turns a null element into the text "null", so
                    // storeSessionValue's null check does not stop it.
                    storeSessionValue(String.valueOf(values.get(0)));
                }
            }
            if (headerFields.containsKey(multiValueKey)) {
                // A key present with a null list throws here and is caught below.
                Iterator<String> iterator = headerFields.get(multiValueKey).iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if (next.contains(StringDecoder._se_v1("").intern())) {
                        // Keeps the part before the first ';'. An entry without ';' makes
                        // substring throw, which ends the loop through the catch.
                        String prefix = next.substring(0, next.indexOf(';'));
                        storeHeaderValue(prefix);
                    }
                }
            }
        } catch (Throwable e) {
            // Values stored before the failure stay stored; the error is logged and reported, not
            // rethrown.
            String err = StringDecoder._se_v1("").intern() + e.getMessage();
            LogUtil2.error(err);
            ReportLogger.getInstance().report(StringDecoder._se_v1("").intern(), err);
        }
    }

    private static void storeSessionValue(String value) {
        if (value == null) {
            return;
        }
        LogUtil2.debugWithTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), value);
        // The value becomes StrategyConfig's cached key.
        StrategyConfig.getInstance().setCachedKey(value);
    }

    private static void storeHeaderValue(String value) {
        if (value == null) {
            return;
        }
        LogUtil2.debug(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), value);
        // Passed on to StrategyConfig as the server host.
        StrategyConfig.getInstance().updateServerHost(value);
    }

    /**
     * Scans from the last character to the first without stopping early, and returns false if any
     * character is outside 0x20–0x7E. An empty string returns true; "a\tb" returns false because
     * tab is 0x09.
     */
    public static boolean isPrintable(String str) {
        int len = str.length();
        boolean isPrintable = true;

        while ((--len) >= 0) {
            // 0x20空格；0x7f <del>小于等于这个的各种乱码
            char ch = str.charAt(len);
            if (!(ch >= 0x20 && ch < 0x7f)) {
                isPrintable = false;
            }
        }

        return isPrintable;
    }

    public static void applyHeaderValues(Map<String, String> header) {
        String firstValueKey = StringDecoder._se_v1("").intern();

        if (header == null) {
            return;
        }
        try {
            if (header.containsKey(firstValueKey)) {
                // Single-valued variant of the response header handling that only stores the
                // cached key; a key mapped to null stores the text "null".
                storeSessionValue(String.valueOf(header.get(firstValueKey)));
            }
        } catch (Throwable e) {
            String err = StringDecoder._se_v1("").intern() + e.getMessage();
            LogUtil2.error(err);
            ReportLogger.getInstance().report(StringDecoder._se_v1("").intern(), err);
        }
    }

    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    public static NetworkInfo getActiveNetwork() {

        // With realtime disabled this returns null, so isNetworkConnected is false and
        // getNetworkType returns its no-network constant.
        if (!BeaconConfig.getInstance().isRealtimeEnabled()) {
            // 配置关闭时不检测网络状态
            return null;
        }

        Context context = SdkInfo.getInstance().getContext();
        String ns = StringDecoder._se_v1("").intern();
        try {
            // Any throwable, for instance from a null context, is logged and the method returns
            // null.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(ns);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Throwable e) {
            LogUtil2.logThrowable(e);
        }

        return null;
    }

    /**
     * 拼接参数
     */
    public static String joinParams(Map<String, String> params) {
        // Null gives an empty string. Unlike sanitizeParams, this applies no length limits.
        if (params == null) {
            return "";
        }

        StringBuilder reserved = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // 拼接key
            String uploadKey = entry.getKey();
            if (uploadKey.trim().length() > 0 && isPrintable(uploadKey)) {
                uploadKey = uploadKey.trim();
                // Each accepted entry appends a leading separator, the cleaned key, a key/value
                // separator and the value; the final substring removes the first character of the
                // result.
                reserved.append(StringDecoder._se_v1("").intern()).append(
                        uploadKey.replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                                .replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                                .replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                );

                reserved.append(StringDecoder._se_v1("").intern());

                // 拼接value
                String uploadValue = entry.getValue();
                if (uploadValue == null) {
                    // For a null value, the key and its separator are already appended and only
                    // the value is omitted.
                    continue;
                }
                uploadValue = uploadValue.trim();
                uploadValue = uploadValue.replace('\n', ' ').replace('\r', ' ')
                        .replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                        .replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern())
                        .replace(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                reserved.append(uploadValue);
            } else {
                LogUtil2.warn(StringDecoder._se_v1("").intern(), entry.getKey());
            }
        }

        // The first character is dropped; if no entry was accepted the result is an empty string.
        return reserved.length() > 0 ? reserved.substring(1) : "";
    }

    private static void refreshCommonParams() {
        StrategyConfig config = StrategyConfig.getInstance();
        if (config == null) {
            return;
        }

        String serverHost = config.getServerHost();

        // When no host is known, the message is logged and reported, and any earlier host entry
        // stays in commonParams.
        if (serverHost != null) {
            commonParams.put(StringDecoder._se_v1("").intern(), serverHost);
        } else {
            String desc = StringDecoder._se_v1("").intern();
            LogUtil2.debug(desc);
            ReportLogger.getInstance().report(StringDecoder._se_v1("").intern(), desc);
        }
    }
}
