package com.owen.im.internal.processor.servermessage;

import com.owen.im.internal.processor.servermessage.impl.CustomEventHandler;
import com.owen.im.internal.processor.servermessage.impl.DelGroupMessageHandler;
import com.owen.im.internal.processor.servermessage.impl.DelGroupNoticeHandler;
import com.owen.im.internal.processor.servermessage.impl.DialogReadTagChangeEventMessageHandler;
import com.owen.im.internal.processor.servermessage.impl.EditedMessageHandler;
import com.owen.im.internal.processor.servermessage.impl.EstoppelGroupMessageHandler;
import com.owen.im.internal.processor.servermessage.impl.FriendConfirmMessageHandler;
import com.owen.im.internal.processor.servermessage.impl.FriendDelMessageHandler;
import com.owen.im.internal.processor.servermessage.impl.FriendInviteMessageHandler;
import com.owen.im.internal.processor.servermessage.impl.GroupCloseSearchUserMessageHandler;
import com.owen.im.internal.processor.servermessage.impl.UserForcedOfflineMessageHandler;
import com.owen.im.proto.message.IMServerMessage;
import com.owen.im.proto.message.UserPcLineStatus;

import java.util.EnumMap;
import java.util.Map;

/**
 * 按系统消息类型选处理者；没有处理者的类型忽略
 */
public final class SystemMessageServiceFactory {

    private static final Map<IMServerMessage.ServerMsgType, SystemMessageService> SERVICES = new EnumMap<>(IMServerMessage.ServerMsgType.class);

    static {
        SERVICES.put(IMServerMessage.ServerMsgType.CustomEvent, new CustomEventHandler());
        SERVICES.put(IMServerMessage.ServerMsgType.DelGroupMessage, new DelGroupMessageHandler());
        SERVICES.put(IMServerMessage.ServerMsgType.DelGroupNotice, new DelGroupNoticeHandler());
        SERVICES.put(IMServerMessage.ServerMsgType.DialogReadTagChangeEventMessage, new DialogReadTagChangeEventMessageHandler());
        SERVICES.put(IMServerMessage.ServerMsgType.EditedOneMsg, new EditedMessageHandler());
        SERVICES.put(IMServerMessage.ServerMsgType.GroupStatusMessage, new EstoppelGroupMessageHandler());
        SERVICES.put(IMServerMessage.ServerMsgType.FriendConfirmMessage, new FriendConfirmMessageHandler());
        SERVICES.put(IMServerMessage.ServerMsgType.FriendDelMessage, new FriendDelMessageHandler());
        SERVICES.put(IMServerMessage.ServerMsgType.FriendInviteMessage, new FriendInviteMessageHandler());
        SERVICES.put(IMServerMessage.ServerMsgType.GroupCloseSearchUserMessage, new GroupCloseSearchUserMessageHandler());
        SERVICES.put(IMServerMessage.ServerMsgType.UserForcedOffline, new UserForcedOfflineMessageHandler());
        SERVICES.put(IMServerMessage.ServerMsgType.UserTranslateConfigUploadMessage,
                (message, core) -> core.getDispatcher().dispatchTranslateConfig(message.getUserTranslateConfigUploadMessage()));
        // 在线状态：status 为 1 时在线，ext 为在线时的 IP 与地区
        SERVICES.put(IMServerMessage.ServerMsgType.UserPcLineStatus, (message, core) -> {
            UserPcLineStatus line = message.getUserPcLineStatus();
            core.getDispatcher().dispatchOnlineStatus(line.getUid(), line.getStatus() == 1, line.getExt());
        });
        SERVICES.put(IMServerMessage.ServerMsgType.UserOperationStatus,
                (message, core) -> core.getDispatcher().dispatchPublishLogs(message.getUserOperationStatus().getUserId()));
        // 单聊置顶消息变化：会话为对方
        SERVICES.put(IMServerMessage.ServerMsgType.DialogUserMessageTop, (message, core) ->
                core.getDispatcher().dispatchTopMessageUpdate(message.getFrom().equals(core.getUserId()) ? message.getTo() : message.getFrom()));
    }

    private SystemMessageServiceFactory() {
    }

    public static SystemMessageService getService(IMServerMessage.ServerMsgType type) {
        return type == null ? null : SERVICES.get(type);
    }
}
