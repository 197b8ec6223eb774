/*
 * Handles a server notice that the user has been forced offline. It reads the type code and
 * description from the message, logs them, and passes both to the client's connect listener
 * through onDisconnect when a client and listener are set.
 */
package com.owen.im.internal.processor.servermessage.impl;

import apkmanager.stringen.v1.H9036c7ab;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.processor.servermessage.SystemMessageService;
import com.owen.im.logger.SDKLogger;
import com.owen.im.proto.message.IMServerMessage;
import com.owen.im.proto.message.UserForcedOffline;

public class UserForcedOfflineMessageHandler implements SystemMessageService {
    @Override
    public void handle(IMServerMessage serverMessage, IMCore core) {
        UserForcedOffline userForcedOffline = serverMessage.getUserForcedOffline();
        int type = userForcedOffline.getType();
        String desc = userForcedOffline.getMessage();
        SDKLogger.i(H9036c7ab._se_v1("").intern() + type + H9036c7ab._se_v1("").intern() + desc);
        // The client and its listener may each be absent, so both are checked before the callback;
        // with either missing the notice is only logged.
        if (core.getImClient() != null) {
            if (core.getImClient().getConnectListener() != null) {
                core.getImClient().getConnectListener().onDisconnect(type, desc);
            }
        }
    }
}
