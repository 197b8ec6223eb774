/*
 * Callback that receives a single-chat message after it has been edited.
 */
package com.owen.im.internal.listener;

import com.owen.im.internal.connect.db.model.MsgBean;

/**
 * 单聊消息修改监听
 */
public interface ChatMessageEditListener {

    void onChatMessageEdited(MsgBean message);
}
