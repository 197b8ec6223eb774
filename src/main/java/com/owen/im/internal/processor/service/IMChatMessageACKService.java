/*
 * Handles a chat acknowledgement from the server by looking up the pending message whose id was
 * acknowledged. If that message was a read receipt, each server message id it listed gets status
 * code 4 in the local message table under the receipt's recipient. In every other case the
 * acknowledged id is only logged.
 */
package com.owen.im.internal.processor.service;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.logger.SDKLogger;
import com.owen.im.proto.message.HaveReadMessage;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.IMChatMessageACK;
import com.owen.im.proto.message.IMMessage;

public class IMChatMessageACKService implements IMMessageService {

    @Override
    public void handle(IMMessage message, IMCore core) {
        IMChatMessageACK ack = message.getChatMessageAck();
        // A missing ack or an ack without a message id is dropped before any lookup.
        if (null == ack || TextUtils.isEmpty(ack.getAckMsgId()) || TextUtils.isEmpty(ack.getAckMsgId())) {
            return;
        }
        int cType = ack.getCType();
        markMessagesRead(core, ack.getAckMsgId(), ack.getSMsgId());
    }

    //设置为已读
    public final void markMessagesRead(IMCore core, String uuid, String sMsgId) {
        // The unread manager is looked up by the acknowledged message id, not by the server
        // message id.
        IMMessage unreadMessage = core.getImClient().getUnreadMessageManager().get(uuid);
        if (unreadMessage != null) {
            // 获取原始已读消息体
            IMChatMessage msg = unreadMessage.getChatMessage();
            // Other message types fall through to the log line, as does a missing entry.
            if (msg.getMType() == IMChatMessage.MessageType.HaveReadMessage) {
                HaveReadMessage readMessage = msg.getHaveReadMessage();
                for (int i=0; i< readMessage.getSMsgIdCount(); i++) {
                    String msgId = readMessage.getSMsgId(i);
                    core.getDbManager().getMessageSql().updateStatusCode(msg.getTo(), msgId, 4);
                }
                return;
            }
        }
        SDKLogger.d(H9036c7ab._se_v1("").intern() + uuid);
    }


}
