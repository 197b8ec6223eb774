/*
 * Task queued by ReportManager.reportIfNeeded that runs only while the network is connected. It
 * sends device info through the manager. If that send succeeded and the send flag it refreshed is
 * true, it writes the device id into two preference entries. Nothing is written when offline or
 * when either condition is false.
 */
package com.tencent.beacon.report;

import android.content.SharedPreferences;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.net.codec2.RequestParamUtil;
import com.tencent.beacon.base.store.PreferenceStore;
import com.tencent.beacon.base.util.CommonUtils;
import com.tencent.beacon.base.util.LogUtil;

class PrefsSaveTask implements Runnable {
    final ReportManager owner;
    final String key;
    final PreferenceStore store;

    public PrefsSaveTask(ReportManager manager, String deviceId, PreferenceStore store) {
        this.owner = manager;
        this.key = deviceId;
        this.store = store;
    }

    @Override
    public void run() {
        if (!RequestParamUtil.isNetworkConnected()) {
            return;
        }
        ReportManager manager = this.owner;
        // isReady performs the actual device-info send, and that call also sets the send flag, so
        // it must run before getSendEnabled reads the flag.
        boolean ready = ReportManager.isReady(manager);
        ReportManager currentManager = this.owner;
        boolean sendEnabled = ReportManager.getSendEnabled(currentManager);
        if (sendEnabled && ready) {
            LogUtil.debug(StringDecoder.decode("").intern() + this.key, new Object[0]);
            SharedPreferences.Editor editor = this.store.edit();
            boolean editable = CommonUtils.isValidEditor(editor);
            // The writes happen only when the preference editor passes CommonUtils.isValidEditor;
            // otherwise the task ends silently.
            if (editable) {
                String stringKey = StringDecoder.decode("").intern();
                // commit writes synchronously, so each entry is stored before the next one is
                // written.
                editor.putString(stringKey, this.key).commit();
                editor.putString(StringDecoder.decode("").intern(), this.key).commit();
            }
        }
    }
}
