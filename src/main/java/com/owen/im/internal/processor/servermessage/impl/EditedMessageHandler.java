/*
 * Applies a server-pushed edit of an existing message. process derives the local session key from
 * the dialog id, parses the edited row JSON and converts it into a MsgBean. It then overwrites the
 * stored message, reads it back and dispatches the edit. Before that dispatch,
 * updateEditedConversation refreshes the conversation preview only when the edited message is the
 * latest one stored for the session.
 */
package com.owen.im.internal.processor.servermessage.impl;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.GsonUtils;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.mode.FindMessageBean;
import com.owen.im.internal.processor.servermessage.impl.base.BaseSystemMessageHandler;
import com.owen.im.logger.SDKLogger;
import com.owen.im.proto.message.ChatType;
import com.owen.im.proto.message.EditedOneMsg;
import com.owen.im.proto.message.IMServerMessage;
import com.owen.im.utils.HistoryMessageUtil;

import java.util.Objects;

/**
 * 编辑消息处理
 */
public class EditedMessageHandler extends BaseSystemMessageHandler {

    @Override
    public void process(IMServerMessage message, IMCore core) {
        EditedOneMsg editedOneMsg = message.getEditedOneMsg();
        if (editedOneMsg == null || editedOneMsg.getContent() == null || editedOneMsg.getDialogId() == null) {
            return;
        }
        String sessionKey;
        if (ChatType.SingleChat == editedOneMsg.getChatType()) {
            // For single chats the key is the dialog id with the current user id and a constant
            // string removed. A group dialog id is used as is, and other chat types are ignored.
            sessionKey = editedOneMsg.getDialogId().replace(core.getUserId(),"").replace(StringDecoder._se_v1("").intern(),"");
        } else if (ChatType.GroupChat == editedOneMsg.getChatType()) {
            sessionKey = editedOneMsg.getDialogId();
        }else {
            return;
        }
        // An empty key, as when the dialog id holds nothing beyond the removed parts, stops
        // processing.
        if (TextUtils.isEmpty(sessionKey)) {
            return;
        }
        SDKLogger.i(StringDecoder._se_v1("").intern() + sessionKey + StringDecoder._se_v1("").intern() + editedOneMsg.getContent());
        FindMessageBean.RowsBean rowsBean = GsonUtils.fromJson(editedOneMsg.getContent(), FindMessageBean.RowsBean.class);
        // An edit whose parsed body is empty is dropped instead of blanking the stored message.
        if (rowsBean == null || TextUtils.isEmpty(rowsBean.getBody())) {
            return;
        }
        try {
            MsgBean msgBean = HistoryMessageUtil.toSyncedMsgBean(core,rowsBean, sessionKey,false,0);
            if (msgBean == null) {
                return;
            }
            // The target is set to the session key so the update and the lookup below use the same
            // key as the stored row.
            msgBean.setTargetId(sessionKey);
            core.getDbManager().getMessageSql().updateMessage(sessionKey, msgBean.getsMsgId(), msgBean);
            // The message is read back after the update so the dispatched bean is the stored row;
            // if no row matches, nothing is refreshed or dispatched.
            MsgBean msgBean1 = core.getDbManager().getMessageSql().findMessage(sessionKey, msgBean.getsMsgId());
            if (msgBean1 != null) {
                updateEditedConversation(core, sessionKey, msgBean1);
                core.getDispatcher().dispatchMessageEdited(msgBean1);
            }
        }catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
        }
    }


    /**
     * Compares the session's last stored message with the edited one by server message id. The
     * conversation's last-message preview is rewritten only when the ids match and the
     * conversation exists. Errors are swallowed so a failed refresh does not stop the edit
     * dispatch that follows in process.
     */
    public final void updateEditedConversation(IMCore core, String sessionKey, MsgBean editedMsg) {
        try {
            MsgBean oldestMsg = core.getDbManager().getLastMessage(sessionKey);
            ConversationEntity conversation = core.getDbManager().getConversationSql().getConversation(sessionKey);
            if (oldestMsg == null || TextUtils.isEmpty(oldestMsg.getsMsgId()) || !Objects.equals(oldestMsg.getsMsgId(), editedMsg.getsMsgId()) || conversation == null) {
                return;
            }
            core.getDbManager().updateConversationLastMsg(conversation, editedMsg);
        }catch (Exception e) {
        }
    }
}
