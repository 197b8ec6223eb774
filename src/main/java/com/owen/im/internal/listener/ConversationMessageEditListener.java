/*
 * Callback that receives a conversation message after it has been edited.
 */
package com.owen.im.internal.listener;

import com.owen.im.internal.connect.db.model.MsgBean;

/**
 * 会话消息修改监听
 */
public interface ConversationMessageEditListener {

    void onConversationMessageEdited(MsgBean message);
}
