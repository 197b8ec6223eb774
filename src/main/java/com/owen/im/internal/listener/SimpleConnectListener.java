package com.owen.im.internal.listener;

/**
 * 只关心部分回调时继承它
 */
public abstract class SimpleConnectListener implements ConnectListener {
    @Override
    public void onStatusChange(int status) {
    }

    @Override
    public void onDisconnect(int method, String errMsg) {
    }
}
