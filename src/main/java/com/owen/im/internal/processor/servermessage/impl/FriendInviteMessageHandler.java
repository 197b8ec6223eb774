/*
 * Forwards a friend invite to the dispatcher as friend change type 3, passing the invite's hash
 * key in place of a user id.
 */
package com.owen.im.internal.processor.servermessage.impl;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.processor.servermessage.SystemMessageService;
import com.owen.im.proto.message.IMServerMessage;

public class FriendInviteMessageHandler implements SystemMessageService {
    @Override
    public void handle(IMServerMessage message,  IMCore core) {
        notifyFriendInvite(core, message.getFriendInviteMessage().getHashKey());
    }

    public void notifyFriendInvite( IMCore core,String hashKey) {
        core.getDispatcher().dispatchFriendChange(3, hashKey);
    }
}
