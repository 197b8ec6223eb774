package com.owen.im.internal.connect.http.task.callback;

import java.util.List;

/**
 * 会话加载结果：onConversations 为加载/同步到的会话，onChangedConversations 为已删除的会话
 */
public interface ConversationCallback {
    void onConversations(List list);

    void onChangedConversations(List list);
}
