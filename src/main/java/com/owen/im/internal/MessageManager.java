package com.owen.im.internal;

import android.text.TextUtils;

import com.owen.im.internal.build.IMMessageFactory;
import com.owen.im.internal.connect.IEventCallback;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.core.client.ImClient;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.mode.FindMessageBean;
import com.owen.im.internal.connect.http.task.ClearMessageTask;
import com.owen.im.internal.connect.http.task.ConversationDelTask;
import com.owen.im.internal.listener.AudioAndVideoCallListener;
import com.owen.im.internal.listener.ConfigUpdateListener;
import com.owen.im.internal.listener.FriendStatusChangeListener;
import com.owen.im.internal.listener.GroupStatusChangedListener;
import com.owen.im.internal.listener.OnlineStatusChangedListener;
import com.owen.im.internal.listener.SendMessageListener;
import com.owen.im.internal.listener.SignalingRecListener;
import com.owen.im.internal.listener.SubsetUpdatedListener;
import com.owen.im.internal.model.message.MergeForwardMessage;
import com.owen.im.internal.model.message.call.ICallEvent;
import com.owen.im.internal.processor.chatmessage.IMChatMessageParserFactory;
import com.owen.im.internal.processor.servermessage.SystemMessageService;
import com.owen.im.internal.processor.servermessage.SystemMessageServiceFactory;
import com.owen.im.internal.processor.service.IMChatMessageACKService;
import com.owen.im.internal.tool.IDGenerator;
import com.owen.im.logger.SDKLogger;
import com.owen.im.manager.ThreadManager;
import com.owen.im.proto.message.IMChatMessageACK;
import com.owen.im.proto.message.IMMessage;
import com.owen.im.proto.message.UserTranslateConfigUploadMessage;
import com.owen.im.utils.HistoryMessageUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息管理：发送（经连接层，ACK 回来后 sendSuccess / 超时 sendFailed）、接收分发（连接层的 IDispatcher
 * 与 IMCore 的 MessageDispatcher 都由它担当）、历史查询与各类监听。
 */
public class MessageManager implements IEventCallback.MessageDispatcher, ImClient.ISendMessageListener {

    /** 新消息与消息变化 */
    public interface OnMessageListener {
        void onNewMessage(MsgBean msg);

        void onMessageUpdate(MsgBean msg, boolean refresh);
    }

    /** 新消息提醒 */
    public interface MsgNotificationListener {
        void onNotify(MsgBean msgBean, boolean isNotificationShowChatInfo);
    }

    /** 置顶消息变化 */
    public interface OnMsgTopChangeListener {
        void onTopMessageUpdate(String conversationId);
    }

    /** 历史消息查询结果 */
    public interface QueryCallback {
        void onResult(List list);
    }

    private static final int PAGE_SIZE = 20;

    public IMCore imCore;
    public GroupMemberManager groupMemberManager;
    private final IMChatMessageACKService ackService = new IMChatMessageACKService();
    private final Map<String, MsgBean> sending = new ConcurrentHashMap<>();
    private final Map<String, SendMessageListener> sendListeners = new ConcurrentHashMap<>();
    private final List<OnMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<FriendStatusChangeListener> friendListeners = new CopyOnWriteArrayList<>();
    private final List<GroupStatusChangedListener> groupListeners = new CopyOnWriteArrayList<>();
    private final List<SubsetUpdatedListener> subsetListeners = new CopyOnWriteArrayList<>();
    private final List<ConfigUpdateListener> configListeners = new CopyOnWriteArrayList<>();
    private final List<OnlineStatusChangedListener> onlineStatusListeners = new CopyOnWriteArrayList<>();
    private final List<SignalingRecListener> signalingListeners = new CopyOnWriteArrayList<>();
    private MsgNotificationListener msgNotificationListener;
    private AudioAndVideoCallListener audioAndVideoCallListener;
    private OnMsgTopChangeListener onMsgTopChangeListener;

    public MessageManager(IMCore imCore, GroupMemberManager groupMemberManager) {
        this.imCore = imCore;
        this.groupMemberManager = groupMemberManager;
        imCore.setDispatcher(this);
        ImClient client = imCore.getImClient();
        if (client != null) {
            client.setDispatcher(this::receiveMessage);
            client.setSendListener(this);
        }
    }

    // ---------------- 接收 ----------------

    /** 连接层收到的消息：聊天消息交给解析器，系统消息交给对应的服务，ACK 交给回执服务 */
    public void receiveMessage(IMMessage message) {
        try {
            switch (message.getDataType()) {
                case IMChatMessage:
                    IMChatMessageParserFactory.getParser(message.getChatMessage().getMType()).processMessage(message.getChatMessage(), imCore);
                    break;
                case IMServerMessage:
                    SystemMessageService service = SystemMessageServiceFactory.getService(message.getServerMessage().getSMsgType());
                    if (service != null) {
                        service.handle(message.getServerMessage(), imCore);
                    }
                    break;
                case IMChatMessageACK:
                    ackService.handle(message, imCore);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            SDKLogger.e("receive message: " + e);
        }
    }

    // ---------------- 发送 ----------------

    public void sendMessage(MsgBean msgBean) {
        if (TextUtils.isEmpty(msgBean.getClientSeq())) {
            msgBean.setClientSeq(IDGenerator.generateMsgId());
        }
        if (msgBean.getLocalSendTime() <= 0) {
            msgBean.setLocalSendTime(System.currentTimeMillis());
        }
        msgBean.setMeSend(true);
        msgBean.setSendStatus(MsgBean.SEND_STATUS_ING);
        if (imCore.getDbManager().isOpen()) {
            imCore.getDbManager().getMessageSql().saveMessage(msgBean, msgBean.getTargetId(), false);
            dispatchConversationUpdate(msgBean, false);
        }
        SendMessageListener listener = sendListeners.get(msgBean.getTargetId());
        if (msgBean.isUpload() && listener != null) {
            listener.onPreprocess(msgBean, this::sendToServer);
        } else {
            sendToServer(msgBean);
        }
    }

    public final void sendToServer(MsgBean msgBean) {
        ImClient client = imCore.getImClient();
        if (client == null) {
            handleSendFailure(msgBean, new IllegalStateException("not connected"));
            return;
        }
        sending.put(msgBean.getClientSeq(), msgBean);
        client.sendMessage(IMMessageFactory.buildIMMessage(msgBean), false);
    }

    @Override
    public void sendSuccess(IMMessage client, IMChatMessageACK serverAck) {
        String msgId = client != null ? client.getChatMessage().getMsgId() : serverAck.getMsgId();
        MsgBean msgBean = sending.remove(msgId);
        if (msgBean == null) {
            return;
        }
        msgBean.setsMsgId(serverAck.getSMsgId());
        if (serverAck.getSendTime() > 0) {
            msgBean.setLocalSendTime(serverAck.getSendTime());
        }
        msgBean.setSendStatus(MsgBean.SEND_STATUS_YES);
        saveState(msgBean);
        SendMessageListener listener = sendListeners.get(msgBean.getTargetId());
        if (listener != null) {
            listener.onSendSuccess(msgBean);
        }
        dispatchMessageUpdate(msgBean, true);
    }

    @Override
    public void sendFailed(Object data, Throwable cause) {
        if (!(data instanceof IMMessage)) {
            return;
        }
        MsgBean msgBean = sending.remove(((IMMessage) data).getChatMessage().getMsgId());
        if (msgBean != null) {
            handleSendFailure(msgBean, cause);
        }
    }

    public void handleSendFailure(MsgBean msgBean, Throwable error) {
        if (msgBean == null) {
            return;
        }
        SDKLogger.e("send failed " + msgBean.getClientSeq() + ": " + error);
        sending.remove(msgBean.getClientSeq());
        msgBean.setSendStatus(-1);
        saveState(msgBean);
        SendMessageListener listener = sendListeners.get(msgBean.getTargetId());
        if (listener != null) {
            listener.onSendFailed(msgBean, error);
        }
        dispatchMessageUpdate(msgBean, true);
    }

    public void cancelMessage(String chatId, String clientSeq) {
        sending.remove(clientSeq);
        if (imCore.getImClient() != null) {
            imCore.getImClient().getSendTimeoutManager().remove(clientSeq);
        }
        if (imCore.getDbManager().isOpen()) {
            imCore.getDbManager().getMessageSql().deleteMessages(chatId, new String[]{clientSeq});
        }
    }

    public void updateMessageStatus(String chatId, String clientSeq, int status) {
        if (!imCore.getDbManager().isOpen()) {
            return;
        }
        MsgBean msgBean = imCore.getDbManager().getMessageByClientId(chatId, clientSeq);
        if (msgBean != null) {
            msgBean.setSendStatus(status);
            saveState(msgBean);
        }
    }

    private void saveState(MsgBean msgBean) {
        if (imCore.getDbManager().isOpen()) {
            imCore.getDbManager().getMessageSql().updateMessage(msgBean.getTargetId(), msgBean.getClientSeq(), msgBean);
        }
    }

    public void addSendMessageListener(String targetId, SendMessageListener listener) {
        sendListeners.put(targetId, listener);
    }

    public void removeSendMessageListener(String targetId) {
        sendListeners.remove(targetId);
    }

    // ---------------- 会话与历史 ----------------

    public void deleteConversation(String targetId, boolean isGroup) {
        ThreadManager.getCommonPool().execute(new ConversationDelTask(imCore, targetId, isGroup ? 1 : 0, true));
    }

    /** 只删本地会话并通知 */
    public void removeConversation(String targetId, boolean isGroup) {
        ConversationEntity conversation = imCore.getDbManager().getConversationSql().getConversation(targetId);
        imCore.getDbManager().getConversationSql().deleteConversation(targetId);
        if (conversation != null && imCore.getConversationEventCallback() != null) {
            imCore.getConversationEventCallback().onConversationUpdated(2, conversation);
        }
    }

    public void clearMessages(String targetId, int chatType, ClearMessageTask.DeleteMessageCallback callback) {
        ThreadManager.getCommonPool().execute(new ClearMessageTask(imCore, targetId, chatType, callback));
    }

    public void queryTextHistory(String chatId, String keyword, int page, Set<String> selectedIds, QueryCallback callback) {
        ThreadManager.getCommonPool().execute(() -> {
            List list = imCore.getDbManager().getMessageSql().queryMessagesPage(imCore.getDbManager().groupMemberSql.tableExists(chatId), chatId,
                    keyword, imCore.getDbManager().groupMemberSql.getTableName(chatId), page, PAGE_SIZE, selectedIds);
            imCore.getMainHandler().post(() -> callback.onResult(list));
        });
    }

    public void queryMediaMessages(String chatId, int page, Set<String> selectedIds, QueryCallback callback) {
        ThreadManager.getCommonPool().execute(() -> {
            List list = imCore.getDbManager().getMessageSql().queryMessages(imCore.getDbManager().groupMemberSql.tableExists(chatId), chatId,
                    "", imCore.getDbManager().groupMemberSql.getTableName(chatId), page, PAGE_SIZE, selectedIds);
            imCore.getMainHandler().post(() -> callback.onResult(list));
        });
    }

    /** 合并转发消息的内容，depth 为嵌套层级 */
    public MergeForwardMessage getMergeForwardMessage(String sessionId, String sMsgId, String title, int depth) {
        MsgBean msgBean = imCore.getDbManager().getMessageSql().findMessageById(sessionId, sMsgId);
        return msgBean == null ? null : MergeForwardMessage.from(msgBean.getContentByte(), depth);
    }

    public MsgBean toMsgBean(String targetId, FindMessageBean.RowsBean row) {
        try {
            MsgBean msgBean = HistoryMessageUtil.toSyncedMsgBean(imCore, row, imCore.getUserId(), false, 0);
            if (msgBean != null) {
                msgBean.setTargetId(targetId);
            }
            return msgBean;
        } catch (Exception e) {
            SDKLogger.e("history row: " + e);
            return null;
        }
    }

    // ---------------- 监听 ----------------

    public void addMessageListener(OnMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(OnMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addFriendStatusChangeListener(FriendStatusChangeListener listener) {
        friendListeners.add(listener);
    }

    public void addGroupStatusChangedListener(GroupStatusChangedListener listener) {
        groupListeners.add(listener);
    }

    public void addSubsetUpdatedListener(SubsetUpdatedListener listener) {
        subsetListeners.add(listener);
    }

    public void addConfigUpdateListener(ConfigUpdateListener listener) {
        configListeners.add(listener);
    }

    public void addOnlineStatusChangedListener(OnlineStatusChangedListener listener) {
        onlineStatusListeners.add(listener);
    }

    public void addSignalingRecListener(SignalingRecListener listener) {
        signalingListeners.add(listener);
    }

    public void setMsgNotificationListener(MsgNotificationListener listener) {
        this.msgNotificationListener = listener;
    }

    public void setAudioAndVideoCallListener(AudioAndVideoCallListener listener) {
        this.audioAndVideoCallListener = listener;
    }

    public void setOnMsgTopChangeListener(OnMsgTopChangeListener listener) {
        this.onMsgTopChangeListener = listener;
    }

    // ---------------- 消息分发 ----------------

    @Override
    public void dispatchMessage(MsgBean msg) {
        for (OnMessageListener listener : messageListeners) {
            imCore.getMainHandler().post(() -> listener.onNewMessage(msg));
        }
    }

    @Override
    public void dispatchMessageEdited(MsgBean msg) {
        dispatchMessageUpdate(msg, true);
    }

    @Override
    public void dispatchMessageUpdate(MsgBean msg, boolean refresh) {
        for (OnMessageListener listener : messageListeners) {
            imCore.getMainHandler().post(() -> listener.onMessageUpdate(msg, refresh));
        }
    }

    @Override
    public void dispatchConversationUpdate(MsgBean msg, boolean addUnread) {
        if (!imCore.getDbManager().isOpen() || TextUtils.isEmpty(msg.getTargetId())) {
            return;
        }
        ConversationEntity conversation = msg.getMessage_mode() == 0
                ? imCore.getDbManager().getConversationSql().updateSingleConversation(msg, msg.getTargetId(), "", "", addUnread)
                : imCore.getDbManager().getConversationSql().updateGroupConversation(msg, msg.getTargetId(), "", "", addUnread);
        if (conversation != null && imCore.getConversationEventCallback() != null) {
            imCore.getConversationEventCallback().onConversationUpdated(1, conversation);
        }
    }

    @Override
    public void dispatchNotification(MsgBean msg) {
        MsgNotificationListener listener = msgNotificationListener;
        if (listener != null) {
            imCore.getMainHandler().post(() -> listener.onNotify(msg, true));
        }
    }

    @Override
    public void dispatchCallEvent(ICallEvent event) {
        AudioAndVideoCallListener listener = audioAndVideoCallListener;
        if (listener != null) {
            imCore.getMainHandler().post(() -> listener.onCallEvent(event));
        }
    }

    @Override
    public void dispatchFriendChange(int type, String uid) {
        for (FriendStatusChangeListener listener : friendListeners) {
            if (type == 1) {
                imCore.getMainHandler().post(() -> listener.onFriendAdded(uid));
            } else if (type == 2) {
                imCore.getMainHandler().post(() -> listener.onFriendDeleted(uid));
            }
        }
    }

    @Override
    public void dispatchFriendInfoChanged(String uid, String json) {
        ConversationEntity conversation = imCore.getDbManager().isOpen() ? imCore.getDbManager().getConversationSql().getConversation(uid) : null;
        if (conversation != null && imCore.getConversationEventCallback() != null) {
            imCore.getConversationEventCallback().onConversationUpdated(1, conversation);
        }
    }

    @Override
    public void dispatchGroupInfo(GroupEntity group) {
        for (GroupStatusChangedListener listener : groupListeners) {
            imCore.getMainHandler().post(() -> listener.onGroupUpdated(group));
        }
    }

    @Override
    public void dispatchGroupStatus(int status, String groupId) {
        GroupEntity group = imCore.getDbManager().isOpen() ? imCore.getDbManager().getGroupSql().getGroup(groupId) : null;
        if (group != null) {
            group.setGroupStatus(status);
            imCore.getDbManager().getGroupSql().saveGroup(group);
            dispatchGroupInfo(group);
        }
    }

    @Override
    public void dispatchMemberNickChanged(String groupId, String uid) {
        GroupEntity group = imCore.getDbManager().isOpen() ? imCore.getDbManager().getGroupSql().getGroup(groupId) : null;
        if (group != null) {
            dispatchGroupInfo(group);
        }
    }

    @Override
    public void dispatchTranslateConfig(UserTranslateConfigUploadMessage config) {
        for (ConfigUpdateListener listener : configListeners) {
            imCore.getMainHandler().post(() -> listener.onTranslateConfigUpdated(config));
        }
    }

    @Override
    public void dispatchOnlineStatus(String uid, boolean online, String extra) {
        for (OnlineStatusChangedListener listener : onlineStatusListeners) {
            imCore.getMainHandler().post(() -> listener.onUserOnlineStatusChanged(uid, online, extra));
        }
    }

    @Override
    public void dispatchPublishLogs(String uid) {
        for (SignalingRecListener listener : signalingListeners) {
            imCore.getMainHandler().post(() -> listener.onPublishLogs(uid));
        }
    }

    @Override
    public void dispatchTopMessageUpdate(String conversationId) {
        OnMsgTopChangeListener listener = onMsgTopChangeListener;
        if (listener != null) {
            imCore.getMainHandler().post(() -> listener.onTopMessageUpdate(conversationId));
        }
    }
}
