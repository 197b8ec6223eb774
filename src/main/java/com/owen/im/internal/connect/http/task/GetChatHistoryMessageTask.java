/*
 * Loads a conversation's message history in two stages on a background thread. First it reads
 * stored messages from the local database and hands them to the history callback that OIMCenter
 * holds for the conversation. Then it pages through the server's history, converting each returned
 * row through HistoryMessageUtil, and finally re-reads the local range and reports it as synced
 * messages. Single and group chats use separate request paths, and the group path also records
 * senders as group members when they are not yet stored. Every callback delivery is posted to the
 * UI thread, and the work stops early once no history callback is registered for the conversation.
 */
package com.owen.im.internal.connect.http.task;

import android.util.Pair;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.owen.im.OIMCenter;
import com.owen.im.callback.interfaces.HistoryMessageCallback;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.api.FindGroupMessageApi;
import com.owen.im.internal.connect.http.api.FindSingleMessageApi;
import com.owen.im.internal.connect.http.mode.FindMessageBean;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.logger.SDKLogger;
import com.owen.im.utils.HistoryMessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be started as a thread; run reads the public fields set by the constructor and changes
 * loadNewer when no anchor is given.
 */
public class GetChatHistoryMessageTask extends Thread {
    public String targetId;
    public boolean isGroup;
    /**
     * Position to load from; of its fields this task reads only the time, and a null anchor means
     * time 0 for the local query.
     */
    public MsgInfoBean anchor;
    /**
     * Number of messages the caller wants; it sets the starting server page and the local query
     * limit.
     */
    public int messageCount;
    /**
     * Lowest server page number to start from, applied after the page is derived from
     * messageCount.
     */
    public int minPageCount;
    public boolean loadNewer;
    public IMCore core;

    /**
     * Anchor message descriptor; the local query reads only its time.
     */
    public static class MsgInfoBean {
        public int type;
        public String key;
        public long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    public GetChatHistoryMessageTask(IMCore core, String targetId, boolean loadNewer, boolean isGroup,
                                     MsgInfoBean anchor, int messageCount, int minPageCount) {
        this.core = core;
        this.targetId = targetId;
        this.isGroup = isGroup;
        this.loadNewer = loadNewer;
        this.anchor = anchor;
        this.messageCount = messageCount;
        this.minPageCount = minPageCount;
    }

    @Override
    public void run() {
        // Without an anchor there is nothing to page backwards from, so an older-history request
        // is turned into a newer one.
        if (!loadNewer && anchor == null) {
            loadNewer = true;
        }
        // Local results are delivered first, before the blocking network request on this same
        // thread; 50 is the server page size for both chat kinds.
        loadHistory(loadNewer);
        if (isGroup) {
            fetchGroupHistory(targetId, anchor, 50);
        } else {
            fetchSingleHistory(targetId, anchor, 50);
        }
    }

    public final void loadHistory(boolean newer) {
        HistoryMessageCallback historyMessageCallback = OIMCenter.getInstance().getHistoryCallback(targetId);
        if (historyMessageCallback == null) {
            return;
        }
        // A null anchor gives time 0 as the bound for the local query.
        long time = anchor == null ? 0L : anchor.getTime();

        final List<MsgBean> messages;
        messages = isGroup ? core.getDbManager().queryMessagesByTypeTx(newer, time, targetId) :
                core.getDbManager().queryMessagesByTypeTx(newer, time, targetId);

        // The last element becomes the last message, and the first element becomes the first
        // message only when there are at least two, so a single message sets just the last one.
        if (!messages.isEmpty()) {
            OIMCenter.getInstance().setLastMessage(targetId, messages.get(messages.size() - 1));
            if (messages.size() > 1) {
                OIMCenter.getInstance().setFirstMessage(targetId, messages.get(0));
            }
        }

        // A conversation id equal to the fixed string from H9036c7ab takes the direct path: the
        // list goes out without the type check and without onLoadComplete.
        if (H9036c7ab._se_v1("").intern().equals(targetId)) {
            ThreadUtils.runOnUiThread(() -> notifyDirectResult(historyMessageCallback, messages, newer));
        } else if (newer) {
            // Newer load with nothing stored: the callback gets the empty list and is then told
            // loading is complete.
            if (messages.isEmpty()) {
                ThreadUtils.runOnUiThread(() -> notifyEmptyResult(historyMessageCallback, messages, newer));
            } else {
                // Counts messages whose type is not 8, 9 or 100; this list only drives the
                // decision below, and the callback still receives the full list.
                List<MsgBean> filtered = new ArrayList<>();
                for (MsgBean message : messages) {
                    int type = message.getMessageType();
                    if (type != 8 && type != 9 && type != 100) {
                        filtered.add(message);
                    }
                }
                // Completion fires only when some messages were excluded and fewer than 10 others
                // remain. For example, 12 stored messages with 5 of type 8 leave 7, so
                // onLoadComplete fires. By contrast, 5 messages with none excluded give 5 == 5 and
                // take the full path without it.
                if (filtered.size() < 10 && filtered.size() != messages.size()) {
                    ThreadUtils.runOnUiThread(() -> notifyFilteredResult(historyMessageCallback, messages, newer));
                } else {
                    ThreadUtils.runOnUiThread(() -> notifyFullResult(historyMessageCallback, messages, newer));
                }
            }
        } else {
            // Older loads never signal completion here.
            ThreadUtils.runOnUiThread(() -> notifyUnfilteredResult(historyMessageCallback, messages, newer));
        }
    }

    /**
     * Each notify method runs on the UI thread and ignores a null callback; this one and the full
     * and unfiltered variants only pass the list and direction.
     */
    public static void notifyDirectResult(HistoryMessageCallback callback, List<MsgBean> messages, boolean newer) {
        if (callback != null) {
            callback.onHistoryMessages(messages, newer);
        }
    }

    /**
     * The empty and filtered variants call onLoadComplete after passing the list.
     */
    public static void notifyEmptyResult(HistoryMessageCallback callback, List<MsgBean> messages, boolean newer) {
        if (callback != null) {
            callback.onHistoryMessages(messages, newer);
            callback.onLoadComplete();
        }
    }

    public static void notifyFilteredResult(HistoryMessageCallback callback, List<MsgBean> messages, boolean newer) {
        if (callback != null) {
            callback.onHistoryMessages(messages, newer);
            callback.onLoadComplete();
        }
    }

    public static void notifyFullResult(HistoryMessageCallback callback, List<MsgBean> messages, boolean newer) {
        if (callback != null) {
            callback.onHistoryMessages(messages, newer);
        }
    }

    public static void notifyUnfilteredResult(HistoryMessageCallback callback, List<MsgBean> messages, boolean newer) {
        if (callback != null) {
            callback.onHistoryMessages(messages, newer);
        }
    }

    /**
     * The fetch methods check this before the request and before each row, so work stops once the
     * conversation's callback is unregistered.
     */
    public final boolean hasNoCallback(String conversationId) {
        return OIMCenter.getInstance().getHistoryCallback(conversationId) == null;
    }

    /**
     * status is passed unchanged to onSyncedMessages; the fetch methods pass the page number after
     * the last one fetched.
     */
    public final void loadLocalMessages(final int status) {
        // The message in the pair's second slot supplies the start time; in the newer case a
        // missing pair, message or callback makes the start 0.
        Pair<?, MsgBean> messageDocument = OIMCenter.getInstance().getMessagePair(targetId);
        List<MsgBean> messages = null;
        final HistoryMessageCallback historyMessageCallback = OIMCenter.getInstance().getHistoryCallback(targetId);
        long start;
        if (loadNewer) {
            start = (messageDocument == null || historyMessageCallback == null || messageDocument.second == null) ? 0L : messageDocument.second.getLocalSendTime();
            // The end bound acts as an open upper limit, and the limit is messageCount plus 48,
            // for example 20 requested gives 68.
            long end = 9999999999999L;
            int limit = messageCount + 48;
            messages = isGroup ? core.getDbManager().queryMessagesAfter(start, end, targetId, limit) :
                    core.getDbManager().queryMessagesAfter(start, end, targetId, limit);

        } else if (messageDocument != null && historyMessageCallback != null) {
            // Older loads reach here only when both the pair and the callback exist; otherwise the
            // method returns without posting anything.
            start = messageDocument.second == null ? 0L : messageDocument.second.getLocalSendTime();
            long end = 9999999999999L;
            int limit = messageCount + 48;
            messages = isGroup ? core.getDbManager().queryMessagesAfter(start, end, targetId, limit) :
                    core.getDbManager().queryMessagesAfter(start, end, targetId, limit);

        } else {
            return;
        }
        final List<MsgBean> localMessages = messages;
        // The final copy lets the lambda capture the list for delivery on the UI thread.
        ThreadUtils.runOnUiThread(() -> deliverMessages(historyMessageCallback, localMessages, status));
    }

    /**
     * After the callback gets the list, the last element's server id is stored as the
     * conversation's last message id, or an empty string when the list is null or empty; a null
     * callback skips both steps.
     */
    public final void deliverMessages(HistoryMessageCallback historyMessageCallback, List<MsgBean> messages, int status) {
        if (historyMessageCallback != null) {
            historyMessageCallback.onSyncedMessages(messages, status);
            String lowestMessageId = "";
            if (messages != null && !messages.isEmpty()) {
                lowestMessageId = messages.get(messages.size() - 1).getsMsgId();
            }

            OIMCenter.getInstance().setLastMsgId(targetId, lowestMessageId);
        }
    }

    //查单聊历史消息
    public final void fetchSingleHistory(final String chatId, MsgInfoBean msgInfoBean, final int pageSize) {
        // Starts one page past those needed for messageCount, raised to minPageCount; for example,
        // 120 messages at 50 per page gives ceil(2.4)+1 = 4, and 0 messages gives page 1.
        int page = (int) Math.ceil(messageCount * 1.0f / pageSize) + 1;
        page = Math.max(page, minPageCount);
        fetchSingleHistoryPage(chatId, msgInfoBean, pageSize, page);
    }

    public final void fetchSingleHistoryPage(final String chatId, MsgInfoBean anchorInfo, final int pageSize, int page) {
        String TAG = H9036c7ab._se_v1("").intern();
        // Returns before any network call when no one is waiting for history.
        if (hasNoCallback(chatId)) {
            SDKLogger.d(H9036c7ab._se_v1("").intern());
            return;
        }

        SDKLogger.d(H9036c7ab._se_v1("").intern() + pageSize + H9036c7ab._se_v1("").intern() + page);
        FindSingleMessageApi api = new FindSingleMessageApi()
                .setFromUid(chatId)
                .setUserUid(core.getUserId())
                .setPageSize(pageSize)
                .setPageNumber(page)
                .setPageStart(0);

        try {
            // Blocking POST on this thread; an exception or empty rows falls back to reloading
            // older local history.
            FindMessageBean response = HttpClient.post2(api, new TypeToken<FindMessageBean>() {
            });

            if (response != null && response.getRows() != null && !response.getRows().isEmpty()) {
                int successCount = 0;

                for (FindMessageBean.RowsBean row : response.getRows()) {
                    if (hasNoCallback(chatId)) {
                        SDKLogger.d(H9036c7ab._se_v1("").intern());
                        return;
                    }

                    try {
                        // Only converted messages with status 1 count toward successCount; a row
                        // that throws is logged and skipped so the rest of the page still runs.
                        MsgBean messageDo = HistoryMessageUtil.toSyncedMsgBean(core, row, chatId, true, 0);
                        if (messageDo != null && 1 == messageDo.getMsgStatus()) {
                            successCount++;
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        SDKLogger.e(TAG + exception + H9036c7ab._se_v1("").intern() + row);
                    }
                }

                // Fetches page+1 while a page comes back full yet fewer than pageSize rows
                // counted. For example, 50 rows with 30 counted moves on, while 30 rows end the
                // paging; each extra page adds a level of recursion.
                if (response.getRows().size() >= pageSize && successCount < pageSize) {
                    fetchSingleHistoryPage(chatId, anchorInfo, pageSize, page + 1);
                } else {
                    // Paging is done: the stored range is re-read and reported with the next page
                    // number as status, then the conversation row is rewritten.
                    loadLocalMessages(page + 1);
                    refreshConversation(chatId);
                }
            } else {
                // With nothing returned, older local history is delivered instead, on the
                // unfiltered path.
                loadHistory(false);
                refreshConversation(chatId);
            }
        } catch (Exception exception) {
            // Any failure in the request or its parsing is logged and handled like an empty
            // result.
            exception.printStackTrace();
            SDKLogger.e(TAG + exception);
            loadHistory(false);
            refreshConversation(chatId);
        }
    }

    //查群组历史消息
    public final void fetchGroupHistory(final String groupId, MsgInfoBean anchorInfo, final int pageSize) {
        // Uses the same page derivation as the single-chat path; for example, messageCount 30 with
        // minPageCount 3 gives max(2, 3) = 3.
        int page = (int) Math.ceil(this.messageCount * 1.0f / pageSize) + 1;
        page = Math.max(page, minPageCount);
        fetchGroupHistoryPage(groupId, anchorInfo, pageSize, page);
    }

    /**
     * Follows fetchSingleHistoryPage with a group request, adding sender bookkeeping for each row.
     */
    public final void fetchGroupHistoryPage(final String groupId, MsgInfoBean anchorInfo, final int pageSize, int page) {
        String TAG = H9036c7ab._se_v1("").intern();
        if (hasNoCallback(groupId)) {
            SDKLogger.d(H9036c7ab._se_v1("").intern());
            return;
        }
        SDKLogger.d(H9036c7ab._se_v1("").intern() + pageSize + H9036c7ab._se_v1("").intern() + page);
        FindGroupMessageApi api = new FindGroupMessageApi()
                .setGroupId(groupId)
                .setUserUid(core.getUserId())
                .setPageSize(pageSize)
                .setPageNumber(page)
                .setPageStart(0);

        try {
            FindMessageBean response = HttpClient.post2(api, new TypeToken<FindMessageBean>() {
            });

            if (response != null && response.getRows() != null && !response.getRows().isEmpty()) {
                int successCount = 0;

                for (FindMessageBean.RowsBean row : response.getRows()) {
                    if (hasNoCallback(groupId)) {
                        SDKLogger.d(H9036c7ab._se_v1("").intern());
                        return;
                    }

                    try {
                        MsgBean messageDo = HistoryMessageUtil.toSyncedMsgBean(core, row, groupId, true, 0);
                        if (messageDo != null && 1 == messageDo.getMsgStatus()) {
                            successCount++;
                        }
                        // When the member table has no row for the sender's uid, one is inserted
                        // from the message's uid, nickname and avatar. A failure here falls into
                        // the same catch as the conversion and only skips this row.
                        if (messageDo != null) {
                            if (!core.getDbManager().getGroupMemberSql().hasMember(groupId, messageDo.getFromRealUid())) {
                                GroupMember groupMemberDo = new GroupMember();
                                groupMemberDo.setUserUid(messageDo.getFromRealUid());
                                groupMemberDo.setUserNickname(messageDo.getFromNickName());
                                groupMemberDo.setUserAvatar(messageDo.getFromAvatar());
                                core.getDbManager().getGroupMemberSql().insertOrUpdateMember(groupId, groupMemberDo, false);
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        SDKLogger.e(TAG + exception + H9036c7ab._se_v1("").intern() + row);
                    }
                }

                if (response.getRows().size() >= pageSize && successCount < pageSize) {
                    fetchGroupHistoryPage(groupId, anchorInfo, pageSize, page + 1);
                } else {
                    loadLocalMessages(page + 1);
                    refreshConversation(groupId);
                }
            } else {
                loadHistory(false);
                refreshConversation(groupId);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            SDKLogger.e(TAG + exception);
            loadHistory(false);
            refreshConversation(groupId);
        }
    }

    /**
     * Reads the stored conversation and writes it back through the database manager; a missing row
     * is skipped, and any exception is logged and swallowed so the history flow continues.
     */
    public final void refreshConversation(String chatId) {
        try {
            ConversationEntity conversation = core.getDbManager().getConversationSql().getConversation(chatId);
            if (conversation != null) {
                core.getDbManager().updateConversation(conversation);
            }
        } catch (Exception exception) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + exception);
        }
    }
}
