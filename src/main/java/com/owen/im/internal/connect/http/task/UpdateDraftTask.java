/*
 * Rebuilds a conversation row from the server's friend or group profile, then saves a draft into
 * it and notifies listeners with event code 3. Both overridden loaders follow the same steps. They
 * fetch the profile, fill the entity (dialog type 0 for a friend, 1 for a group), set pinning,
 * do-not-disturb and unread count, and write the row with its last message. Finally they call
 * updateDraft, whose returned conversation goes to the callback. Failures are only printed, and no
 * callback is made.
 */
package com.owen.im.internal.connect.http.task;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.google.gson.reflect.TypeToken;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.api.FriendInfoApi;
import com.owen.im.internal.connect.http.api.GroupInfoApi;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.internal.tool.TimeUtils;
import com.owen.im.logger.SDKLogger;

public class UpdateDraftTask extends ConversationCreateTask {
    /**
     * Written through updateDraft after the conversation row has been updated.
     */
    public String draft;

    public UpdateDraftTask(IMCore imCore, String conversationId, String draft, boolean isGroup) {
        super(imCore, conversationId, isGroup);
        this.draft = draft;
    }

    @Override
    public void loadFriendConversation(String conversationId) {
        try {
            FriendInfoApi.Response response = HttpClient.post2(new FriendInfoApi().setFriendUserUid(conversationId).setUserUid(imCore.getUserId()), new TypeToken<FriendInfoApi.Response>() {
            });
            if (response != null) {
                SDKLogger.d(H9036c7ab._se_v1("").intern());
                ConversationEntity conversationEntity = new ConversationEntity();
                conversationEntity.setDialogType(0);
                conversationEntity.setPeerUid(response.getFriendUserUID());
                conversationEntity.setUserName(response.getNickname());
                conversationEntity.setAvatar(response.getAvatar());
                // A top flag of 1 stamps the current time as the pinned time; any other value
                // stores 0.
                if (response.getMsgTop() == 1) {
                    conversationEntity.setPinnedTime(System.currentTimeMillis());
                } else {
                    conversationEntity.setPinnedTime(0);
                }
                conversationEntity.setDnd(response.getMsgNoPromt() == 1);
                MsgBean lastMessage = imCore.getDbManager().getLastMessage(conversationId);
                // With no stored message, the dialog time comes from nextTimestamp and unread is
                // 0. Otherwise the inherited count is used.
                if (lastMessage == null) {
                    conversationEntity.setDialogTime(TimeUtils.nextTimestamp());
                    conversationEntity.setUnReadCount(0);
                } else {
                    int count = countUnReadMessages();
                    conversationEntity.setUnReadCount(count);
                }
                // Writes the rebuilt entity together with its last message before the draft is
                // stored.
                imCore.getDbManager().updateConversationLastMsg(conversationEntity, lastMessage);
                ConversationEntity updatedConversation = imCore.getDbManager().getConversationSql().updateDraft(conversationId, draft);
                imCore.getConversationEventCallback().onConversationUpdated(3, updatedConversation);
            }
        } catch (Exception e) {
            // Errors are only printed, so the caller gets no update event.
            e.printStackTrace();
        }
    }

    @Override
    public void loadGroupConversation(String conversationId) {
        try {
            GroupInfoApi.Response response = HttpClient.post2(new GroupInfoApi().setUserUid(imCore.getUserId()).setGroupId(conversationId), new TypeToken<GroupInfoApi.Response>() {
            });
            if (response != null) {
                SDKLogger.d(H9036c7ab._se_v1("").intern());
                // A response without a group id is logged and dropped, so no draft is saved and no
                // event is sent.
                if (TextUtils.isEmpty(response.getGroupId())) {
                    SDKLogger.e("");
                    return;
                }

                ConversationEntity conversationEntity = new ConversationEntity();
                conversationEntity.setDialogType(1);
                conversationEntity.setPeerUid(response.getGroupId());
                conversationEntity.setUserName(response.getGroupName());
                conversationEntity.setAvatar(response.getGroupAvatar());
                if (response.getMsgTop() == 1) {
                    conversationEntity.setPinnedTime(System.currentTimeMillis());
                } else {
                    conversationEntity.setPinnedTime(0);
                }
                conversationEntity.setDnd(response.getMsgNoPromt() == 1);
                MsgBean lastMessage = imCore.getDbManager().getLastMessage(conversationId);
                if (lastMessage == null) {
                    conversationEntity.setDialogTime(TimeUtils.nextTimestamp());
                    conversationEntity.setUnReadCount(0);
                } else {
                    // Group unread is 1 or 0 depending only on whether the last message counts as
                    // unread, unlike the friend path, which counts.
                    if (isUnreadMessage(lastMessage)) {
                        conversationEntity.setUnReadCount(1);
                    } else {
                        conversationEntity.setUnReadCount(0);
                    }
                }
                imCore.getDbManager().updateConversationLastMsg(conversationEntity, lastMessage);
                ConversationEntity updatedConversation = imCore.getDbManager().getConversationSql().updateDraft(conversationId, draft);
                imCore.getConversationEventCallback().onConversationUpdated(3, updatedConversation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
