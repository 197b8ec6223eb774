/*
 * A ConnectivityManager callback that turns capability changes and network loss into NetType
 * updates for NetworkManager. It remembers the last type it dispatched and forwards only changes:
 * onCapabilitiesChanged re-reads the type through NetworkUtils, and onLost forces NONE.
 * NetworkManager.init stores its context before registering an instance, which getNetType needs.
 */
package com.owen.im.net.listener.core;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.RequiresApi;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.logger.SDKLogger;
import com.owen.im.net.listener.manager.NetworkManager;
import com.owen.im.net.listener.util.NetType;
import com.owen.im.net.listener.util.NetworkUtils;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

    /**
     * Because this starts as NONE, the first change to a connected type is dispatched, but a loss
     * before any change is not.
     */
    public NetType netType = NetType.NONE;

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        super.onCapabilitiesChanged(network, capabilities);
        NetType netTypeNew = NetworkUtils.getNetType();
        // Repeated readings are suppressed, so two WIFI capability changes in a row dispatch only
        // once.
        if (this.netType != netTypeNew) {
            this.netType = netTypeNew;
            SDKLogger.e(StringDecoder._se_v1("").intern() + this.netType);
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            NetworkManager.getInstance().dispatchNetType(this.netType);
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // Losing a network when the type is already NONE sends nothing, which keeps listeners from
        // hearing NONE twice.
        if (this.netType != NetType.NONE) {
            SDKLogger.e(StringDecoder._se_v1("").intern());
            this.netType = NetType.NONE;
            NetworkManager.getInstance().dispatchNetType(this.netType);
        }
    }
}
