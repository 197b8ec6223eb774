package com.owen.im.internal.listener;

import com.owen.im.internal.connect.db.model.MsgBean;

/**
 * 某个会话的消息发送过程
 */
public interface SendMessageListener {
    void onPreprocess(MsgBean msg, PreprocessingCallback callback);

    void onSendSuccess(MsgBean msg);

    void onSendFailed(MsgBean msg, Throwable cause);
}
