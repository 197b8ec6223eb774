package com.owen.im;

import android.util.Pair;

import com.owen.im.callback.interfaces.HistoryMessageCallback;
import com.owen.im.internal.connect.db.model.MsgBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 聊天页的历史消息状态：每个会话的历史回调、已加载的首条/末条消息和最早的消息 id
 */
public class OIMCenter {

    private static final OIMCenter INSTANCE = new OIMCenter();

    private final Map<String, HistoryMessageCallback> historyCallbacks = new ConcurrentHashMap<>();
    private final Map<String, Pair<String, MsgBean>> firstMessages = new ConcurrentHashMap<>();
    private final Map<String, Pair<String, MsgBean>> lastMessages = new ConcurrentHashMap<>();
    private final Map<String, String> lastMsgIds = new ConcurrentHashMap<>();

    public static OIMCenter getInstance() {
        return INSTANCE;
    }

    public void setHistoryCallback(String targetId, HistoryMessageCallback callback) {
        if (callback == null) {
            historyCallbacks.remove(targetId);
            firstMessages.remove(targetId);
            lastMessages.remove(targetId);
            lastMsgIds.remove(targetId);
        } else {
            historyCallbacks.put(targetId, callback);
        }
    }

    public HistoryMessageCallback getHistoryCallback(String targetId) {
        return targetId == null ? null : historyCallbacks.get(targetId);
    }

    public void setFirstMessage(String targetId, MsgBean msg) {
        firstMessages.put(targetId, new Pair<>(targetId, msg));
    }

    public Pair<String, MsgBean> getFirstMessage(String targetId) {
        return firstMessages.get(targetId);
    }

    public void setLastMessage(String targetId, MsgBean msg) {
        lastMessages.put(targetId, new Pair<>(targetId, msg));
    }

    public Pair<String, MsgBean> getMessagePair(String targetId) {
        return lastMessages.get(targetId);
    }

    public void setLastMsgId(String targetId, String msgId) {
        lastMsgIds.put(targetId, msgId == null ? "" : msgId);
    }

    public String getLastMsgId(String targetId) {
        return lastMsgIds.get(targetId);
    }
}
