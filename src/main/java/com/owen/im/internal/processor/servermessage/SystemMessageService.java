package com.owen.im.internal.processor.servermessage;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.proto.message.IMServerMessage;

/**
 * 一类服务端系统消息的处理
 */
public interface SystemMessageService {
    void handle(IMServerMessage serverMessage, IMCore core);
}
