/*
 * Loads every stored conversation in pages on its own thread. It refreshes each conversation's
 * last message and streams each page to the callback as soon as the page is read. Each query after
 * the first passes the id and dialog time of the previous page's last row. After a pass, the
 * number of rows read is compared with getConversationCount. A mismatch or an exception uses up
 * one of retryCount attempts and restarts from the first page, so the callback can receive the
 * same conversations more than once.
 */
package com.owen.im.internal.connect.http.task;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.task.callback.ConversationCallback;
import com.owen.im.logger.SDKLogger;

import java.util.ArrayList;
import java.util.List;

public class ConversationGetListTask extends Thread {

    public ConversationCallback callback;
    public IMCore imCore;
    /**
     * Number of full passes tried; it is also the failure threshold checked after the loop.
     */
    public int retryCount = 3;

    public ConversationGetListTask(IMCore imCore, ConversationCallback conversationCallback) {
        this.imCore = imCore;
        this.callback = conversationCallback;
    }

    @Override
    public void run() {
        SDKLogger.d(StringDecoder._se_v1("").intern());
        loadConversations();
    }

    public final void loadConversations() {
        int remaining = retryCount;
        int failCount = 0;
        while (remaining > 0) {
            try {
                List<ConversationEntity> allData = new ArrayList<>();
                long total = imCore.getDbManager().getConversationSql().getConversationCount();
                // An empty table is reported once as an empty list and ends the task without
                // retrying.
                if (total == 0) {
                    notifyResult(new ArrayList<>());
                    return;
                }

                long start = System.currentTimeMillis();
                // The first query starts from id -1 and the current time.
                long lastTime = start;
                long lastId = -1L;
                int queryCount = 0;
                long totalTime = 0;
                // first page is smaller so the first results arrive sooner
                int pageSize = 300;
                boolean isFirst = true;
                boolean loop = false;
                while (!loop) {
                    queryCount++;
                    long queryStart = System.currentTimeMillis();
                    List<ConversationEntity> result = imCore.getDbManager().getConversationSql().queryConversations(lastId, pageSize, lastTime);
                    for (ConversationEntity e : result) {
                        refreshLastMessage(e);
                    }
                    totalTime += (System.currentTimeMillis() - queryStart);
                    if (!result.isEmpty()) {
                        // A full page means more rows may follow, so its last row becomes the next
                        // starting point; a short or empty page ends the pass. With 750 rows, for
                        // example, a full page of 300 is followed by a 500-row query that returns
                        // 450, which ends the pass after two queries.
                        if (result.size() >= pageSize) {
                            lastId = result.get(result.size() - 1).getId();
                            lastTime = result.get(result.size() - 1).getDialogTime();
                        } else {
                            loop = true;
                        }
                    } else {
                        loop = true;
                    }
                    allData.addAll(result);
                    // Every page, including an empty final one, goes to the callback right away.
                    notifyResult(result);
                    if (isFirst) {
                        pageSize = 500;
                        isFirst = false;
                    }
                }

                SDKLogger.d(StringDecoder._se_v1("").intern() + total +
                        StringDecoder._se_v1("").intern() + allData.size() +
                        StringDecoder._se_v1("").intern() + lastTime + StringDecoder._se_v1("").intern() +
                        queryCount + StringDecoder._se_v1("").intern() +
                        totalTime + StringDecoder._se_v1("").intern() +
                        (totalTime / queryCount));
                // Only a pass whose row total matches the table count ends the task; otherwise the
                // whole pass is repeated.
                if (allData.size() == total) {
                    return;
                }
                remaining--;
            } catch (Exception e) {
                remaining--;
                failCount++;
            }
        }

        // The empty list is sent only when every attempt threw. If attempts ran out because counts
        // kept differing, the pages already delivered stand and nothing more is sent.
        if (failCount >= retryCount) {
            SDKLogger.e(StringDecoder._se_v1("").intern());
            notifyResult(new ArrayList<>());
        }
    }

    /**
     * If the stored last message still exists and its status is not 1, the conversation is
     * repointed to the peer's newest message and saved. A missing message or status 1 leaves it
     * unchanged. Errors are ignored, so one bad row does not stop the page.
     */
    public final void refreshLastMessage(ConversationEntity e) {
        try {
            if (e != null && e.getLastMessage() != null && !TextUtils.isEmpty(e.getLastMessage().getsMsgId())) {
                MsgBean msg = imCore.getDbManager().getMessageById(e.getPeerUid(), e.getLastMessage().getsMsgId());
                if (msg == null || msg.getMsgStatus() == 1) {
                    return;
                }
                MsgBean latestMsg = imCore.getDbManager().getLastMessage(e.getPeerUid());
                if (latestMsg == null) return;
                e.setLastMessage(latestMsg);
                e.setLastMsgId(latestMsg.getsMsgId());
                imCore.getDbManager().updateConversationLastMsg(e, latestMsg);
            }
        } catch (Exception ignored) {
        }
    }

    public final void notifyResult(List<ConversationEntity> data) {
        if (this.callback != null) {
            this.callback.onConversations(data);
        }
    }

}
