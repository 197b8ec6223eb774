/*
 * Handles a server notice that a group was deleted. It builds a hidden type-205 system message and
 * tells the dispatcher the group's status is now 3. The message is dispatched only if the group
 * exists locally, and nothing is written to the message table.
 */
package com.owen.im.internal.processor.servermessage.impl;

import android.text.TextUtils;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.SystemMsgContent;
import com.owen.im.internal.processor.servermessage.impl.base.BaseSystemMessageHandler;
import com.owen.im.proto.message.DelGroupMessage;
import com.owen.im.proto.message.IMServerMessage;

public class DelGroupMessageHandler extends BaseSystemMessageHandler {

    @Override
    public void process(IMServerMessage message,  IMCore core) {
        // When no current user id is set yet, the message recipient is used, so later comparisons
        // against the user id have a value.
        if (TextUtils.isEmpty(core.getUserId()))
            core.setUserId(message.getTo());
        long sendTime = message.getSendTime();
        DelGroupMessage delGroupMessage = message.getDelGroupMessage();
        String sMsgId = message.getSMsgId();

        // 生成一条通知消息
        MsgBean bean = MsgBean.createBaseSystemMsg(205);
        bean.setTargetId(delGroupMessage.getGid());
        bean.setsMsgId(sMsgId);
        bean.setLocalSendTime(sendTime);
        bean.setMessage_mode(1); // 0 单聊 1 群聊

        // 消息内容
        SystemMsgContent sc = new SystemMsgContent();
        // needDisplay false marks this content as not shown in the chat.
        sc.setNeedDisplay(false);
        bean.setFromUid(delGroupMessage.getGid());
        bean.setFromRealUid(delGroupMessage.getUid());
        bean.setFromRealName(delGroupMessage.getNick());
        bean.setFromNickName(delGroupMessage.getNick());
        applyFromNickName(bean, delGroupMessage.getGid(), delGroupMessage.getUid());
        bean.setContent(SystemMsgContent.toJson(sc));
        bean.setSystemMsgContent(sc);

        // The group is read before the status dispatch, so the existence check below reflects the
        // table as it was before listeners react.
        GroupEntity groupEntity = core.getDbManager().getGroupSql().getGroup(delGroupMessage.getGid());
        // 更新群聊会话状态
        core.getDispatcher().dispatchGroupStatus(3, delGroupMessage.getGid());
        // 界面刷新通知会话列表状态
        if (groupEntity != null) {
            core.getDispatcher().dispatchMessage(bean);
        }
    }
}
