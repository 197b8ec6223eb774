/*
 * Stores a group's search-user setting from the server and dispatches the group entity that the
 * update returns.
 */
package com.owen.im.internal.processor.servermessage.impl;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.processor.servermessage.SystemMessageService;
import com.owen.im.proto.message.GroupCloseSearchUserMessage;
import com.owen.im.proto.message.IMServerMessage;

public class GroupCloseSearchUserMessageHandler implements SystemMessageService {

    @Override
    public void handle(IMServerMessage message, IMCore core) {
        GroupCloseSearchUserMessage msg = message.getGroupCloseSearchUserMessage();
        // A closeSearchUser value of 0 stores true and any other value stores false; for example,
        // 1 stores false.
        GroupEntity groupEntity = core.getDbManager().getGroupSql().updateSearchUser(msg.getGId(),msg.getCloseSearchUser() == 0);
        core.getDispatcher().dispatchGroupInfo(groupEntity);
    }
}
