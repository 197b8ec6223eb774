/*
 * For DT_REALTIME and DT_NORMAL events only, writes the session ID, session time and device
 * manufacturer into the event's param map and returns the same event. Events of any other type
 * pass through unchanged. Each value gets + "", so a null is stored as the text "null".
 */
package com.tencent.beacon.event.interceptor;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.config.DeviceInfo;
import com.tencent.beacon.core.config.IdentityInfo;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.EventType;

import java.util.Map;

/**
 * DT事件参数补充拦截器
 */
public class DtParamsEnricher extends Interceptor {
    @Override
    public BeaconEvent intercept(BeaconEvent beaconEvent) {
        if (beaconEvent.getType() == EventType.DT_REALTIME || beaconEvent.getType() == EventType.DT_NORMAL) {
            Map<String, String> params = beaconEvent.getParams();

            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            IdentityInfo sessionHelper = IdentityInfo.getInstance();

            params.put(StringDecoder._se_v1("").intern(), sessionHelper.getSessionId() + "");
            params.put(StringDecoder._se_v1("").intern(), sessionHelper.getSessionTime() + "");

            params.put(StringDecoder._se_v1("").intern(), deviceInfo.getManufacturer() + "");

            beaconEvent.setParams(params);
        }
        return beaconEvent;
    }
}
