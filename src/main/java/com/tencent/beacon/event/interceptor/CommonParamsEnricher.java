/*
 * An interceptor that fills each event's param map with app, device, SDK and module values, a
 * per-event counter value and extra module params. It registers with EventDispatcher as listener
 * 2, and config events of type 2 update the enabled flag that intercept checks. Enrichment runs
 * when enabled is false or CryptoUtil.isCoreEvent accepts the event code, and in every other case
 * the event is returned unchanged. The unique ID is looked up once and cached in the instance for
 * later events.
 */
package com.tencent.beacon.event.interceptor;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.util.CryptoUtil;
import com.tencent.beacon.config.AppInfoManager;
import com.tencent.beacon.config.BasicInfo;
import com.tencent.beacon.config.DeviceInfo;
import com.tencent.beacon.core.config.SdkCore;
import com.tencent.beacon.core.dispatch.BeaconEvent2;
import com.tencent.beacon.core.dispatch.DispatchListener;
import com.tencent.beacon.core.dispatch.EventDispatcher;
import com.tencent.beacon.event.convert.EventCounter;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.EventType;
import com.tencent.beacon.module.EventModule;
import com.tencent.beacon.module.ModuleName;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共参数补充拦截器
 */
public class CommonParamsEnricher extends Interceptor implements DispatchListener {
    /**
     * Set only through onEvent from dispatched config. It starts false, so until a config sets it,
     * every event is enriched.
     */
    private boolean enabled = false;
    /**
     * Filled from BasicInfo.getUniqueId the first time an event needs an ID while the cache is
     * empty, and reused after that.
     */
    private String cachedId;

    public CommonParamsEnricher() {
        // Registering in the constructor means every instance gets config updates from its
        // creation on.
        EventDispatcher.getInstance().register(2, this);
    }

    private boolean isImmediate(BeaconEvent event) {
        // Only IMMEDIATE_MSF and IMMEDIATE count as immediate. REALTIME and DT_REALTIME do not.
        return event.getType() == EventType.IMMEDIATE_MSF || event.getType() == EventType.IMMEDIATE;
    }

    @Override
    public BeaconEvent intercept(BeaconEvent event) {
        if (!this.enabled || CryptoUtil.isCoreEvent(event.getCode())) {
            SdkCore sdkCore = SdkCore.getInstance();
            Context appContext = sdkCore.getContext();

            // The event's own map is written in place, and each put replaces any value the caller
            // already set under the same key, except for the ID entry.
            Map<String, String> params = event.getParams();

            String appKey = AppInfoManager.getAppKey();
            params.put(StringDecoder._se_v1("").intern(), appKey);

            String appId = AppInfoManager.getAppId();
            params.put(StringDecoder._se_v1("").intern(), appId);

            String userId = AppInfoManager.getUserId();
            params.put(StringDecoder._se_v1("").intern(), userId);

            String networkType = DeviceInfo.getInstance().getNetworkType();
            params.put(StringDecoder._se_v1("").intern(), networkType);

            String versionCode = BasicInfo.getAppVersion() + "";
            params.put(StringDecoder._se_v1("").intern(), versionCode);

            String versionName = SdkCore.getInstance().getVersionName();
            params.put(StringDecoder._se_v1("").intern(), versionName);

            String logIdPrefix = event.getLogidPrefix();
            params.put(StringDecoder._se_v1("").intern(), logIdPrefix);

            String sdkVersion = sdkCore.getSdkVersion();
            params.put(StringDecoder._se_v1("").intern(), sdkVersion);

            if (!TextUtils.isEmpty(SdkCore.getInstance().getChannel())) {
                String channel = SdkCore.getInstance().getChannel();
                params.put(StringDecoder._se_v1("").intern(), channel);
            }

            if (!TextUtils.isEmpty(BasicInfo.getPlatformId())) {
                String platformId = BasicInfo.getPlatformId();
                params.put(StringDecoder._se_v1("").intern(), platformId);
            }

            if (!TextUtils.isEmpty(AppInfoManager.getProcessName())) {
                String processName = AppInfoManager.getProcessName();
                params.put(StringDecoder._se_v1("").intern(), processName);
            }

            // Qimei, channel ID, extra info and extra params are looked up per app key. The cast
            // assumes SdkCore holds an EventModule under ModuleName.EVENT.
            String appKeyForModule = event.getAppKey();
            EventModule eventModule = (EventModule) sdkCore.getModule(ModuleName.EVENT);

            if (!TextUtils.isEmpty(sdkCore.getQimei(appKeyForModule))) {
                String qimei = sdkCore.getQimei(appKeyForModule);
                params.put(StringDecoder._se_v1("").intern(), qimei);
            }

            if (!TextUtils.isEmpty(eventModule.getChannelId(appKeyForModule))) {
                String channelId = eventModule.getChannelId(appKeyForModule);
                params.put(StringDecoder._se_v1("").intern(), channelId);
            }

            if (!TextUtils.isEmpty(eventModule.getExtraInfo(appKeyForModule))) {
                String extra1 = eventModule.getExtraInfo(appKeyForModule);
                params.put(StringDecoder._se_v1("").intern(), extra1);
            }

            String currentTime = String.valueOf(CryptoUtil.getCurrentTime());
            params.put(StringDecoder._se_v1("").intern(), currentTime);

            // The flag takes the first decoded value for immediate events and the second for all
            // others.
            String realTimeValue1 = isImmediate(event) ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern();
            params.put(StringDecoder._se_v1("").intern(), realTimeValue1);

            String eventIdKey = StringDecoder._se_v1("").intern();
            String eventIdValue = cachedId;

            // A caller-supplied ID under this key is kept. Only a missing key is filled, from the
            // cache or, when the cache is empty, from a new lookup that is then cached.
            if (!params.containsKey(eventIdKey)) {

                if (TextUtils.isEmpty(eventIdValue)) {
                    String deviceUniqueId = BasicInfo.getUniqueId(appContext);
                    eventIdValue = deviceUniqueId;
                    this.cachedId = deviceUniqueId;
                }
                params.put(eventIdKey, eventIdValue);
            }

            String eventCountKey = StringDecoder._se_v1("").intern();
            // recordEvent is called for each enriched event with the code and type, and its string
            // result is stored whatever it is.
            String eventCountValue = EventCounter.getInstance(appContext, appKeyForModule).recordEvent(event.getCode(), event.getType());
            params.put(eventCountKey, eventCountValue);

            // putAll runs last, so module extra params override any earlier entry with the same
            // key.
            Map<String, String> extraParams = eventModule.getExtraParams(appKeyForModule);
            if (extraParams != null) {
                params.putAll(extraParams);
            }

            event.setParams(params);
            return event;
        } else {
            return event;
        }
    }

    @Override
    public void onEvent(BeaconEvent2 config) {
        // Only dispatch type 2 is handled. parseBoolean gets the current flag as its fallback, so
        // a missing or unparsable value leaves enabled unchanged.
        if (config.type == 2) {
            HashMap<String, String> configs = (HashMap<String, String>) config.data.get(StringDecoder._se_v1("").intern());
            if (configs != null) {
                enabled = CryptoUtil.parseBoolean(configs.get(StringDecoder._se_v1("").intern()), enabled);
            }
        }

    }
}
