package com.owen.im.internal.listener;

/**
 * 连接状态监听
 */
public interface ConnectListener {
    void onStatusChange(int status);

    void onDisconnect(int method, String errMsg);
}
