/*
 * A broadcast receiver that reacts only to intents whose action matches a string from
 * StringDecoder, ignoring case. On such an intent it re-reads the current network type through
 * NetworkUtils and hands it to the NetworkManager singleton for dispatch.
 */
package com.owen.im.net.listener.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.net.listener.manager.NetworkManager;
import com.owen.im.net.listener.util.NetType;
import com.owen.im.net.listener.util.NetworkUtils;

public class NetStateReceiver extends BroadcastReceiver {

    /**
     * Holds the last type read here. It starts as NONE and changes only when a matching intent
     * arrives.
     */
    public NetType netType = NetType.NONE;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null && intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase(StringDecoder._se_v1("")
                    .intern())) {
                this.netType = NetworkUtils.getNetType();
                NetworkManager.getInstance().dispatchNetType(netType);
            }
        } else {
            // Reached only for a null intent or a null action, and it just logs.
            Log.d(StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern());
        }
    }
}
