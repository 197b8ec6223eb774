package com.owen.im.callback.interfaces;

import com.owen.im.internal.connect.db.model.MsgBean;

import java.util.List;

/**
 * 本地历史消息查询结果
 */
public interface GetChatHistoryCallback {
    void onResult(List<MsgBean> messages, boolean isGroup, boolean hasMore);
}
