package com.owen.im.internal.processor.chatmessage;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.proto.message.IMChatMessage;

/**
 * 收到的一类聊天消息的处理
 */
public interface IMChatMessageParser {
    void processMessage(IMChatMessage message, IMCore imCore);
}
