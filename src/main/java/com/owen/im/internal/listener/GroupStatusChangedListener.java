package com.owen.im.internal.listener;

import com.owen.im.internal.connect.db.model.GroupEntity;

/**
 * 群状态改变监听
 */
public interface GroupStatusChangedListener {

    /**
     * 群信息更新事件
     *
     * @param groupEntity
     */
    void onGroupUpdated(GroupEntity groupEntity);

    /**
     * 全体禁言事件
     *
     * @param groupId
     * @param isMuted
     */
    void onGroupMuteChanged(String groupId, boolean isMuted);

}
