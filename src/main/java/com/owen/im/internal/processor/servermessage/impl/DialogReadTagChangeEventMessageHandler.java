/*
 * Applies a server change to a conversation's read tag by updating the stored conversation. When
 * the tag becomes 0, it also records the conversation's last message id in a JSON map kept in
 * MMKV, keyed by peer uid. The conversation callback is then told of the update. If the
 * conversation is not found locally, no further work is done.
 */
package com.owen.im.internal.processor.servermessage.impl;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.processor.servermessage.SystemMessageService;
import com.owen.im.proto.message.DialogReadTagChangeEventMessage;
import com.owen.im.proto.message.IMServerMessage;
import com.owen.im.utils.MMKVUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步会话未读标识
 */
public class DialogReadTagChangeEventMessageHandler implements SystemMessageService {

    @Override
    public void handle(IMServerMessage message,  IMCore core) {
        DialogReadTagChangeEventMessage dialogReadTagChangeEventMessage = message.getDialogReadTagChangeEventMessage();
        int readTag = dialogReadTagChangeEventMessage.getReadTag();
        String peerUid = dialogReadTagChangeEventMessage.getPeerUid();
        ConversationEntity conversation = core.getDbManager().getConversationSql().updateReadTag(peerUid, readTag);
        if (conversation != null) {
            if (readTag == 0) {
                // The map is read, changed and written back as one JSON string. An empty stored
                // value starts a fresh map, and a conversation with no last message id stores an
                // empty string.
                String lastRead = MMKVUtil.getMMKV().getString(StringDecoder._se_v1("").intern(), "");
                Map<String, String> lastReadMap = new HashMap<>();
                if (!TextUtils.isEmpty(lastRead)){
                    lastReadMap = GsonFactory.getSingletonGson().fromJson(lastRead,new TypeToken<Map<String, String>>(){}.getType());
                }
                lastReadMap.put(conversation.getPeerUid(), TextUtils.isEmpty(conversation.getLastMsgId()) ? "" : conversation.getLastMsgId());
                MMKVUtil.getMMKV().putString(StringDecoder._se_v1("").intern(), GsonFactory.getSingletonGson().toJson(lastReadMap));
            }
            // Update type 1 is passed for every read-tag change, whatever the tag value.
            core.getConversationEventCallback().onConversationUpdated(1, conversation);
        }
    }
}
