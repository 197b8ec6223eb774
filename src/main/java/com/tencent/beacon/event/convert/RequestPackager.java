/*
 * Packs EventBeans into a RequestPackageV2 and wraps it in a JceRequestEntity for sending, and
 * holds the string checks that other code uses on keys, event codes, names and values.
 * buildJceRequest calls buildRequestPackage, which turns each bean into an EventRecordV2, adds one
 * map of device and SDK values shared by all records, fills header fields from the SDK singletons
 * and, when isWifiOnly is true, blanks configured keys through addExtraCommon. The normalizing
 * helpers share isPrintable, which accepts only ASCII 0x20–0x7E, and they cap lengths at 16, 50 or
 * 128 characters.
 */
package com.tencent.beacon.event.convert;

import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.net.RequestType;
import com.tencent.beacon.base.net.call.JceRequestEntity;
import com.tencent.beacon.base.net.codec2.HostConfig;
import com.tencent.beacon.base.util.CryptoUtil;
import com.tencent.beacon.base.util.DebugMode;
import com.tencent.beacon.base.util.LogUtil2;
import com.tencent.beacon.config2.BeaconConfig;
import com.tencent.beacon.config.BasicInfo;
import com.tencent.beacon.config.DeviceInfo;
import com.tencent.beacon.core.config.IdentityInfo;
import com.tencent.beacon.core.config.SdkCore;
import com.tencent.beacon.core.report.ReportLogger;
import com.tencent.beacon.core.report.ReportSender;
import com.tencent.beacon.event.EventBean;
import com.tencent.beacon.event.open.EventType;
import com.tencent.beacon.module.BeaconModule;
import com.tencent.beacon.pack.EventRecordV2;
import com.tencent.beacon.pack.RequestPackageV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 事件上报打包工具类
 *
 */
public final class RequestPackager {
    /**
     * Event codes that match this pattern are skipped by logInvalidParams.
     */
    private final static Pattern ignoredCodePattern = Pattern.compile(StringDecoder._se_v1("").intern());
    /**
     * Param keys that match this pattern are the ones logInvalidParams collects into its report.
     */
    private final static Pattern validKeyPattern = Pattern.compile(StringDecoder._se_v1("").intern());
    private final static Random randomSource = new Random();

    /**
     * 构建发送的{@link JceRequestEntity}对象
     *
     * @param eventList         事件列表
     * @param isImmediateResend 是否立即补发
     * @return {@link JceRequestEntity}
     */
    public static JceRequestEntity buildJceRequest(List<EventBean> eventList, boolean isImmediateResend) {
        // 区分发送类型
        int sendType = isImmediateResend ? 2 : 1;

        // 构造请求体
        RequestPackageV2 request = buildRequestPackage(eventList);

        // The app key comes from SdkCore, not from the events, so a batch holding beans with other
        // app keys still goes out under this single key.
        String appKey = SdkCore.getInstance().getAppKey();
        // The URL and the host come from HostConfig with false and true, and the host is paired
        // with port 8081. The send type is 2 for an immediate resend and 1 otherwise.
        JceRequestEntity jceRequestEntity = JceRequestEntity.builder()
                .requestType(RequestType.EVENT)
                .sendType(sendType)
                .url(HostConfig.getHost(false))
                .host(HostConfig.getHost(true), 8081)
                .appKey(appKey)
                .header(StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern())
                .body(request)
                .build();
        return jceRequestEntity;
    }

    /**
     * 构建单条事件上报请求包
     * @param event 事件
     * @return {@link RequestPackageV2}
     */
    public static RequestPackageV2 buildSinglePackage(EventBean event) {
        // Wraps one event in a list so single sends use the same packaging path as batches.
        List<EventBean> eventList = new ArrayList<>();
        eventList.add(event);
        return buildRequestPackage(eventList);
    }

    /**
     * 创建事件上报请求包
     *
     * @param events 事件集
     * @return {@link RequestPackageV2}
     */
    public static RequestPackageV2 buildRequestPackage(List<EventBean> events) {
        RequestPackageV2 request = new RequestPackageV2();

        // These header fields are read fresh on every call, so each package reflects current
        // device and SDK state.
        request.appVersion = BasicInfo.getAppVersion();
        request.common = buildCommonParams();

        ArrayList<EventRecordV2> eventRecordList = new ArrayList<>();
        // toEventRecord returns null for a null bean, and such entries are left out, so a list of
        // three with one null yields two records.
        for (EventBean event : events) {
            EventRecordV2 record = toEventRecord(event);
            if (record != null) {
                eventRecordList.add(record);
            }
        }
        request.events = eventRecordList;

        SdkCore sdkCore = SdkCore.getInstance();
        request.mainAppKey = sdkCore.getAppKey();
        request.model = IdentityInfo.getInstance().getModel();
        request.osVersion = DeviceInfo.getInstance().getOsVersion();
        request.packageName = BasicInfo.getPackageName();
        request.platformId = sdkCore.getPlatformId();
        request.sdkId = sdkCore.getSdkId();
        request.sdkVersion = sdkCore.getSdkVersion();
        request.reserved = "";

        // 构造额外公共参数
        if (BeaconConfig.getInstance().isWifiOnly()) {
            addExtraCommon(request);
        }

        return request;
    }

    /**
     * 清理keyName
     *
     * @param keyName key名称
     * @return string key名称
     */
    public static String truncateKey(String keyName) {
        // The decoded default is returned for null, blank or non-printable keys.
        String out = StringDecoder._se_v1("").intern();
        if (keyName == null || keyName.trim().length() == 0) {
            return out;
        }
        // The key is trimmed before both the check and the cut. For example, "
        // abcdefghijklmnopqrst " becomes "abcdefghijklmnop", the first 16 characters.
        if (isPrintable(keyName.trim())) {
            out = keyName.trim();
            out = out.length() > 16 ? out.substring(0, 16) : out;
        } else {
            // A non-printable key is only logged, and out keeps the decoded default.
            LogUtil2.error(StringDecoder._se_v1("").intern() + keyName);
        }
        return out;
    }

    /**
     * Builds one map per package that is shared by all its records, with a fixed set of device and
     * app entries. getSystemInfo is turned into a string with + "".
     */
    private static Map<String, String> buildCommonParams() {
        Map<String, String> map = new HashMap<>();
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        SdkCore sdkCore = SdkCore.getInstance();
        map.put(StringDecoder._se_v1("").intern(), deviceInfo.getSystemInfo() + "");
        map.put(StringDecoder._se_v1("").intern(), BasicInfo.getAppLabel(sdkCore.getContext()));
        map.put(StringDecoder._se_v1("").intern(), BasicInfo.getAbi());
        map.put(StringDecoder._se_v1("").intern(), deviceInfo.getAppUpdateTime(sdkCore.getContext()));
        map.put(StringDecoder._se_v1("").intern(), String.valueOf(deviceInfo.getDensityDpi()));
        map.put(StringDecoder._se_v1("").intern(), deviceInfo.isEmulator() ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern());
        map.put(StringDecoder._se_v1("").intern(), deviceInfo.getLanguage2());
        map.put(StringDecoder._se_v1("").intern(), deviceInfo.getScreenSize());
        map.put(StringDecoder._se_v1("").intern(), deviceInfo.getSystemProperty());
        map.put(StringDecoder._se_v1("").intern(), Build.BRAND);
        map.put(StringDecoder._se_v1("").intern(), deviceInfo.getUniqueId());

        // Identity values are added only when non-empty, so a device that lacks an ID has no entry
        // for it rather than an empty one.
        IdentityInfo sessionHelper = IdentityInfo.getInstance();
        if (!TextUtils.isEmpty(sessionHelper.getModel())) {
            map.put(StringDecoder._se_v1("").intern(), sessionHelper.getModel());
        }
        if (!TextUtils.isEmpty(sessionHelper.getDeviceId())) {
            // + "" keeps the value a String, and a null would become the text "null", but
            // TextUtils.isEmpty already returns true for null.
            map.put(StringDecoder._se_v1("").intern(), sessionHelper.getDeviceId() + "");
        }
        if (!TextUtils.isEmpty(sessionHelper.getAndroidId())) {
            map.put(StringDecoder._se_v1("").intern(), sessionHelper.getAndroidId());
        }
        if (!TextUtils.isEmpty(sessionHelper.getSubscriberId())) {
            map.put(StringDecoder._se_v1("").intern(), sessionHelper.getSubscriberId());
        }
        if (!TextUtils.isEmpty(sessionHelper.getSerial())) {
            map.put(StringDecoder._se_v1("").intern(), sessionHelper.getSerial());
        }
        if (!TextUtils.isEmpty(sessionHelper.getAdvertisingId())) {
            map.put(StringDecoder._se_v1("").intern(), sessionHelper.getAdvertisingId());
        }
        if (!TextUtils.isEmpty(sessionHelper.getVendorId())) {
            map.put(StringDecoder._se_v1("").intern(), sessionHelper.getVendorId());
        }
        if (!TextUtils.isEmpty(sessionHelper.getHardwareId())) {
            map.put(StringDecoder._se_v1("").intern(), sessionHelper.getHardwareId());
        }
        return map;
    }

    private static void addExtraCommon(RequestPackageV2 request) {
        // 添加common内
        Set<String> commonSet = BeaconConfig.getInstance().getBlockedEvents();
        if (commonSet != null && !commonSet.isEmpty()) {
            for (String keyName : commonSet) {
                request.common.put(keyName, "");
            }
        }
        // 瘦身字段
        Set<String> set = BeaconConfig.getInstance().getAllowedEvents();
        // In every record, each map key that is also in this set has its value replaced by "".
        // Keys not in the set are left untouched and nothing is removed. Putting to an existing
        // key changes no map structure, so iterating keySet stays valid.
        if (set != null && !set.isEmpty()) {
            for (EventRecordV2 eventRec : request.events) {
                // mapValue is whatever EventBean.getEventValue returned in toEventRecord, so these
                // puts change that map.
                Set<String> verKeys = eventRec.mapValue.keySet();
                for (String key : verKeys) {
                    if (set.contains(key)) {
                        eventRec.mapValue.put(key, "");
                    }
                }
            }
        }
    }

    /**
     * Returns true only when every char lies in 0x20–0x7E. The loop runs from the last char to the
     * first and does not stop early. An empty string returns true.
     */
    private static boolean isPrintable(String val) {
        int count = val.length();
        boolean isPrintable = true;
        while (--count >= 0) {
            char ch = val.charAt(count);
            if (ch < 0x20 || ch >= 0x7F) {
                isPrintable = false;
            }
        }
        return isPrintable;
    }

    /**
     * 判断参数是否合法
     *
     * @param eventCode eventCode
     * @param params    参数Map
     */
    public static void logInvalidParams(String eventCode, Map<String, String> params) {
        // Checks do nothing unless CryptoUtil.isEnabled(1) is true.
        if (!CryptoUtil.isEnabled(1)) {
            return;
        }
        if (ignoredCodePattern.matcher(eventCode).matches()) {
            return;
        }
        StringBuilder keys = new StringBuilder();
        // Matching keys are joined, each followed by the decoded separator, so the separator also
        // ends the list.
        for (String key : params.keySet()) {
            if (validKeyPattern.matcher(key).matches()) {
                keys.append(key).append(StringDecoder._se_v1("").intern());
            }
        }
        // If no key matches, nothing is logged or reported.
        if (keys.length() == 0) {
            return;
        }

        // The format string takes the event code first and then the joined keys. The same message
        // goes to the debug log and to ReportLogger.
        String message = String.format(StringDecoder._se_v1("").intern(), eventCode, keys.toString());
        LogUtil2.debug(message, new Object[0]);
        ReportLogger.getInstance().report(StringDecoder._se_v1("").intern(), message);
    }

    /**
     * 判断事件类型值是否合法
     *
     * @param type 类型{@link EventType}
     * @return 是否合法
     */
    public static boolean isValidType(int type) {
        // Only 0 is invalid, and 0 is what getEventTypeValue returns for any type it does not
        // list.
        return type != 0;
    }

    public static int getEventTypeValue(EventType eventType) {
        // The starting value 3 is kept only by IMMEDIATE_MSF, whose case breaks without setting
        // res.
        int res = 3;
        switch (eventType) {
            // REALTIME and DT_REALTIME share value 1, and IMMEDIATE gets 2. Every other enum
            // constant, DT_NORMAL included, falls to default and gets 0. A null eventType makes
            // the switch throw NullPointerException.
            case REALTIME:
            case DT_REALTIME:
                res = 1;
                break;
            case IMMEDIATE_MSF:
                break;
            case IMMEDIATE:
                res = 2;
                break;
            default:
                res = 0;
                break;
        }
        return res;
    }

    /**
     * Copies the bean field by field. A null apn or srcIp becomes "", while the other fields, app
     * key included, pass through as they are.
     */
    private static EventRecordV2 toEventRecord(EventBean event) {
        if (event == null) return null;
        EventRecordV2 record = new EventRecordV2();
        record.appKey = event.getAppKey();
        record.apn = event.getApn() != null ? event.getApn() : "";
        record.srcIp = event.getSrcIp() != null ? event.getSrcIp() : "";
        record.eventCode = event.getEventCode();
        record.valueType = event.getValueType();
        record.mapValue = event.getEventValue();
        record.byteValue = event.getByteValue();
        record.eventTime = event.getEventTime();
        record.eventResult = event.getEventResult();
        record.eventType = event.getEventType();
        record.reserved = event.getReserved();
        return record;
    }

    /**
     * 过滤事件code
     * @param keyName 事件code
     * @return 过滤后的事件code
     */
    public static String normalizeEventCode(String keyName) {
        // The decoded errorKey tags every report made by this method.
        String errorKey = StringDecoder._se_v1("").intern();
        // Empty input is reported only when DebugMode is enabled, but "" is returned either way.
        if (TextUtils.isEmpty(keyName)) {
            if (DebugMode.enabled.get()) {
                ReportSender sender = ReportLogger.getInstance();
                String error = StringDecoder._se_v1("").intern();
                sender.report(errorKey, error);
                DebugMode.onError(error);
            }
            return "";
        }
        // '|' is replaced with '_' before trimming, so " a|b " becomes "a_b".
        String results = keyName.replace('|', '_').trim();
        if (isPrintable(results)) {
            // Codes over 128 characters are reported and then cut. For example, a 130-character
            // code keeps its first 128.
            if (results.length() > 128) {
                String error = keyName + StringDecoder._se_v1("").intern();
                ReportLogger.getInstance().report(errorKey, error);
                DebugMode.onError(error);
                results = results.substring(0, 128);
            }
        } else {
            // Non-printable codes are reported with the original text and turned into "", unlike
            // truncateKey, which returns its decoded default.
            String error = keyName + StringDecoder._se_v1("").intern();
            ReportLogger.getInstance().report(errorKey, error);
            DebugMode.onError(error);
            results = "";
        }
        return results;
    }

    /**
     * null转空字符串
     * @param str 字符串
     * @return 原字符串或者空字符串
     */
    public static String emptyIfNull(String str) {
        // Both null and "" give "", and any other string is returned unchanged.
        return str != null && str.length() != 0 ? str : "";
    }

    /**
     * 清理value，限制长度
     *
     * @param value value名称
     * @return string value名称
     */
    public static String truncateParam(String value) {
        // Null or empty input returns the decoded default rather than "".
        if (value == null || value.length() == 0) {
            return StringDecoder._se_v1("").intern();
        }
        // Values longer than 50 characters are cut. For example, a 60-character value keeps
        // characters 0–49.
        return (value.length() > 50 ? value.substring(0, 50) : value);
    }

    /**
     * 规格化事件name
     * @param event 待规格化event
     * @return 规格化事件name
     */
    public static String normalizeEventName(String event) {
        String results = StringDecoder._se_v1("").intern();
        if (event == null || event.length() == 0) {
            return results;
        }

        // Same '|' to '_' replacement and trim as normalizeEventCode.
        String normalizedEvent = event.replace('|', '_').trim();

        if (isPrintable(normalizedEvent)) {
            // A name shorter than 5 characters is only logged and is still returned.
            if (normalizedEvent.length() < 5) {
                LogUtil2.error(StringDecoder._se_v1("").intern(), new Object[0]);
            }

            // Printable names are capped at 128 characters. Non-printable ones fall to the else
            // branch and keep the decoded default.
            results = normalizedEvent.length() > 128
                    ? normalizedEvent.substring(0, 128)
                    : normalizedEvent;
        } else {
            LogUtil2.error(StringDecoder._se_v1("").intern() + event);
        }
        return results;
    }

    /**
     * 创建module
     *
     * @param modulePath 模块对应类
     * @return BeaconModule 实例
     * @throws Exception
     */
    public static BeaconModule newModule(String modulePath) throws Exception {
        // Loads the class by its full name and builds it through its no-argument constructor. An
        // unknown name throws ClassNotFoundException, a class without an accessible no-arg
        // constructor throws from newInstance, and a class that is not a BeaconModule throws
        // ClassCastException at the cast.
        Class cls = Class.forName(modulePath);
        return (BeaconModule) cls.newInstance();
    }
}
