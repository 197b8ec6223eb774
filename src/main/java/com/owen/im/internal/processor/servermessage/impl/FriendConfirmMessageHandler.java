/*
 * Forwards friend confirmation notices to the dispatcher as friend change type 1 with the
 * confirming user's id. Confirmations with status 2 are dropped and nothing is stored.
 */
package com.owen.im.internal.processor.servermessage.impl;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.processor.servermessage.SystemMessageService;
import com.owen.im.proto.message.FriendConfirmMessage;
import com.owen.im.proto.message.IMServerMessage;

public class FriendConfirmMessageHandler implements SystemMessageService {

    @Override
    public void handle(IMServerMessage message,  IMCore core) {
        FriendConfirmMessage m = message.getFriendConfirmMessage();
        if(m.getStatus() == 2){
            return;
        }
        else{
            notifyFriendConfirm(core, m);
        }
    }

    public final void notifyFriendConfirm( IMCore core,FriendConfirmMessage confirmMessage) {
        core.getDispatcher().dispatchFriendChange(1, confirmMessage.getUid());
    }
}
