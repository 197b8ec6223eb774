/*
 * Handler task that writes the current network type, activity presence flag and both qimei
 * identifiers into the tracker's info map. It then passes that same map to the stat module's
 * updateInfo. Because the map is the tracker's own field, each run overwrites these entries in
 * place and keeps the two entries seeded by the ActivityTracker constructor.
 */
package com.tencent.beacon.report.lifecycle;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.config.BasicInfo;
import com.tencent.beacon.config.DeviceInfo;
import com.tencent.beacon.core.config.IdentityInfo;

import java.util.Map;

class InfoFillTask implements Runnable {
    final ActivityTracker owner;

    public InfoFillTask(ActivityTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public void run() {
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        IdentityInfo info = IdentityInfo.getInstance();

        Map infoMap = ActivityTracker.getInfoMap(this.owner);
        String networkType = deviceInfo.getNetworkType();
        String key = StringDecoder.decode("").intern();
        infoMap.put(key, networkType);

        infoMap = ActivityTracker.getInfoMap(this.owner);
        // Uses BasicInfo.hasActivity, not the current foreground state, so the value is true once
        // any activity callback has run.
        String foregroundStr = BasicInfo.hasActivity
                ? StringDecoder.decode("").intern()
                : StringDecoder.decode("").intern();
        key = StringDecoder.decode("").intern();
        infoMap.put(key, foregroundStr);

        infoMap = ActivityTracker.getInfoMap(this.owner);
        String qimei36 = info.getQimei36();
        key = StringDecoder.decode("").intern();
        infoMap.put(key, qimei36);

        infoMap = ActivityTracker.getInfoMap(this.owner);
        String qimei = info.getQimei();
        key = StringDecoder.decode("").intern();
        infoMap.put(key, qimei);

        // The same map object is handed to updateInfo on every run, and later runs keep mutating
        // it.
        Map infos = ActivityTracker.getInfoMap(this.owner);
        ActivityTracker.getStatModule(this.owner).updateInfo(infos);
    }
}
