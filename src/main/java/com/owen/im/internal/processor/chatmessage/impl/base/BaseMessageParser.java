package com.owen.im.internal.processor.chatmessage.impl.base;

import com.owen.im.internal.build.IMMessageFactory;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.processor.chatmessage.IMChatMessageParser;
import com.owen.im.proto.message.IMChatMessage;

/**
 * 聊天消息处理的公共流程：建本地消息 → onPrepare → parseMessage → 保存、更新会话、分发、通知。
 * 自己保存和分发的解析器（撤回、通话）覆盖 isSelfDispatching。
 */
public abstract class BaseMessageParser implements IMChatMessageParser {

    @Override
    public void processMessage(IMChatMessage message, IMCore imCore) {
        MsgBean msgBean = IMMessageFactory.createMsgBean(message);
        msgBean.setLocalSendTime(message.getSendTime());
        msgBean.setSendStatus(3);
        onPrepare(msgBean, imCore, message.getFrom(), message.getTo());
        parseMessage(msgBean, imCore, message);
        if (!isSelfDispatching()) {
            imCore.getDbManager().getMessageSql().saveMessage(msgBean, msgBean.getTargetId(), true);
            imCore.getDispatcher().dispatchConversationUpdate(msgBean, !msgBean.isMeSend());
            imCore.getDispatcher().dispatchMessage(msgBean);
            if (!msgBean.isMeSend()) {
                notifyMessage(msgBean, imCore);
            }
        }
    }

    public abstract void parseMessage(MsgBean msgBean, IMCore imCore, IMChatMessage chatMessage);

    public void onPrepare(MsgBean msgBean, IMCore imCore, String from, String to) {
    }

    protected boolean isSelfDispatching() {
        return false;
    }

    /** 新消息提醒 */
    public void notifyMessage(MsgBean msgBean, IMCore imCore) {
        imCore.getDispatcher().dispatchNotification(msgBean);
    }
}
