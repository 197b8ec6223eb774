/*
 * Handles a group-wide mute change: status 1 yields a type-207 system message, and any other
 * status a type-2071 one. The message is saved and the conversation refreshed only if the group's
 * inform status is on. The stored mute flag is then updated and the message dispatched.
 */
package com.owen.im.internal.processor.servermessage.impl;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.SystemMsgContent;
import com.owen.im.internal.processor.servermessage.impl.base.BaseSystemMessageHandler;
import com.owen.im.proto.message.GroupStatusMessage;
import com.owen.im.proto.message.IMServerMessage;

public class EstoppelGroupMessageHandler extends BaseSystemMessageHandler {

    @Override
    public void process(IMServerMessage message,  IMCore core) {
        long sendTime = message.getSendTime();
        GroupStatusMessage groupStatusMessage = message.getGroupStatusMessage();
        String sMsgId = message.getSMsgId();

        MsgBean bean;
        // Only status 1 means muted; for example, 0 or 2 both give the unmute message and store a
        // false flag below.
        if (groupStatusMessage.getStatus() == 1){
            // 生成全体禁言的本地消息
            bean = MsgBean.createBaseSystemMsg(207);
        }else{
            // 生成取消全体禁言的本地消息
            bean = MsgBean.createBaseSystemMsg(2071);
        }
        bean.setTargetId(groupStatusMessage.getGid());
        bean.setsMsgId(sMsgId);
        bean.setLocalSendTime(sendTime);
        bean.setMessage_mode(1); // 0 单聊 1 群聊

        // 消息内容
        SystemMsgContent sc = new SystemMsgContent();
        bean.setFromUid(groupStatusMessage.getGid());
        bean.setFromRealUid(groupStatusMessage.getUid());
        bean.setFromRealName(groupStatusMessage.getNick());
        bean.setFromNickName(groupStatusMessage.getNick());
        applyFromNickName(bean, groupStatusMessage.getGid(), groupStatusMessage.getUid());
        bean.setContent(SystemMsgContent.toJson(sc));
        bean.setSystemMsgContent(sc);

        // 本地刷新信息
        GroupEntity groupEntity = core.getDbManager().getGroupSql().getGroup(groupStatusMessage.getGid());
        // A group missing locally gets a fresh entity with just its id. It is not saved here, but
        // it supplies the id and inform status used below.
        if (groupEntity == null) {
            groupEntity = new GroupEntity();
            groupEntity.setGroupId(groupStatusMessage.getGid());
        }
        if (groupEntity.isGroupInformStatus()) {
            // 记录一条通知到会话中
            core.getDbManager().getMessageSql().saveMessage(bean, groupEntity.getGroupId());
            core.getDispatcher().dispatchConversationUpdate(bean, true);
        }
        // The mute flag is written after the message is saved and before it is dispatched, so
        // listeners reading the group see the new state.
        boolean estopStatus = groupStatusMessage.getStatus() == 1;
        // 更新数据库中的群禁言状态
        core.getDbManager().getGroupSql().updateEstoppel(groupEntity.getGroupId(), estopStatus);
        core.getDispatcher().dispatchMessage(bean);
    }
}
