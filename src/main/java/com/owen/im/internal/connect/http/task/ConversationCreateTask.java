/*
 * Builds a conversation entry for one friend or group. It fetches the profile from the server with
 * HttpClient.post2, combines it with the newest locally stored message, saves the result through
 * the database manager and announces it through the conversation event callback. run picks the
 * friend or group path from the group flag and passes conversationId as the peer id, so
 * countUnReadMessages, which reads conversationId directly, counts messages of that same peer.
 * Both paths print and swallow any exception. A failed request, a database error or a null
 * response therefore ends the task with no callback at all.
 */
package com.owen.im.internal.connect.http.task;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.api.FriendInfoApi;
import com.owen.im.internal.connect.http.api.GroupInfoApi;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.internal.tool.TimeUtils;
import com.owen.im.logger.SDKLogger;

import java.util.List;

public class ConversationCreateTask implements Runnable {

    public IMCore imCore;
    public String conversationId;
    /**
     * Chooses the path in run: true loads group info, false loads friend info.
     */
    public boolean group;

    public ConversationCreateTask(IMCore imCore, String conversationId, boolean group) {
        this.conversationId = conversationId;
        this.group = group;
        this.imCore = imCore;
    }

    /**
     * Fetches the friend's profile for the current user and turns it into a single-chat
     * conversation announced with event code 4. The raw response is also dispatched as JSON as a
     * friend-info change before the conversation event.
     */
    public void loadFriendConversation(String friendUserUid) {
        try {
            String userUid = imCore.getUserId();
            FriendInfoApi friendInfoApi = new FriendInfoApi().setFriendUserUid(friendUserUid).setUserUid(userUid);
            TypeToken<FriendInfoApi.Response> type = new TypeToken<FriendInfoApi.Response>() {
            };
            FriendInfoApi.Response response = HttpClient.post2(friendInfoApi, type);
            if (response != null) {
                SDKLogger.d(StringDecoder._se_v1("").intern());
                ConversationEntity conversationEntity = new ConversationEntity();
                // 0: single chat
                conversationEntity.setDialogType(0);
                conversationEntity.setPeerUid(response.getFriendUserUID());
                conversationEntity.setUserName(response.getNickname());
                conversationEntity.setAvatar(response.getAvatar());
                // A pin flag of 1 gives the conversation the current time as its pin time; any
                // other value stores 0, meaning not pinned.
                if (response.getMsgTop() == 1) {
                    conversationEntity.setPinnedTime(System.currentTimeMillis());
                } else {
                    conversationEntity.setPinnedTime(0L);
                }
                // Do-not-disturb is on only when the server flag is exactly 1.
                conversationEntity.setDnd(response.getMsgNoPromt() == 1);
                MsgBean msgBean = imCore.getDbManager().getLastMessage(friendUserUid);
                // With no stored message the conversation gets a fresh timestamp from
                // TimeUtils.nextTimestamp and zero unread; in the other branches this method sets
                // no dialog time and passes the message on to updateConversationLastMsg.
                if (msgBean == null) {
                    conversationEntity.setDialogTime(TimeUtils.nextTimestamp());
                    conversationEntity.setUnReadCount(0);
                } else if (msgBean.getMessageType() == 0 && TextUtils.isEmpty(msgBean.getTextMsgContent().getContent())) {
                    conversationEntity.setUnReadCount(0);
                } else {
                    conversationEntity.setUnReadCount(countUnReadMessages());
                }
                imCore.getDbManager().updateConversationLastMsg(conversationEntity, msgBean);
                imCore.getDispatcher().dispatchFriendInfoChanged(friendUserUid, GsonUtils.toJson(response));
                imCore.getConversationEventCallback().onConversationUpdated(4, conversationEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A message counts as unread when the current user did not send it and its send status is not
     * 4.
     */
    public boolean isUnreadMessage(MsgBean msgBean) {
        return !msgBean.isMeSend && msgBean.getSendStatus() != 4;
    }

    /**
     * Scans at most 1000 messages returned by queryMessages for conversationId, so the result
     * never exceeds 1000; a null or empty list gives 0.
     */
    public int countUnReadMessages() {
        List<MsgBean> msgBeans = imCore.getDbManager().getMessageSql().queryMessages(conversationId, 1000);
        int result = 0;
        if (msgBeans == null || msgBeans.isEmpty()) {
            return result;
        }
        for (MsgBean msgBean : msgBeans) {
            if (!isUnreadMessage(msgBean)) {
                continue;
            }
            result++;
        }
        return result;
    }

    /**
     * Builds a group conversation announced with event code 3. Unlike the friend path, it checks
     * only the last message for unread state and dispatches no info-changed event.
     */
    public void loadGroupConversation(String groupId) {
        try {
            GroupInfoApi api = new GroupInfoApi().setUserUid(imCore.getUserId()).setGroupId(groupId);
            TypeToken<GroupInfoApi.Response> type = new TypeToken<GroupInfoApi.Response>() {
            };
            GroupInfoApi.Response response = HttpClient.post2(api, type);
            if (response != null) {
                SDKLogger.d(StringDecoder._se_v1("").intern());
                // If the response has no group id, the requested id is copied in so the
                // conversation is keyed by what was asked for. run already rejects an empty id, so
                // the early return only matters for direct calls.
                if (TextUtils.isEmpty(response.getGroupId())) {
                    SDKLogger.e(StringDecoder._se_v1("").intern());
                    if (TextUtils.isEmpty(groupId)) return;
                    response.setGroupId(groupId);
                }

                ConversationEntity conversationEntity = new ConversationEntity();
                // 1: group chat
                conversationEntity.setDialogType(1);
                conversationEntity.setPeerUid(response.getGroupId());
                conversationEntity.setUserName(response.getGroupName());
                conversationEntity.setAvatar(response.getGroupAvatar());
                if (response.getMsgTop() == 1) {
                    conversationEntity.setPinnedTime(System.currentTimeMillis());
                } else {
                    conversationEntity.setPinnedTime(0L);
                }
                conversationEntity.setDnd(response.getMsgNoPromt() == 1);
                MsgBean msgBean = imCore.getDbManager().getLastMessage(groupId);
                if (msgBean == null) {
                    conversationEntity.setDialogTime(TimeUtils.nextTimestamp());
                    conversationEntity.setUnReadCount(0);
                } else if (isUnreadMessage(msgBean)) {
                    conversationEntity.setUnReadCount(1);
                } else {
                    conversationEntity.setUnReadCount(0);
                }
                imCore.getDbManager().updateConversationLastMsg(conversationEntity, msgBean);
                imCore.getConversationEventCallback().onConversationUpdated(3, conversationEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // An empty id is logged and dropped without any callback.
        if (TextUtils.isEmpty(conversationId)) {
            SDKLogger.e(StringDecoder._se_v1("").intern());
            return;
        }
        if (group) {
            loadGroupConversation(conversationId);
        } else {
            loadFriendConversation(conversationId);
        }
    }
}
