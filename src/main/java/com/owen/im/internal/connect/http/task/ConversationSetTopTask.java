/*
 * Sends a pin or unpin request for one conversation to the server and mirrors the result in the
 * local conversation table. run checks the target id, picks the group or single-chat API by
 * chatType, and posts the request on the calling thread. On a non-null reply it stores a top time
 * in the database: the current millis when pinning, 0 when unpinning. Every path ends in
 * handleSuccess or handleFailure, which notify the global conversation callback directly and the
 * caller's listener on the UI thread.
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
import com.owen.im.internal.connect.http.api.ConversationTopGroupApi;
import com.owen.im.internal.connect.http.api.ConversationTopSingleApi;
import com.owen.im.internal.connect.http.exception.FailHttpCodeException;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.logger.SDKLogger;

/**
 * 设置会话置顶状态的任务，单聊和群聊分别调用不同的接口
 * imCore 核心对象
 * targetId 会话对方id：群聊为群id，单聊为好友uid
 * chatType 聊天类型 1:群聊 其他:单聊
 * top 顶置状态 false:取消顶置 true:设置置顶
 * listener 成功失败的回调
 */
public class ConversationSetTopTask implements Runnable {
    public IMCore            imCore;
    public String            targetId;
    public int               chatType;      // 1group, otherwise single
    public boolean           top;
    public GroupOperateListener listener;

    public ConversationSetTopTask(IMCore imCore, String targetId, int chatType, boolean top, GroupOperateListener listener) {
        this.imCore = imCore;
        this.targetId = targetId;
        this.chatType = chatType;
        this.top = top;
        this.listener = listener;
    }

    // 通用结果回调
    public final void notifyFail(int code, String msg) {
        // The listener is optional; with a null listener only the global conversation callback
        // sees the outcome.
        if (listener != null) listener.onFail(code, msg);
    }
    // 通用结果回调
    public final void notifySuccess() {
        if (listener != null) listener.onSuccess();
    }
    // 失败处理：通知全局监听并在UI线程回调
    public final void handleFailure(int code, String msg) {
        // The global callback runs on the worker thread before the listener, which is posted to
        // the UI thread afterwards.
        imCore.getConversationEventCallback().onFail(code, msg);
        ThreadUtils.runOnUiThread(() -> notifyFail(code, msg));
    }
    // 成功处理：通知全局监听并在UI线程回调
    public final void handleSuccess(ConversationEntity entity) {
        // 3 is passed as the update kind, and the entity is whatever updateTopTime returned for
        // this target.
        imCore.getConversationEventCallback().onConversationUpdated(3, entity);
        ThreadUtils.runOnUiThread(() -> notifySuccess());
    }

    @Override
    public void run () {
        // 1. 确认当前申请的会话id是有的
        if (TextUtils.isEmpty(targetId)) {
            SDKLogger.e(StringDecoder._se_v1("").intern());
            // Fails before any network call; the listener still gets its callback on the UI
            // thread.
            handleFailure(1401, StringUtils.getString(R.string.error_conversation_no_id));
            return;
        }
        // 2. 请求顶置
        try {
            // The pin state goes to the server as an int: true becomes 1, false becomes 0.
            int topState = top ? 1 : 0;
            Boolean ret;
            if(chatType == 1) {
                // post2 returns the parsed reply directly, so this blocks and run has to execute
                // on a worker thread.
                ret = HttpClient.post2(
                        new ConversationTopGroupApi()
                                .setUserUid(imCore.getUserId())
                                .setStatus(topState)
                                .setGroupId(targetId),
                        new TypeToken<Boolean>() {
                        });
            } else {
                ret = HttpClient.post2(
                        new ConversationTopSingleApi()
                                .setUserUid(imCore.getUserId())
                                .setStatus(topState)
                                .setFriendUserUid(targetId),
                        new TypeToken<Boolean>() {
                        });
            }
            // 2. 接口请求成功
            if (null != ret) {
                // Only the reply's presence is checked here, not its Boolean value; a null reply
                // falls through to the network-error failure at the end.
                SDKLogger.d(StringDecoder._se_v1("").intern());
                // 2.1 设置顶置
                ConversationEntity entity;
                if (top) {
                    // Pinning stamps the current wall-clock time as the top time; unpinning writes
                    // 0L in its place.
                    long dialogTime = System.currentTimeMillis();
                    entity = imCore.getDbManager().getConversationSql().updateTopTime(targetId, dialogTime);
                } else {
                    entity = imCore.getDbManager().getConversationSql().updateTopTime(targetId, 0L);
                }
                // 2.2 结果回调
                handleSuccess(entity);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 接口请求异常处理
            if (e instanceof FailHttpCodeException) {
                // Server error codes and messages are passed through unchanged; any other
                // exception is reported as 1402 with its localized message.
                FailHttpCodeException fe = (FailHttpCodeException) e;
                handleFailure(fe.getCode(), fe.getMsg());
            } else {
                handleFailure(1402, e.getLocalizedMessage());
            }
            return;
        }
        // 3. 接口请求结果异常回调
        handleFailure(1401, StringUtils.getString(R.string.error_network));
    }
}
