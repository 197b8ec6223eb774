package com.owen.im.internal.listener;

import com.owen.im.internal.connect.db.model.ConversationEntity;

import java.util.List;

/**
 * 会话变化监听（updateType: 1 更新, 2 删除, 3 列表）
 */
public interface ConversationUpdateListener {
    void onConversationsUpdated(int updateType, List<ConversationEntity> list);

    void onUpdate(String conversationId, String draft);

    void onFail(int code, String reason);
}
