/*
 * Handles a message that retracts an earlier one. It looks up the original by its server id,
 * blanks its stored text with status 2 and clears its cached files. It then turns the incoming
 * bean into a type-8 notice whose content is the raw BackDelMessage bytes. The notice is saved,
 * the conversation's last message is refreshed only if the notice is not older than the newest
 * stored message, and the notice is dispatched. isSelfDispatching returns true, so dispatch
 * happens inside this parser.
 */
package com.owen.im.internal.processor.chatmessage.impl;

import com.owen.im.internal.cache.MessageCacheUtil;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.BackMsgContent;
import com.owen.im.internal.processor.chatmessage.impl.base.BaseMessageParser;
import com.owen.im.internal.tool.GroupMsgUtil;
import com.owen.im.proto.message.BackDelMessage;
import com.owen.im.proto.message.ChatType;
import com.owen.im.proto.message.IMChatMessage;

public class BackMessageParser extends BaseMessageParser {

    @Override
    public void parseMessage(MsgBean msgBean, IMCore imCore, IMChatMessage chatMessage) {
        String from = chatMessage.getFrom();
        String chatId = msgBean.getTargetId();
        boolean isGroup = chatMessage.getCType() == ChatType.GroupChat;
        BackDelMessage backMessage = chatMessage.getBackDelMessage();
        // The original is fetched before its text is blanked. This copy is what clearMessageFiles
        // and saveRecallAndNotify receive.
        MsgBean dbMsgBean = imCore.getDbManager().getMessageSql().findMessage(chatId, backMessage.getSMsgId());
        imCore.getDbManager().getMessageSql().updateStatusAndText(chatId, backMessage.getSMsgId(), "", 2);
        MessageCacheUtil.clearMessageFiles(chatId, dbMsgBean, imCore);

        msgBean.setDisplayType(0);
        msgBean.setMessageType(8);
        msgBean.setSendStatus(4);
        msgBean.setIsRead(1);
        msgBean.setUpload(false);
        msgBean.setUploadFileStatus(1);
        // Content is set before BackMsgContent.fromJson runs, because fromJson is handed the whole
        // bean.
        msgBean.setContent(backMessage.toByteArray());
        BackMsgContent backContent = BackMsgContent.fromJson(msgBean, imCore.getUserId(), imCore);
        msgBean.setBackMsgContent(backContent);
        // Fetched before the notice is saved, so the time check below compares against the
        // previously newest message.
        MsgBean mMsgBean = imCore.getDbManager().getLastMessage(chatId);
        // A null parse result stops here after the original has already been blanked and its files
        // cleared. Nothing is saved or dispatched in that case.
        if(backContent == null){
            return;
        }
        // One-to-one notices are always saved. Group notices are saved only when the content says
        // they are shown.
        if(!isGroup){
            imCore.getDbManager().getMessageSql().saveMessage(msgBean,msgBean.getTargetId());
        } else {
            if(backContent.isShow()){
                imCore.getDbManager().getMessageSql().saveMessage(msgBean,msgBean.getTargetId());
            }
        }
        // 会话中已有更新的消息时不再刷新会话，撤回仍要分发
        long maxTime = mMsgBean != null ? mMsgBean.getLocalSendTime() : 0;
        // With no stored last message maxTime is 0, so the refresh always runs. Example: latest
        // stored at 1000, notice at 1000 refreshes, notice at 900 does not.
        if(maxTime <= msgBean.getLocalSendTime()){
            refreshConversation(msgBean, imCore);
        }
        imCore.getDbManager().getConversationSql().getConversation(msgBean.getTargetId());
        // A back message type of 0 or below means save and dispatch only. A positive type also
        // notifies when isShow is true.
        if (msgBean.getBackMsgType() <= 0) {
            saveRecallMessage(msgBean, imCore, chatMessage.getTo(), from);
        } else {
            saveRecallAndNotify(msgBean, imCore, chatMessage.getTo(), from, dbMsgBean ,chatId);
        }
    }

    /**
     * Updates the conversation's last message only when the conversation exists. Any exception is
     * swallowed so the dispatch that follows still runs.
     */
    public static void refreshConversation(MsgBean msgBean, IMCore imCore) {
        try {
            ConversationEntity dbConversation = imCore.getDbManager().getConversationSql().getConversation(msgBean.getTargetId());
            if (dbConversation != null) {
                imCore.getDbManager().updateConversationLastMsg(dbConversation, msgBean);
            }
        } catch (Exception e) {
        }
    }

    public void saveRecallMessage(MsgBean msgBean, IMCore imCore, String to, String from) {
        imCore.getDbManager().getMessageSql().saveMessage(msgBean, msgBean.getTargetId());
        // Message mode 1 is the group mode. Member info is filled before dispatch so listeners
        // receive the sender details.
        if (msgBean.getMessage_mode() == 1) {
            GroupMsgUtil.fillMemberInfo(imCore, msgBean, to, from);
        }
        imCore.getDispatcher().dispatchMessage(msgBean);
    }

    public void saveRecallAndNotify(MsgBean msgBean, IMCore imCore, String to, String from, MsgBean dbMsgBean,String chatId) {
        imCore.getDbManager().getMessageSql().saveMessage(msgBean, msgBean.getTargetId());
        if (msgBean.getMessage_mode() == 1) {
            GroupMsgUtil.fillMemberInfo(imCore, msgBean, to, from);
        }
        imCore.getDispatcher().dispatchMessage(msgBean);
        // getBackMsgContent is non-null here because parseMessage returns early on null content.
        if(msgBean.getBackMsgContent().isShow()){
            notifyMessage(msgBean,imCore);
        }
    }

    @Override
    public void onPrepare(MsgBean msgBean, IMCore imCore, String from, String to) {

    }

    @Override
    protected boolean isSelfDispatching() {
        return true;
    }
}
