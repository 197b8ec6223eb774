/*
 * Keeps a process-wide primary and secondary user ID in one shared holder, plus an extra string,
 * all in static fields. The accessors are synchronized on the class lock. setIds is the only
 * writer of the IDs shown: it rejects calls where both are empty, and logs and reports any change
 * to a non-empty stored ID. It then overwrites both IDs and dispatches events through
 * EventDispatcher. Readers get the IDs one at a time or as a two-entry map.
 */
package com.tencent.beacon.config;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.core.event.BeaconEvent2;
import com.tencent.beacon.core.event.EventDispatcher;
import com.tencent.beacon.core.report.ReportLogger;
import com.tencent.beacon.base.util.LogUtil2;

import java.util.HashMap;
import java.util.Map;

public class AppInfoManager {

    /**
     * The single holder shared by all callers; getHolder(String) returns it whatever key is
     * passed.
     */
    private static UserIdHolder holder = new UserIdHolder();

    private static String extra = "";

    /**
     * Set once the first non-empty primary ID is stored, and nothing shown resets it, so event 13
     * fires at most once while the class is loaded.
     */
    private static boolean hasReported = false;

    /**
     * Always returns null, whatever arguments are passed.
     */
    public static UserIdHolder getHolder(Context context, String key) {
        return null;
    }

    public static UserIdHolder getHolder(String key) {
        return holder;
    }

    /**
     * 初始化AppInfoManager
     */
    public static void init() {

    }

    /**
     * 1.设置主ID和副ID，两者同时为空时不做任何修改。
     * 2.与已有ID不一致时记录日志并上报，但仍以新值覆盖。
     * 3.首次设置非空主ID时派发首次设置事件。
     */
    public static synchronized void setIds(String currentUniqueCode, String uniqueCodeEx) {

        //不允许同时为空
        if (TextUtils.isEmpty(currentUniqueCode) && TextUtils.isEmpty(uniqueCodeEx)) {
            Object[] arrayOfObject = new Object[0];
            LogUtil2.debug(StringDecoder._se_v1("").intern(),
                arrayOfObject);
            return;
        }

        // A mismatch is only logged and reported, not refused. With stored primary "a", setIds("",
        // "b") reports the change and still stores the empty primary.
        if (!TextUtils.isEmpty(getPrimaryId()) && !TextUtils.equals(getPrimaryId(), currentUniqueCode)) {
            String error = String.format(StringDecoder._se_v1("").intern(),
                                         new Object[] { currentUniqueCode });
            LogUtil2.debug(error, new Object[0]);
            ReportLogger.getInstance().log(StringDecoder._se_v1("").intern(), error);
        }
        if (!TextUtils.isEmpty(getSecondaryId()) && !TextUtils.equals(getSecondaryId(), uniqueCodeEx)) {
            String error = String.format(StringDecoder._se_v1("").intern(),
                                         new Object[] { uniqueCodeEx });
            LogUtil2.debug(error, new Object[0]);
            ReportLogger.getInstance().log(StringDecoder._se_v1("").intern(), error);
        }

        LogUtil2.debug(StringDecoder._se_v1("").intern(),
            new Object[] { currentUniqueCode, uniqueCodeEx });

        //uniqueId可能只设一个值
        if (holder.isReported() && (!TextUtils.isEmpty(currentUniqueCode) || !TextUtils.isEmpty(uniqueCodeEx))) {
            EventDispatcher.getInstance().dispatch(new BeaconEvent2(1));
        }

        //到这里说明ID设置成功
        holder.setPrimaryId(currentUniqueCode);
        holder.setSecondaryId(uniqueCodeEx);
        // getPrimaryId re-enters the class lock already held here, and it reads the value just
        // stored.
        if (!hasReported && !TextUtils.isEmpty(getPrimaryId())) {
            EventDispatcher.getInstance().dispatch(new BeaconEvent2(13));
            hasReported = true;
        }
    }

    public static synchronized String getPrimaryId() {
        return holder.primaryId();
    }
    public static synchronized String getSecondaryId() {
        return holder.secondaryId();
    }
    public static synchronized Map<String, String> getIds() {
        // Both reads happen under one class lock, so the map reflects a single setIds call. Either
        // value may be null or empty.
        HashMap<String, String> locaHashMap = new HashMap<String, String>(2);
        String userID = getPrimaryId();
        locaHashMap.put(StringDecoder._se_v1("").intern(), userID);
        String authorizedUserID = getSecondaryId();
        locaHashMap.put(StringDecoder._se_v1("").intern(), authorizedUserID);
        return locaHashMap;
    }
    public static synchronized String getExtra() {
        return extra;
    }
    public static synchronized String getPlaceholder() {
        return "";
    }
    public static synchronized void setExtra(String auid) {
        // The value is stored without any check.
        extra = auid;
    }

    public static void setDebug(boolean isDebug) {

    }

    public static void clearState() {

    }

    public static void logEvent(String eventCode, Context context, EventInfo info) {
        // Ignores all three arguments and only writes an error log entry.
        Object[] arrayOfObject = new Object[0];
        LogUtil2.error(StringDecoder._se_v1("").intern(),
            arrayOfObject);
    }
}
