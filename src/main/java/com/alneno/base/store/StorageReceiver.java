/*
 * Broadcast receiver that re-queries free space through the DeviceStorageManager singleton when an
 * intent's action equals one decoded name. Other actions, and intents with no action, are ignored.
 */
package com.alneno.base.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringDecoder;

/*
  收到存储广播时重新查询可用空间
 */
class StorageReceiver extends BroadcastReceiver {

    public StorageReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null &&
                intent.getAction().equals(StringDecoder._se_v1("").intern())) {
            DeviceStorageManager.getInstance().queryAvailableSize();
        }
    }
}
