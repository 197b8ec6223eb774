package com.owen.im.internal.listener;

/**
 * 用户在线状态变化
 */
public interface OnlineStatusChangedListener {
    void onUserOnlineStatusChanged(String uid, boolean isOnline, String extraString);
}
