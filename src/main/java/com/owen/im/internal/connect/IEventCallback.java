package com.owen.im.internal.connect;

import com.owen.im.internal.connect.db.model.ConversationEntity;

/**
 * SDK 内部事件回调
 */
public interface IEventCallback {

    /** 会话变化回调（由 ConversationManager 注册到 IMCore） */
    interface ConversationEventCallback {
        void onConversationUpdated(int updateType, ConversationEntity conversation);

        void onUpdate(String conversationId, String draft);

        void onFail(int code, String reason);

        void onCreateConversation(String msgId, Boolean isGroup);
    }
}
