package com.owen.im.internal.listener;

/**
 * 全部未读数
 */
public interface ConversationGeAllUnReadCountListener {
    void onUnReadCount(int count);
}
