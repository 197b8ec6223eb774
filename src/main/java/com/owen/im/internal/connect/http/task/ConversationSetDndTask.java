/*
 * Turns do-not-disturb on or off for one friend or group on the server, then updates the local
 * conversation. The result goes both to the conversation event callback and to an optional
 * GroupOperateListener. targetType 1 selects the group endpoint; every other value uses the
 * single-chat endpoint. Success reports event code 1 and calls the listener on the thread running
 * the task. Failures reach the event callback directly and the listener on the main thread.
 */
package com.owen.im.internal.connect.http.task;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.owen.im.R;
import com.owen.im.callback.interfaces.GroupOperateListener;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.http.api.ConversationDndGroupApi;
import com.owen.im.internal.connect.http.api.ConversationDndSingleApi;
import com.owen.im.internal.connect.http.exception.FailHttpCodeException;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.logger.SDKLogger;

public class ConversationSetDndTask implements Runnable {

    public IMCore imCore;
    public String targetId;
    public boolean dnd;

    public int targetType;
    public GroupOperateListener listener;

    public ConversationSetDndTask(IMCore imCore, String targetId, int targetType, boolean dnd, GroupOperateListener listener) {

        this.imCore = imCore;
        this.targetId = targetId;
        this.targetType = targetType;
        this.dnd = dnd;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(targetId)) {
            SDKLogger.e(StringDecoder._se_v1("").intern());
            notifyFail(1401, StringUtils.getString(R.string.error_conversation_no_id));
            return;
        }
        // The server takes the flag as an int: true becomes 1, false 0.
        int doNotdisturb = dnd ? 1 : 0;
        try {
            TypeToken<Boolean> type = new TypeToken<Boolean>() {
            };
            Boolean response;
            // 1: group chat
            if (targetType == 1) {
                ConversationDndGroupApi api =
                        new ConversationDndGroupApi()
                                .setUserUid(imCore.getUserId())
                                .setStatus(doNotdisturb)
                                .setGroupId(targetId);
                response = HttpClient.post2(api, type);
            } else {
                ConversationDndSingleApi api =
                        new ConversationDndSingleApi()
                                .setUserUid(imCore.getUserId())
                                .setStatus(doNotdisturb)
                                .setFriendUserUid(targetId);
                response = HttpClient.post2(api, type);
            }
            if (response != null) {
                SDKLogger.d(StringDecoder._se_v1("").intern());
                // The local row changes only after a non-null server response; the returned entity
                // also gets the flag set in memory before it is reported.
                ConversationEntity conversationEntity = imCore.getDbManager().getConversationSql().updateDnd(targetId, dnd);
                conversationEntity.setDnd(dnd);
                notifySuccess(conversationEntity);
                return;
            }
        } catch (Exception e) {
            // Server error codes are forwarded as they are, and other exceptions become 1402 with
            // their message. A null response falls through to the network failure with code 1401.
            if (e instanceof FailHttpCodeException) {
                FailHttpCodeException exception = (FailHttpCodeException) e;
                notifyFail(exception.getCode(), exception.getMsg());
            } else {
                e.printStackTrace();
                notifyFail(1402, e.getLocalizedMessage());
            }
            return;
        }
        notifyFail(1401, StringUtils.getString(R.string.error_network));
    }

    public final void notifyFail(int code, String msg) {
        imCore.getConversationEventCallback().onFail(code, msg);
        ThreadUtils.runOnUiThread(() -> notifyListenerFail(code, msg));
    }

    public final void notifySuccess(ConversationEntity conversationEntity) {
        // A null entity produces no event and no listener call, so the caller hears neither
        // success nor failure.
        if (conversationEntity == null) return;
        imCore.getConversationEventCallback().onConversationUpdated(1, conversationEntity);
        if (listener != null) listener.onSuccess();
    }

    public final void notifyListenerFail(int code, String msg) {
        if (listener != null) listener.onFail(code, msg);

    }
}
