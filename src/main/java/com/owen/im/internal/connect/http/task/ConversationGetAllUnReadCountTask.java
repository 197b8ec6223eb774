/*
 * Reads the total unread count across all conversations from the conversation table and hands it
 * to the listener on the main thread. A database exception is printed, and then the listener is
 * never called.
 */
package com.owen.im.internal.connect.http.task;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ThreadUtils;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.listener.ConversationGeAllUnReadCountListener;
import com.owen.im.logger.SDKLogger;

public class ConversationGetAllUnReadCountTask implements Runnable {

    public IMCore imCore;
    public ConversationGeAllUnReadCountListener unReadCountListener;

    public ConversationGetAllUnReadCountTask(IMCore imCore, ConversationGeAllUnReadCountListener conversationGeAllUnReadCountListener) {
        this.imCore = imCore;
        this.unReadCountListener = conversationGeAllUnReadCountListener;
    }

    @Override
    public void run() {
        try {
            int count = imCore.getDbManager().getConversationSql().getAllUnReadCount();
            SDKLogger.d(StringDecoder._se_v1("").intern() + count);
            dispatchCount(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posting through ThreadUtils.runOnUiThread makes the listener run on the main thread,
     * whatever thread runs this task.
     */
    public final void dispatchCount(int count) {
        ThreadUtils.runOnUiThread(() -> notifyCount(count));
    }

    public final void notifyCount(int count) {
        unReadCountListener.onUnReadCount(count);
    }
}
