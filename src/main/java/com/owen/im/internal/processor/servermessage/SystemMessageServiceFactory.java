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
    }

    private SystemMessageServiceFactory() {
    }

    public static SystemMessageService getService(IMServerMessage.ServerMsgType type) {
        return type == null ? null : SERVICES.get(type);
    }
}
