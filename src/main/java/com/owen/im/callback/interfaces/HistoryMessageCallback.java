package com.owen.im.callback.interfaces;

import com.owen.im.internal.connect.db.model.MsgBean;

import java.util.List;

/**
 * 聊天页历史消息回调
 */
public interface HistoryMessageCallback {
    void onHistoryMessages(List<MsgBean> messages, boolean newer);

    void onLoadComplete();

    void onSyncedMessages(List<MsgBean> messages, int status);

    void onMessages(List<MsgBean> messages, int status);
}
