package com.owen.im.internal.connect;

import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.call.ICallEvent;
import com.owen.im.proto.message.UserTranslateConfigUploadMessage;

/**
 * SDK 内部事件回调
 */
public interface IEventCallback {

    /** 会话变化回调（由 ConversationManager 注册到 IMCore） */
    interface ConversationEventCallback {
        void onConversationUpdated(int updateType, ConversationEntity conversation);

        void onUpdate(String conversationId, String draft);

        void onFail(int code, String reason);

        void onCreateConversation(String msgId, Boolean isGroup);
    }

    /** 收到的消息与事件的分发（MessageManager 实现并注册到 IMCore） */
    interface MessageDispatcher {
        void dispatchMessage(MsgBean msg);

        void dispatchMessageEdited(MsgBean msg);

        void dispatchMessageUpdate(MsgBean msg, boolean refresh);

        void dispatchConversationUpdate(MsgBean msg, boolean addUnread);

        void dispatchNotification(MsgBean msg);

        void dispatchCallEvent(ICallEvent event);

        /** type: 1 添加, 2 删除, 3 邀请 */
        void dispatchFriendChange(int type, String uid);

        void dispatchFriendInfoChanged(String uid, String json);

        void dispatchGroupInfo(GroupEntity group);

        void dispatchGroupStatus(int status, String groupId);

        void dispatchMemberNickChanged(String groupId, String uid);

        void dispatchTranslateConfig(UserTranslateConfigUploadMessage config);

        void dispatchOnlineStatus(String uid, boolean online, String extra);

        /** 服务端要求上传日志 */
        void dispatchPublishLogs(String uid);

        /** 会话的置顶消息变化 */
        void dispatchTopMessageUpdate(String conversationId);
    }
}
