package com.owen.im.internal.processor.service;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.proto.message.IMMessage;

/**
 * 一类连接层消息（如聊天 ACK）的处理
 */
public interface IMMessageService {
    void handle(IMMessage message, IMCore core);
}
