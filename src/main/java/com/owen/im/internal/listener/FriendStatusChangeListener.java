package com.owen.im.internal.listener;

public interface FriendStatusChangeListener {
    /**
     * 好友添加事件
     *
     * @param friendId
     */
    void onFriendAdded(String friendId);

    /**
     * 好友删除事件
     *
     * @param friendId
     */
    void onFriendDeleted(String friendId);

    /**
     * 好友屏蔽事件
     *
     * @param friendId
     */
    void onFriendBlocked(String friendId);

    /**
     * 好友备注修改事件
     *
     * @param friendId
     * @param remark
     */
    void onFriendRemarkChanged(String friendId, String remark);

}
