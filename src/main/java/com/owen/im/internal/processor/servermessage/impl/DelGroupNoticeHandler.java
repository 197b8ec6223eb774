/*
 * Handles removal of a group announcement. It builds a type-219 system message and clears the
 * stored group notice, creating a bare group row if none exists. The message is saved and the
 * conversation refreshed only when the group's inform status is on, and the message is dispatched
 * in every case.
 */
package com.owen.im.internal.processor.servermessage.impl;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.SystemMsgContent;
import com.owen.im.internal.processor.servermessage.impl.base.BaseSystemMessageHandler;
import com.owen.im.proto.message.DelGroupNotice;
import com.owen.im.proto.message.IMServerMessage;

public class DelGroupNoticeHandler extends BaseSystemMessageHandler {

    @Override
    public void process(IMServerMessage message, IMCore core) {
        long sendTime = message.getSendTime();
        DelGroupNotice delGroupNotice = message.getDelGroupNotice();
        String sMsgId = message.getSMsgId();

        // 生成一条通知消息
        MsgBean bean = MsgBean.createBaseSystemMsg(219);
        bean.setTargetId(delGroupNotice.getGid());
        bean.setsMsgId(sMsgId);
        bean.setLocalSendTime(sendTime);
        bean.setMessage_mode(1); // 0 单聊 1 群聊

        // 消息内容
        SystemMsgContent sc = new SystemMsgContent();
        bean.setFromUid(delGroupNotice.getGid());
        bean.setFromRealUid(delGroupNotice.getUid());
        bean.setFromRealName(delGroupNotice.getNick());
        bean.setFromNickName(delGroupNotice.getNick());
        applyFromNickName(bean, delGroupNotice.getGid(), delGroupNotice.getUid());
        bean.setContent(SystemMsgContent.toJson(sc));
        bean.setSystemMsgContent(sc);

        // 本地刷新信息
        // 更新群通知
        GroupEntity groupEntity = core.getDbManager().getGroupSql().getGroup(delGroupNotice.getGid());
        // A group unknown locally gets a new entity holding only its id, so the cleared notice is
        // still saved for that id.
        if (groupEntity == null) {
            groupEntity = new GroupEntity();
            groupEntity.setGroupId(delGroupNotice.getGid());
        }
        groupEntity.setGroupNotice(null);
        core.getDbManager().getGroupSql().saveGroup(groupEntity);
        // Saving and the conversation refresh happen before the message dispatch, so listeners of
        // the message find it already stored.
        if (groupEntity.isGroupInformStatus()) {
            // 记录一条通知到会话中
            core.getDbManager().getMessageSql().saveMessage(bean, groupEntity.getGroupId());
            core.getDispatcher().dispatchConversationUpdate(bean, true);
        }
        core.getDispatcher().dispatchMessage(bean);
    }
}
