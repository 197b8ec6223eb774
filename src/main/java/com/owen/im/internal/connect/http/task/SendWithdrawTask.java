/*
 * Withdraws one sent message through the server. On success it marks the message withdrawn locally
 * and clears its cached files, then posts the result, keyed by client seq, to the main handler.
 * The constructor derives targetId and the group flag (message mode 1) from the message. run()
 * treats any non-null response as success.
 */
package com.owen.im.internal.connect.http.task;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.google.gson.reflect.TypeToken;
import com.owen.im.callback.interfaces.SendResultListener;
import com.owen.im.internal.cache.MessageCacheUtil;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.api.MessageWithdrawApi;
import com.owen.im.internal.connect.http.request.HttpClient;

public class SendWithdrawTask implements Runnable {
    public IMCore core;
    public MsgBean msg;
    public String targetId;
    public boolean isGroup;
    public SendResultListener resultListener;

    public SendWithdrawTask(IMCore core, MsgBean msg, SendResultListener resultListener) {
        this.core = core;
        this.msg = msg;
        targetId = msg.getTargetId();
        isGroup = msg.getMessage_mode() == 1;
        this.resultListener = resultListener;
    }

    @Override
    public void run() {
        // Serves both as the group chat type and as the id reported when the message is invalid.
        String sharedValue = H9036c7ab._se_v1("").intern();
        // A message without a client seq fails without any request.
        if (msg == null || TextUtils.isEmpty(msg.getClientSeq())) {
            postResult(sharedValue, false);
            return;
        }
        String type = sharedValue;
        if (!isGroup) {
            type = H9036c7ab._se_v1("").intern();
        }
        boolean success = false;
        try {
            // The request asks for status 2, the same status written locally on success.
            Boolean response = HttpClient.post2(new MessageWithdrawApi()
                    .setUid(msg.getFromRealUid())
                    .setChatType(type)
                    .setsMsgId(msg.getsMsgId())
                    .setUserUid(core.getUserId())
                    .setOperateNick(core.getNickname())
                    .setReceiveId(targetId)
                    .setStatus(2)
                    , new TypeToken<Boolean>() {
            });
            if (response != null) {
                success = true;
                // Stores status 2 and empty text for the row found by target and server id, before
                // its files are cleared.
                core.getDbManager().getMessageSql().updateStatusAndText(targetId, msg.getsMsgId(), "", 2);
                MessageCacheUtil.clearMessageFiles(targetId, msg, core);
            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        postResult(msg.getClientSeq(), success);
    }

    public final void deliverResult(String msgId, boolean success) {
        resultListener.onResult(msgId, success);
    }

    /**
     * With no listener, the result is dropped; otherwise it is delivered on the main thread.
     */
    public final void postResult(final String msgId, final boolean success) {
        if (resultListener != null) {
            core.getMainHandler().post(() -> deliverResult(msgId, success));
        }
    }
}
