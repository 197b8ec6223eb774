package com.owen.im.internal.connect.core.manager;

import com.owen.im.proto.message.IMMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 收到但尚未回执的消息（按 msgId）
 */
public class UnreadMessageManager {

    private final Map<String, IMMessage> messages = new ConcurrentHashMap<>();

    public void add(String msgId, IMMessage message) {
        if (msgId != null && message != null) {
            messages.put(msgId, message);
        }
    }

    public IMMessage get(String msgId) {
        return msgId == null ? null : messages.remove(msgId);
    }
}
