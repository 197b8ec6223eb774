/*
 * Deletes a conversation on the server with ConversationDelApi and reports through the
 * conversation event callback: event code 2 for the deletion, onFail for errors. The conversation
 * must exist in the local table; otherwise no request is sent and a network-error failure with
 * code 1401 is reported. notifyAfterDelete decides whether listeners hear of the deletion before
 * the request or only after the server answers.
 */
package com.owen.im.internal.connect.http.task;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.owen.im.R;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.http.api.ConversationDelApi;
import com.owen.im.internal.connect.http.exception.FailHttpCodeException;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.logger.SDKLogger;

public class ConversationDelTask implements Runnable {

    public IMCore imCore;
    public String conversationId;
    public int dialogType;
    public boolean notifyAfterDelete;

    public ConversationDelTask(IMCore imCore, String conversationId, int dialogType, boolean notifyAfterDelete) {
        this.notifyAfterDelete = notifyAfterDelete;
        this.conversationId = conversationId;
        this.dialogType = dialogType;
        this.imCore = imCore;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(conversationId)) {
            SDKLogger.e(StringDecoder._se_v1("").intern());
            notifyFail(1401, StringUtils.getString(R.string.error_conversation_no_id));
            return;
        }
        try {
            ConversationEntity conversationEntity = imCore.getDbManager().getConversationSql().getConversation(conversationId);
            if (conversationEntity != null) {
                // When not waiting for the server, the deletion event goes out first, so a later
                // failure still reaches onFail after listeners have already seen the removal.
                if (!notifyAfterDelete) notifyDeleted(conversationEntity);
                TypeToken<Boolean> type = new TypeToken<Boolean>() {
                };
                Boolean response = HttpClient.post2(new ConversationDelApi().setUserUid(imCore.getUserId()).setPeerUid(conversationId).setDialogType(dialogType), type);
                if (response != null) {
                    SDKLogger.d(StringDecoder._se_v1("").intern());
                    if (notifyAfterDelete) notifyDeleted(conversationEntity);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Codes from FailHttpCodeException are passed through unchanged; any other exception
            // is reported as 1402 with its message.
            if (e instanceof FailHttpCodeException) {
                FailHttpCodeException exception = (FailHttpCodeException) e;
                notifyFail(exception.getCode(), exception.getMsg());
            } else {
                notifyFail(1402, e.getLocalizedMessage());
            }
            return;
        }
        // Reached when the conversation is missing locally or the server returned null.
        notifyFail(1401, StringUtils.getString(R.string.error_network));

    }

    public final void notifyDeleted(ConversationEntity conversationEntity) {
        imCore.getConversationEventCallback().onConversationUpdated(2, conversationEntity);
    }

    public final void notifyFail(int code, String msg) {
        imCore.getConversationEventCallback().onFail(code, msg);
    }
}
