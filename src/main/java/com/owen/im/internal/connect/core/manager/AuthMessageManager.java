package com.owen.im.internal.connect.core.manager;

import com.owen.im.proto.message.IMAuthMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已发出、等待 ACK 的登录认证消息（按 msgId）
 */
public class AuthMessageManager {

    private final Map<String, IMAuthMessage> messages = new ConcurrentHashMap<>();

    public void add(IMAuthMessage msg) {
        if (msg != null) {
            messages.put(msg.getMsgId(), msg);
        }
    }

    public IMAuthMessage get(String msgId) {
        return msgId == null ? null : messages.remove(msgId);
    }
}
