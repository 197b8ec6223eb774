/*
 * Sends device and identity details to the stat module and records in preferences which device id
 * has already been reported, so the report is not repeated. buildInfoMap gathers network type,
 * foreground state, memory config, a send-state flag and both qimei identifiers. sendInfo hands
 * that map to the stat module and returns its result. syncDeviceId sends immediately, while
 * reportIfNeeded checks stored ids and config gates and then queues a PrefsSaveTask that sends and
 * saves later.
 */
package com.tencent.beacon.report;

import android.content.Context;
import android.content.SharedPreferences;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.store.PreferenceStore;
import com.tencent.beacon.base.util.CommonUtils;
import com.tencent.beacon.base.util.LogUtil;
import com.tencent.beacon.config2.BeaconConfig;
import com.tencent.beacon.config.BasicInfo;
import com.tencent.beacon.config.DeviceInfo;
import com.tencent.beacon.core.config.IdentityInfo;
import com.tencent.beacon.core.config.ModuleManager;
import com.tencent.beacon.core.thread.HandlerManager;
import com.tencent.beacon.module.ModuleName;
import com.tencent.beacon.module.StatModule;

import java.util.HashMap;
import java.util.Map;

public class ReportManager {
    protected final Context context;
    private final boolean isForeground;
    /**
     * Set only inside buildInfoMap from BasicInfo.hasActivity. It is false until the first send
     * attempt and afterwards reflects whether an activity had been tracked at that moment.
     */
    private boolean sendEnabled = false;

    public ReportManager(Context context) {
        this.context = context;
        this.isForeground = BasicInfo.isForeground(context);
    }

    /**
     * Static accessor used by PrefsSaveTask. Calling it actually sends the device info; it is not
     * a pure check.
     */
    public static boolean isReady(ReportManager manager) {
        return manager.sendInfo();
    }

    private Map<String, String> buildInfoMap() {
        // Copied first so that the map entry below and later getSendEnabled calls see the same
        // value.
        this.sendEnabled = BasicInfo.hasActivity;
        Map<String, String> map = new HashMap<String, String>(8);

        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        IdentityInfo info = IdentityInfo.getInstance();

        String networkType = deviceInfo.getNetworkType();
        String networkTypeKey = StringDecoder.decode("").intern();
        map.put(networkTypeKey, networkType);

        String foregroundStatus = BasicInfo.isForeground(this.context)
                ? StringDecoder.decode("").intern()
                : StringDecoder.decode("").intern();
        String foregroundKey = StringDecoder.decode("").intern();
        map.put(foregroundKey, foregroundStatus);

        // Concatenating with "" turns the memory config into its string form, whatever type
        // getMemoryConfig returns.
        String memoryConfig = "" + BasicInfo.getMemoryConfig(this.context);
        String memoryConfigKey = StringDecoder.decode("").intern();
        map.put(memoryConfigKey, memoryConfig);

        String sendStatus = this.sendEnabled
                ? StringDecoder.decode("").intern()
                : StringDecoder.decode("").intern();
        String sendStatusKey = StringDecoder.decode("").intern();
        map.put(sendStatusKey, sendStatus);

        String qimei36 = info.getQimei36();
        String qimei36Key = StringDecoder.decode("").intern();
        map.put(qimei36Key, qimei36);

        String qimei = info.getQimei();
        String qimeiKey = StringDecoder.decode("").intern();
        map.put(qimeiKey, qimei);
        return map;
    }

    public static boolean getSendEnabled(ReportManager manager) {
        return manager.sendEnabled;
    }

    private boolean sendInfo() {
        // Returns whatever reportDeviceInfo returns; callers treat false as a failed send and skip
        // saving the device id.
        return ((StatModule) ModuleManager.getInstance().getModule(ModuleName.STAT)).reportDeviceInfo(buildInfoMap());
    }

    public void syncDeviceId() {
        PreferenceStore store = PreferenceStore.getInstance();
        String deviceIdKey = StringDecoder.decode("").intern();
        String storedDeviceId = store.getString(deviceIdKey, "");
        String currentDeviceId = CommonUtils.getCurrentKey();

        // A stored id equal to the current one means this device was already reported, so the
        // method returns without sending.
        if (currentDeviceId.equals(storedDeviceId)) {
            LogUtil.warn(StringDecoder.decode("").intern(), new Object[0]);
            return;
        }

        LogUtil.debug(StringDecoder.decode("").intern(), new Object[0]);
        // The new id is stored only after a successful send, so a failed send is retried on the
        // next call.
        if (!sendInfo()) {
            return;
        }

        LogUtil.debug(StringDecoder.decode("").intern(), new Object[0]);
        SharedPreferences.Editor editor = store.edit();
        boolean canEdit = CommonUtils.isValidEditor(editor);
        if (canEdit) {
            // Re-reads the current key instead of reusing currentDeviceId; apply writes
            // asynchronously.
            String newDeviceId = CommonUtils.getCurrentKey();
            editor.putString(deviceIdKey, newDeviceId).apply();
        }
    }

    public void reportIfNeeded(BeaconConfig config) {
        String currentDeviceId = CommonUtils.getCurrentKey();
        PreferenceStore store = PreferenceStore.getInstance();
        String deviceIdKey = StringDecoder.decode("").intern();
        String storedDeviceId = store.getString(deviceIdKey, "");
        String storedBeaconId = store.getString(StringDecoder.decode("").intern(), "");

        // A match with either stored entry counts as already reported.
        if (currentDeviceId.equals(storedDeviceId) || storedBeaconId.equals(currentDeviceId)) {
            LogUtil.warn(StringDecoder.decode("").intern(), new Object[0]);
            return;
        }

        String offlineReportKey = StringDecoder.decode("").intern();
        boolean isDisabled = config.isAllowed(offlineReportKey);
        // A true result from isAllowed stops the report here, so the flag is treated as meaning
        // "disabled".
        if (isDisabled) {
            LogUtil.warn(StringDecoder.decode("").intern(), new Object[0]);
            return;
        }

        boolean shouldReport = config.shouldReport(offlineReportKey);
        if (!shouldReport) {
            LogUtil.warn(StringDecoder.decode("").intern(), new Object[0]);
            return;
        }

        // Queued rather than run here; the task still checks the network and the send result
        // before saving anything.
        HandlerManager.getInstance().post(new PrefsSaveTask(this, currentDeviceId, store));
    }
}
