package com.owen.im.internal.listener;

/**
 * 好友在线状态变化
 */
public interface OnlineStatusChangedListener {
    /**
     * @param uid         用户id
     * @param isOnline    是否在线
     * @param extraString 在线时为该用户的 ip 和 ip 对应的国家（JSON）
     */
    void onUserOnlineStatusChanged(String uid, boolean isOnline, String extraString);
}
