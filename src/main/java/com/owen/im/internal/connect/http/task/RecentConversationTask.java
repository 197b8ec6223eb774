package com.owen.im.internal.connect.http.task;

import com.owen.im.callback.interfaces.ConversationGetListener;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;

import java.util.List;

/**
 * 从本地读取最近会话（pinnedOnly 为 true 时只要置顶的），最多 count 条
 */
public class RecentConversationTask implements Runnable {

    public IMCore imCore;
    public boolean pinnedOnly;
    public int count;
    public ConversationGetListener listener;

    public RecentConversationTask(IMCore imCore, boolean pinnedOnly, int count, ConversationGetListener listener) {
        this.imCore = imCore;
        this.pinnedOnly = pinnedOnly;
        this.count = count;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            List<ConversationEntity> list = imCore.getDbManager().getConversationSql().queryConversations(-1L, count, 0L);
            if (pinnedOnly) {
                list.removeIf(c -> c.getPinnedTime() <= 0);
            }
            if (listener != null) {
                imCore.getMainHandler().post(() -> listener.onConversations(list));
            }
        } catch (Exception e) {
            if (listener != null) {
                imCore.getMainHandler().post(() -> listener.onFail(-1, e.getMessage()));
            }
        }
    }
}
