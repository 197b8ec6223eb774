package com.owen.im.internal.connect.core.manager;

import android.os.Handler;
import android.os.Looper;

import com.owen.im.internal.connect.core.client.ImClient;
import com.owen.im.internal.connect.core.exception.SendErrorException;
import com.owen.im.proto.message.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已发出、等待 ACK 的聊天消息：超时未收到 ACK 则回调 sendFailed
 */
public class SendMessageTimeoutManager {

    /** 心跳 ping 发出后未收到 pong 的消息（按 msgId） */
    public static class MsgSendFailPingManager {
        private final Map<String, IMMessage> pings = new ConcurrentHashMap<>();

        public void add(String msgId, IMMessage ping) {
            pings.put(msgId, ping);
        }

        public IMMessage remove(String msgId) {
            return msgId == null ? null : pings.remove(msgId);
        }
    }

    private final ImClient imClient;
    private final Map<String, IMMessage> pending = new ConcurrentHashMap<>();
    private final Map<String, Runnable> timers = new ConcurrentHashMap<>();
    private final MsgSendFailPingManager pingManager = new MsgSendFailPingManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SendMessageTimeoutManager(ImClient imClient) {
        this.imClient = imClient;
    }

    public void add(IMMessage message) {
        final String msgId = message.getChatMessage().getMsgId();
        pending.put(msgId, message);
        Runnable timeout = () -> {
            IMMessage timedOut = remove(msgId);
            if (timedOut != null && imClient.getSendListener() != null) {
                imClient.getSendListener().sendFailed(timedOut, new SendErrorException("send timeout: " + msgId));
            }
        };
        timers.put(msgId, timeout);
        int delay = imClient.getConfig() == null ? 10000 : imClient.getConfig().getSendTimeout();
        handler.postDelayed(timeout, delay);
    }

    public IMMessage remove(String msgId) {
        if (msgId == null) {
            return null;
        }
        Runnable timer = timers.remove(msgId);
        if (timer != null) {
            handler.removeCallbacks(timer);
        }
        return pending.remove(msgId);
    }

    /** 重新连上并认证后，把未确认的消息重发一次 */
    public void onResetConnected() {
        List<IMMessage> resend = new ArrayList<>(pending.values());
        for (IMMessage message : resend) {
            remove(message.getChatMessage().getMsgId());
            imClient.sendMessage(message, true);
        }
    }

    public MsgSendFailPingManager getMsgSendFailPingManager() {
        return pingManager;
    }
}
