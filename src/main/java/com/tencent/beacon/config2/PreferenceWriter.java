/*
 * Packages one write of a string into PreferenceStore's shared preferences, under a fixed decoded
 * key, as a Runnable that a caller can run on any thread.
 */
package com.tencent.beacon.config2;

import android.content.SharedPreferences;

import apkmanager.stringen.v1.StringDecoder;
import com.tencent.beacon.base.store.PreferenceStore;
import com.tencent.beacon.base.util.CryptoUtil;

class PreferenceWriter implements Runnable {
    final String value;
    final StrategyConfig owner;

    public PreferenceWriter(StrategyConfig strategyConfig, String str) {
        this.owner = strategyConfig;
        this.value = str;
    }


    @Override
    public void run() {
        SharedPreferences.Editor edit = PreferenceStore.getPreferences().edit();
        // Writes only when CryptoUtil accepts the editor; apply() saves asynchronously rather than
        // blocking the way commit() does.
        if (CryptoUtil.isValid(edit)) {
            edit.putString(StringDecoder._se_v1("").intern(), this.value).apply();
        }
    }
}
