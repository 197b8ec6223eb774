/*
 * Measures how long a named event takes. startTiming stores the wall-clock start under the event
 * code in a shared static map. endTiming looks that start up, reports the elapsed milliseconds and
 * the end time to the stat module, and then drops the entry. An endTiming with no matching
 * startTiming only logs a warning.
 */
package com.tencent.beacon.report;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.util.LogUtil;
import com.tencent.beacon.core.config.ModuleManager;
import com.tencent.beacon.module.ModuleName;
import com.tencent.beacon.module.StatModule;

import java.util.HashMap;
import java.util.Map;

public class EventTimer {
    /**
     * Keyed by event code, so calling startTiming twice for one code overwrites the first start.
     * It is a plain HashMap with no synchronization.
     */
    private static Map<String, Long> startTimes = new HashMap();

    public static void startTiming(String eventCode) {
        long beginTime = System.currentTimeMillis();
        startTimes.put(eventCode, Long.valueOf(beginTime));
        LogUtil.debug("", Long.valueOf(System.currentTimeMillis() - beginTime));
    }

    public static void endTiming(String eventCode) {
        long endTime = System.currentTimeMillis();
        Map<String, Long> map = startTimes;
        String missingMessage = StringDecoder.decode("").intern();
        if (map == null) {
            LogUtil.warn(missingMessage);
            return;
        }
        Long startTime = map.get(eventCode);
        if (startTime == null) {
            LogUtil.warn(missingMessage);
            return;
        }
        ((StatModule) ModuleManager.getInstance().getModule(ModuleName.STAT)).reportEventDuration(eventCode, endTime - startTime.longValue(), endTime);
        startTimes.remove(eventCode);
        LogUtil.debug(StringDecoder.decode("").intern(), Long.valueOf(System.currentTimeMillis() - endTime));
    }
}
