/*
 * Backfills chat history for one peer from the server, then delivers the peer's local messages to
 * a registered history callback. run starts at page 1 of the group or single-chat endpoint, and
 * each row is converted through HistoryMessageUtil.toSyncedMsgBean. Paging stops at the page that
 * contains the id from OIMCenter.getLastMsgId, at an empty page, or after page 5. deliverResults
 * then queries the database from the peer's first message onward and posts the list to the UI
 * thread. Group pages also add unknown senders as members, and each fetched page ends by
 * refreshing the peer's conversation row.
 */
package com.owen.im.internal.connect.http.task;

import android.text.TextUtils;
import android.util.Pair;

import apkmanager.stringen.v1.StringDecoder;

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

import java.util.List;

import org.json.JSONException;

public class GetChatHistoryMessageBackgroundTask implements Runnable {

    public IMCore imCore;
    public String peerId;
    public boolean isGroup;

    /**
     * Rows per request; together with the five-page cap, one run fetches at most 500 rows.
     */
    public int pageSize = 100;

    public GetChatHistoryMessageBackgroundTask(IMCore imCore, String peerId, boolean isGroup) {
        this.imCore = imCore;
        this.peerId = peerId;
        this.isGroup = isGroup;
    }

    public static void notifyCallback(HistoryMessageCallback _callback, List<MsgBean> result){
        // Every delivery passes -1 as the second argument of onMessages.
        if (_callback != null) _callback.onMessages(result, -1);
    }

    //群聊
    public final void fetchGroupPage(String groupId, int pageNumber) {
        SDKLogger.d(StringDecoder._se_v1("").intern());
        // 1. 请求构造
        FindGroupMessageApi api = new FindGroupMessageApi()
                .setGroupId(groupId)
                .setUserUid(imCore.getUserId())
                .setPageSize(pageSize);
        // pageStart is (pageNumber-1)*pageSize, so page 2 starts at offset 100.
        api.setPageNumber(pageNumber).setPageStart((pageNumber-1) * pageSize);

        // 2. 消息处理
        try {
            FindMessageBean response = HttpClient.post2(api, new TypeToken<FindMessageBean>(){});
            // 2.1 消息为空
            if (response == null || response.getRows() == null || response.getRows().isEmpty()) {

                // 加载到客户端顶部标志
                deliverResults(false);
            } else {
                // 2.2 消息处理标志
                String lastMsgId = OIMCenter.getInstance().getLastMsgId(groupId);
                boolean loopAgain = false;
                // 2.3 消息处理
                for (FindMessageBean.RowsBean r : response.getRows()) {
                    // 遇到本地记录的最后一条消息时不再翻页
                    if (r.getSmsgId().equals(lastMsgId)) {
                        // Matching is exact equality on the server id. The rest of this page is
                        // still converted, and paging stops after it.
                        loopAgain = true;
                    }
                    try {
                        MsgBean msg = HistoryMessageUtil.toSyncedMsgBean(imCore, r, groupId, true, 0);
                        // Rows that convert to null are skipped, including the member check.
                        if (msg == null) continue;
                        // A sender missing from the local member table is inserted using the
                        // nickname and avatar carried on the message.
                        if (!imCore.getDbManager().getGroupMemberSql().hasMember(groupId, msg.getFromRealUid())){
                            GroupMember member = new GroupMember();
                            member.setUserUid(msg.getFromRealUid());
                            member.setUserNickname(msg.getFromNickName());
                            member.setUserAvatar(msg.getFromAvatar());

                            imCore.getDbManager().getGroupMemberSql().insertOrUpdateMember(groupId, member, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // 3. 继续获取消息
                if (pageNumber < 5 && !loopAgain) {
                    // Recurses for at most five pages. Example: with no id match on pages 1 to 4,
                    // page 5 is processed and then 5 >= 5 ends paging.
                    fetchGroupPage(groupId, pageNumber + 1);
                } else {
                    // 3. 结果处理
                    boolean loadTop = pageNumber >= 5;
                    // loadTop is true whenever page 5 was reached, matched or not; a match on
                    // pages 1 to 4 gives false.
                    deliverResults(loadTop);
                }
            }

            // 4. 更新会话顶端内容
            ConversationEntity conversationEntity = imCore.getDbManager().getConversationSql().getConversation(groupId);
            // Runs after the recursive call returns, so updateConversation is called once per
            // fetched page, deepest page first.
            if (conversationEntity!=null){
                imCore.getDbManager().updateConversation(conversationEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //单聊
    public final void fetchSinglePage(String uid, int pageNumber) {
        SDKLogger.d(StringDecoder._se_v1("").intern());
        // 1. 请求构造
        FindSingleMessageApi api = new FindSingleMessageApi()
                .setFromUid(uid)
                .setUserUid(imCore.getUserId())
                .setsMsgId("")
                .setPageSize(pageSize);
        api.setPageNumber(pageNumber).setPageStart((pageNumber-1) * pageSize);
        try {
            FindMessageBean response = HttpClient.post2(api, new TypeToken<FindMessageBean>(){});
            // 2.1 消息为空
            if (response == null || response.getRows() == null || response.getRows().isEmpty()) {
                // 加载到客户端顶部标志
                deliverResults(false);
            } else {
                // 2.2 消息处理
                List<FindMessageBean.RowsBean> rows = response.getRows();
                // 2.3 消息处理标志
                boolean loopAgain = false;
                String lastMsgId = OIMCenter.getInstance().getLastMsgId(uid);
                // 2.4 消息内容处理
                for (FindMessageBean.RowsBean r : rows) {
                    if (r.getSmsgId().equals(lastMsgId)) {
                        loopAgain = true;
                    }
                    try {
                        // The converted message is not used here; unlike the group path, single
                        // chats get no sender bookkeeping.
                        HistoryMessageUtil.toSyncedMsgBean(imCore, r, uid, true, 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // 3. 获取下一页的内容
                if (pageNumber < 5 && !loopAgain) {
                    fetchSinglePage(uid, pageNumber + 1);
                } else {
                    // 4. 结果处理
                    boolean loadTop = pageNumber >= 5;
                    deliverResults(loadTop);
                }
            }

            // 5. 更新会话顶端内容
            ConversationEntity conversationEntity = imCore.getDbManager().getConversationSql().getConversation(uid);
            if (conversationEntity!=null){
                imCore.getDbManager().updateConversation(conversationEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void deliverResults(boolean loadTop) {
        // 1. 获得对应的回调
        HistoryMessageCallback _callback = OIMCenter.getInstance().getHistoryCallback(peerId);
        // 2. 获得第一条对应的消息
        Pair<String, MsgBean> lastTemp = OIMCenter.getInstance().getFirstMessage(peerId);
        // The callback is looked up by peerId at delivery time and may be null. Without a first
        // message for the peer, nothing is queried and no callback is made.
        if (lastTemp == null) return;
        // 3. 确定辅助变量
        long lastTime = lastTemp.second == null ? 0 : lastTemp.second.getLocalSendTime();
        // Acts as an open upper bound, so only lastTime limits the queried range.
        long localTime = 9999999999999L;  // 查询的时间上限
        // 4. 获得对应的消息
        List<MsgBean> result = isGroup
                ? imCore.getDbManager().queryMessagesAfter(lastTime, localTime, peerId, loadTop ? 500 : 0)
                : imCore.getDbManager().queryMessagesAfter(lastTime, localTime, peerId, loadTop ? 500 : 0);
        // 5. 回调调用
        ThreadUtils.runOnUiThread(() -> notifyCallback(_callback, result));
    }

    @Override
    public void run () {
        // An empty peer id returns at once, with no request and no callback.
        if (TextUtils.isEmpty(peerId)) return;
        if (isGroup) {
            fetchGroupPage(peerId, 1);
        } else {
            fetchSinglePage(peerId, 1);
        }
    }
}
