package com.owen.im.internal.connect.http.task;

import com.google.gson.reflect.TypeToken;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.http.api.ClearMessageApi;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.logger.SDKLogger;

/**
 * 清空会话的聊天记录：服务端成功后清本地表
 */
public class ClearMessageTask implements Runnable {

    public interface DeleteMessageCallback {
        void onResult(boolean result);
    }

    public IMCore imCore;
    public String targetId;
    public int chatType;
    public DeleteMessageCallback callback;

    public ClearMessageTask(IMCore imCore, String targetId, int chatType, DeleteMessageCallback callback) {
        this.imCore = imCore;
        this.targetId = targetId;
        this.chatType = chatType;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean result = false;
        try {
            Object response = HttpClient.post2(new ClearMessageApi().setUserUid(imCore.getUserId()).setReceiveId(targetId).setChatType(chatType),
                    new TypeToken<Object>() {
                    });
            result = response != null && imCore.getDbManager().getMessageSql().clearTable(targetId);
        } catch (Exception e) {
            SDKLogger.e("clear messages: " + e);
        }
        final boolean finalResult = result;
        if (callback != null) {
            imCore.getMainHandler().post(() -> callback.onResult(finalResult));
        }
    }
}
