/*
 * Forwards a friend deletion notice to the dispatcher as friend change type 2 with the removed
 * user's id; nothing is stored.
 */
package com.owen.im.internal.processor.servermessage.impl;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.processor.servermessage.SystemMessageService;
import com.owen.im.proto.message.FriendDelMessage;
import com.owen.im.proto.message.IMServerMessage;

public class FriendDelMessageHandler implements SystemMessageService {

    @Override
    public void handle(IMServerMessage message,  IMCore core) {
        notifyFriendDelete(core, message.getFriendDelMessage());
    }

    public void notifyFriendDelete( IMCore core, FriendDelMessage m) {
        core.getDispatcher().dispatchFriendChange(2, m.getUid());
    }
}
