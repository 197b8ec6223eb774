package com.owen.im.callback.interfaces;

import com.owen.im.internal.connect.db.model.ConversationEntity;

import java.util.List;

/**
 * 最近会话加载结果
 */
public interface ConversationGetListener {
    void onConversations(List<ConversationEntity> conversations);

    void onFail(int code, String msg);
}
