/*
 * Sets a conversation's read tag locally and on the server with SetReadTagApi, reporting updates
 * through the conversation event callback with code 1. Dialog type 99 is only updated in the local
 * table and never sent. For tag 0 the local change comes first, and the peer's last message id is
 * recorded in a JSON map kept in MMKV. As a result, success can be reported twice: once from the
 * local step and again after the server replies.
 */
package com.owen.im.internal.connect.http.task;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.owen.im.R;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.http.api.SetReadTagApi;
import com.owen.im.internal.connect.http.exception.FailHttpCodeException;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.logger.SDKLogger;
import com.owen.im.utils.MMKVUtil;

import java.util.HashMap;
import java.util.Map;

public class ConversationSetReadTagTask implements Runnable {

    public IMCore imCore;
    public ConversationEntity conversation;
    public int readTag;
    public boolean forceSync;

    public ConversationSetReadTagTask(IMCore imCore, ConversationEntity conversation, int readTag, boolean forceSync) {
        this.imCore = imCore;
        this.conversation = conversation;
        this.readTag = readTag;
        this.forceSync = forceSync;
    }

    @Override
    public void run() {
        // Key of the MMKV entry that holds the peer-to-last-message-id map.
        String MMKV_KEY = StringDecoder._se_v1("").intern();
        // dialog type 99 is only updated locally
        if (conversation.getDialogType() == 99) {
            conversation.setReadTag(readTag);
            conversation.setUnReadCount(0);
            imCore.getDbManager().getConversationSql().updateReadTag(conversation.getPeerUid(), readTag);
            notifySuccess(conversation);
            return;
        }

        try {
            if (conversation != null && readTag == 0) {
                // The whole map is read, updated for this peer and written back; a missing or
                // empty entry starts a fresh map. For example, {a:m1} plus peer b with last id m2
                // becomes {a:m1, b:m2}, and a missing last id is stored as an empty string.
                String dialogMsgIds = MMKVUtil.getMMKV().getString(MMKV_KEY, "");
                Map<String, String> dialogMsgIdMaps = new HashMap<>();
                if (!TextUtils.isEmpty(dialogMsgIds)) {
                    dialogMsgIdMaps = GsonFactory.getSingletonGson().fromJson(dialogMsgIds, new TypeToken<Map<String, String>>() {
                    }.getType());
                }
                dialogMsgIdMaps.put(conversation.getPeerUid(), !TextUtils.isEmpty(conversation.getLastMsgId()) ? conversation.getLastMsgId() : "");
                MMKVUtil.getMMKV().putString(MMKV_KEY, GsonFactory.getSingletonGson().toJson(dialogMsgIdMaps));
                conversation.setReadTag(readTag);

                conversation.setUnReadCount(0);
                imCore.getDbManager().getConversationSql().updateReadTag(conversation.getPeerUid(), readTag);
                notifySuccess(conversation);
            }

        } catch (Exception e) {
            // A failure in the local step is only logged; the server request below still runs.
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
        }
        try {
            // The request carries the conversation's last message id along with peer, dialog type
            // and tag.
            SetReadTagApi request = new SetReadTagApi().setUserUid(imCore.getUserId()).setPeerUid(conversation.getPeerUid()).setDialogType(conversation.getDialogType()).setReadTag(readTag).setLatestSMsgId(conversation.getLastMsgId());
            String response = HttpClient.post2(request, new TypeToken<String>() {
            });
            if (response != null) {
                SDKLogger.d(StringDecoder._se_v1("").intern());
                if (conversation != null) {
                    // The unread count is cleared only for tag 0; other tags keep the count but
                    // still update the stored tag.
                    if (readTag == 0) {
                        conversation.setUnReadCount(0);
                    }
                    conversation.setReadTag(readTag);
                    imCore.getDbManager().getConversationSql().updateReadTag(conversation.getPeerUid(), readTag);
                    notifySuccess(conversation);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Codes from FailHttpCodeException are forwarded unchanged; other exceptions become
            // 1402 with their message.
            if (e instanceof FailHttpCodeException) {
                FailHttpCodeException exception = (FailHttpCodeException) e;
                notifyFail(exception.getCode(), exception.getMsg());
            } else {
                notifyFail(1402, e.getLocalizedMessage());
            }
            return;
        }
        // A null response is reported as a network failure with code 1401.
        notifyFail(1401, StringUtils.getString(R.string.error_network));
    }

    public final void notifyFail(int code, String message) {
        imCore.getConversationEventCallback().onFail(code, message);
    }

    public final void notifySuccess(ConversationEntity conversationEntity) {
        imCore.getConversationEventCallback().onConversationUpdated(1, conversationEntity);
    }

}
