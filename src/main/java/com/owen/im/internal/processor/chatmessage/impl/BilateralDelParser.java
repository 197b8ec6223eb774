/*
 * Removes one stored message when a delete command for both sides arrives. It resolves the chat
 * id, finds and deletes the message by its server id and clears its files on success. It then
 * dispatches a type-9 system bean carrying that id and chat id. Finally it saves the conversation,
 * decrementing the unread count when the deleted message was unread from someone else, and reports
 * the update with code 3.
 */
package com.owen.im.internal.processor.chatmessage.impl;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.cache.MessageCacheUtil;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.processor.chatmessage.IMChatMessageParser;
import com.owen.im.logger.SDKLogger;
import com.owen.im.proto.message.ChatType;
import com.owen.im.proto.message.IMChatMessage;

public class BilateralDelParser implements IMChatMessageParser {

    @Override
    public void processMessage(IMChatMessage message, IMCore imCore) {
        String from = message.getFrom();
        String chatId = message.getTo();
        boolean isSelf = from.equals(imCore.getUserId());
        boolean isGroup = message.getCType()== ChatType.GroupChat;
        // Groups and the user's own commands key the chat by the receiver. A one-to-one command
        // from someone else keys it by the sender. Example: B deletes in a chat with A; on A's
        // side chatId becomes B.
        if(isGroup || isSelf){
            chatId = message.getTo();
        }
        if(!isGroup && !isSelf){
            chatId = from;
        }
        String sMsgId = message.getBackDelMessage().getSMsgId();
        // An empty id or an unknown message returns early, so nothing is dispatched and the
        // conversation is untouched.
        if(TextUtils.isEmpty(sMsgId)){
            return;
        }
        MsgBean msgBean = imCore.getDbManager().getMessageSql().findMessage(chatId, sMsgId);
        if(msgBean == null){
            return;
        }
        boolean result = imCore.getDbManager().getMessageSql().deleteMessages(chatId, new String[]{sMsgId});
        // Files are cleared only if the row was deleted. A failure is logged at error level, but
        // the dispatch and conversation update below still run.
        if(result){
            MessageCacheUtil.clearMessageFiles(chatId, msgBean, imCore);
            SDKLogger.d(StringDecoder._se_v1("").intern() + chatId + StringDecoder._se_v1("").intern() + sMsgId);
        }else {
            SDKLogger.e(StringDecoder._se_v1("").intern() + chatId + StringDecoder._se_v1("").intern() + sMsgId);
        }

        // All sender and target fields carry chatId so listeners can route the event to the chat.
        MsgBean bean = MsgBean.createBaseSystemMsg(0);
        bean.setMessageType(9);
        bean.setSendStatus(4);
        bean.setsMsgId(sMsgId);
        bean.setFromUid(chatId);
        bean.setFromRealUid(chatId);
        bean.setTargetId(chatId);
        bean.setFromRealName(chatId);
        imCore.getDispatcher().dispatchMessage(bean);
        ConversationEntity conversationEntity = imCore.getDbManager().getConversationSql().getConversation(chatId);
        //刷新会话的状态
        if(conversationEntity!= null){
            //如果是自己发送的消息或者发送状态为4，就不进行未读数递减
            if(!msgBean.isMeSend){
                // Floors at zero: a count of 0 stays 0, a count of 3 becomes 2.
                if(msgBean.getSendStatus() != 4){
                    if(conversationEntity.getUnReadCount() > 0) {
                        conversationEntity.setUnReadCount(conversationEntity.getUnReadCount() - 1);
                    }
                }
            }
            // Saved and reported even when the count is unchanged, for example for the user's own
            // messages.
            imCore.getDbManager().getConversationSql().saveConversation(conversationEntity);
            imCore.getConversationEventCallback().onConversationUpdated(3,conversationEntity);
        }
    }

}
