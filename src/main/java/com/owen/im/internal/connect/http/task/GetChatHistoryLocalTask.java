/*
 * Reads locally stored chat history for one peer from a given start time and hands it back on the
 * UI thread. run queries the database on the calling thread, then posts notifyResult, which passes
 * the list, isGroup and false to the callback.
 */
package com.owen.im.internal.connect.http.task;

import com.blankj.utilcode.util.ThreadUtils;
import com.owen.im.callback.interfaces.GetChatHistoryCallback;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.MsgBean;

import java.util.List;

/**
 * 从本地获取聊天记录的任务类
 * 该类实现了Runnable接口，用于在后台线程中执行获取聊天记录的操作
 */
public class GetChatHistoryLocalTask implements Runnable {

    public IMCore imCore;
    public String peerId;
    public boolean isGroup;
    public long startTime;
    public GetChatHistoryCallback callback;

    /**
     * 构造方法，初始化任务所需参数
     *
     * @param imCore IMCore实例，用于访问核心功能
     * @param peerId 同伴ID，单聊对方的用户唯一标志，群聊的群唯一标志
     * @param isGroup 是否是群聊
     * @param startTime 指定获取消息的起始时间
     * @param callback 获取聊天记录的回调接口
     */
    public GetChatHistoryLocalTask(IMCore imCore, String peerId, boolean isGroup, long startTime, GetChatHistoryCallback callback) {
        this.imCore = imCore;
        this.peerId = peerId;
        this.isGroup = isGroup;
        this.startTime = startTime;
        this.callback = callback;
    }

    /**
     * 通知回调结果
     *
     * @param result 聊天记录列表
     */
    public final void notifyResult(List<MsgBean> result) { callback.onResult(result, isGroup, false); }

    /**
     * 任务执行方法
     * 根据是否为群聊，从不同的数据源获取聊天记录，并将结果通过回调返回
     */
    @Override
    public void run () {
        List<MsgBean> result;
        // 根据是否是群聊，选择不同的数据源获取聊天记录
        if (isGroup){
            // Both branches run the same query, so peerId alone selects the conversation and
            // isGroup only affects what is passed to the callback.
            result = imCore.getDbManager().queryMessagesTx(startTime, peerId);
        }else {
            result = imCore.getDbManager().queryMessagesTx(startTime, peerId);
        }
        // 在UI线程中执行回调
        ThreadUtils.runOnUiThread(() -> notifyResult(result));
    }
}
