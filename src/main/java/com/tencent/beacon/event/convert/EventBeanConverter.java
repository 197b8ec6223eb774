/*
 * Converts a public BeaconEvent into the internal EventBean that RequestPackager.toEventRecord
 * later turns into a wire record. The event's params are passed through sanitizeParams first, and
 * a null from that step makes convert return null instead of a bean.
 */
package com.tencent.beacon.event.convert;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.net.codec2.RequestParamUtil;
import com.tencent.beacon.config.DeviceInfo;
import com.tencent.beacon.core.config.SdkCore;
import com.tencent.beacon.event.EventBean;
import com.tencent.beacon.event.open.BeaconEvent;

import java.util.Map;

/**
 * Event实体转私有event类转换器
 *
 */
public final class EventBeanConverter {

    @Nullable
    public static EventBean convert(BeaconEvent newEvent) {
        Map<String, String> inputParams = newEvent.getParams();
        // sanitizeParams receives the event code with the raw map. When it returns null the event
        // is dropped here and convert returns null.
        Map<String, String> eventParams = RequestParamUtil.sanitizeParams(newEvent.getCode(), inputParams);
        if (eventParams == null) {
            return null;
        }
        EventBean event = new EventBean();
        String eventCode = newEvent.getCode();

        event.setEventCode(eventCode);
        event.setAppKey(newEvent.getAppKey());
        event.setApn(DeviceInfo.getInstance().getApn());
        event.setSrcIp(SdkCore.getInstance().getSrcIp());

        event.setEventCode(eventCode);

        // Value type 0 goes with the map value set next. No byte value is set here, so the record
        // carries whatever EventBean holds by default.
        event.setValueType(0);
        event.setEventValue(eventParams);

        // The time is read from the event's own params, not from the sanitized map. When present
        // it must be a decimal long or Long.parseLong throws NumberFormatException. When absent
        // the bean keeps its default time.
        String timeStr = newEvent.getParams().get(StringDecoder._se_v1("").intern());
        if(!TextUtils.isEmpty(timeStr)) {
            event.setEventTime(Long.parseLong(timeStr));
        }
        event.setEventResult(newEvent.isSucceed());

        // getEventTypeValue maps the public type to 0–3, for example IMMEDIATE to 2.
        event.setEventType(RequestPackager.getEventTypeValue(newEvent.getType()));

        event.setReserved("");

        return event;
    }
}
