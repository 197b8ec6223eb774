/*
 * Pulls the user's conversation list from the server page by page and writes it into the local
 * database. run picks a lastSyncTime (0 for a full sync, otherwise the stored value for this user)
 * and starts fetchPage at page 1. saveConversations splits each page into live and deleted
 * conversations. Live ones get their last message resolved by buildLastMessage and are saved
 * together with last-message rows; deleted ones are removed from the database and reported.
 * fetchPage recurses while pages come back full, and after the short final page of an incremental
 * sync it writes a timestamp to preferences.
 */
package com.owen.im.internal.connect.http.task;

import android.util.Pair;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.SDKSPUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.ConversationLastMsgEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.http.api.ConversationListApi;
import com.owen.im.internal.connect.http.mode.FindMessageBean;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.owen.im.internal.connect.http.task.callback.ConversationCallback;
import com.owen.im.internal.tool.TimeUtils;
import com.owen.im.logger.SDKLogger;
import com.owen.im.utils.HistoryMessageUtil;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步会话消息到本地数据库的任务
 * 如果是增量(fullSync = false): lastSyncTime 生效, 去请求服务器，对于最新消息，转化成MsgBean， 保存到数据库
 * 如果是全量(fullSync = true): lastSyncTime 不生效, 去请求服务器，对于最新消息，转化成MsgBean， 保存到数据库
 * 更新了回调
 * 增量同步完成后记录时间戳
 */
public class ConversationSyncTask implements Runnable {
    /**
     * Page size for every request; a page with fewer items than this is treated as the last one.
     */
    public final int pageSize = 100;
    public IMCore               imCore;
    public ConversationCallback callback;
    public boolean fullSync;       // 是否全量同步

    public ConversationSyncTask(IMCore imCore, ConversationCallback callback, boolean fullSync) {
        this.imCore = imCore;
        this.callback = callback;
        this.fullSync = fullSync;
    }

    /**
     * 批量保存会话到本地数据库，同时处理会话的最后一条消息
     * 过滤掉已删除的会话，保存其他会话，并更新回调
     *
     * @param convList 从服务器拉取的会话列表
     * @return 已成功保存的会话列表，不包含已删除的会话
     */
    public final List<ConversationEntity> saveConversations(List<ConversationEntity> convList) {
        String logMsg = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        SentryLogcatAdapter.d(tag, logMsg);
        // 存储已保存的有效会话列表
        List<ConversationEntity> savedConversations = new ArrayList<>();
        // 存储需要保存的会话最后消息
        List<ConversationLastMsgEntity> lastMsgEntityList = new ArrayList<>();
        // 存储已删除的会话列表，用于后续处理
        List<ConversationEntity> deletedConversions = new ArrayList<>();

        // 遍历会话列表，分类处理有效和已删除的会话
        for (ConversationEntity entity : convList) {
            // 为会话构建最后一条消息，并获取更新后的会话
            Pair<String, MsgBean> oneTemp = buildLastMessage(entity, entity.getMessageDialogHistory());

            // 新建最后消息实体对象，用于后续保存
            ConversationLastMsgEntity convLastMsgEntity = new ConversationLastMsgEntity();
            // 将已删除的会话添加到专门的列表中，不保存到数据库
            if (1 == entity.getDelFlag().intValue()) {
                // Deleted conversations get neither a saved row nor a last-message row; they are
                // collected for the deleteAll and notifyDeleted calls after the loop.
                deletedConversions.add(entity);
                // 将本地会话未读数清零
                 if (entity.getDialogType() == 1){
                     // For dialogType 1, the unread count kept in preferences under a key built
                     // from a prefix, the user id and the peer uid is reset to 0.
                     String key =  StringDecoder._se_v1("").intern() + imCore.getUserId() + entity.getPeerUid();
                    SDKSPUtils.getInstance().put(key,0);
                 }
                continue;
            }
            // 处理有效会话的最后消息，保存到数据库
            if (oneTemp.second != null) {
                // The MsgBean is copied into a ConversationLastMsgEntity by a JSON round trip
                // through the shared Gson, so fields carry over by matching JSON names; without a
                // last message the empty entity is kept and carries only the peer uid.
                Object to = GsonFactory.getSingletonGson().fromJson(GsonFactory.getSingletonGson().toJson(oneTemp.second),ConversationLastMsgEntity.class);
                convLastMsgEntity =(ConversationLastMsgEntity) to;
            }
            convLastMsgEntity.setPeerUid(oneTemp.first);
            // Every live conversation adds one last-message row, so lastMsgEntityList and
            // savedConversations always grow together.
            lastMsgEntityList.add(convLastMsgEntity);
            savedConversations.add(entity);
        }

        // 保存有效会话的最后消息
        if(!lastMsgEntityList.isEmpty()){
            imCore.getDbManager().getConversationLastMsgSql().saveEntities(lastMsgEntityList);
        }

        SentryLogcatAdapter.d(tag, StringDecoder._se_v1("").intern());

        // 批量保存有效会话到数据库

        if (!savedConversations.isEmpty()) {
            // deleteAll and notifyDeleted below run even when nothing was deleted, so the change
            // callback can receive an empty list.
            imCore.getDbManager().getConversationSql().saveAll(savedConversations);

        }
        // 处理已删除的会话
        imCore.getDbManager().getConversationSql().deleteAll(deletedConversions);
        // 通知已删除的会话
        notifyDeleted(deletedConversions);
        return savedConversations;
    }


    /******************* 获取一个会话的最后一条消息 *******************/

    public final Pair<String, MsgBean> buildLastMessage(ConversationEntity entity, FindMessageBean.RowsBean msgBean) {
        // 1. 会话对象没有对应的消息 会话消息为空了
        SDKLogger.d(StringDecoder._se_v1("").intern());
        // Returns (peerUid, message). The message is null when the server sent none, when
        // conversion failed, or when no local fallback exists, and only the first case clears the
        // entity's last-message fields.
        if (msgBean == null) {
            SDKLogger.d("");
            entity.setLastMessage(null);
            entity.setLastMsgId(null);
            // 返回会话对象
            return new Pair<>(entity.getPeerUid(), null);
        }
        // 2. 将请求到的消息 设置为会话对象的消息
        MsgBean lastMsg;
        try {
            lastMsg = HistoryMessageUtil.toSyncedMsgBean(imCore, msgBean, entity.getPeerUid(), false, 0);
            // If the converted message's status is anything but 1, the newest locally stored
            // message for this peer is used instead; a null from either source is handled below.
            if (lastMsg != null && lastMsg.getMsgStatus() != 1) {
                lastMsg = imCore.getDbManager().getLastMessage(entity.getPeerUid());
            }
        } catch (Exception e) {
            // A conversion error is swallowed so one bad message does not abort the page; the
            // conversation is still saved, with an empty last-message row.
            e.printStackTrace();
            lastMsg = null;
        }
        // 3. 没有获得对应的消息
        if (lastMsg == null) {
            return new Pair<>(entity.getPeerUid(), null);
        }
        // 4. 需要把消息设置到会话中 同时更新会话时间
        entity.setLastMessage(lastMsg);
        entity.setLastMsgId(lastMsg.getsMsgId());
        // Dialog time only moves forward and never becomes 0 from a message. Example: dialogTime
        // 1000 with send time 1500 becomes 1500; dialogTime 2000 with send time 1500 stays 2000;
        // dialogTime 0 with send time 0 stays 0.
        if (0L == entity.getDialogTime() || entity.getDialogTime() < lastMsg.getLocalSendTime()) {
            if (0L != lastMsg.getLocalSendTime()) {
                entity.setDialogTime(lastMsg.getLocalSendTime());
            }
        }
        // 5. 返回修改后的结果
        return new Pair<>(entity.getPeerUid(), lastMsg);
    }
    /******************* 各种回调 *******************/
    public final void notifyDeleted(List<ConversationEntity> deletedConversions) {
        if (callback != null) callback.onChangedConversations(deletedConversions);
    }
    public final void notifyLoaded(List<ConversationEntity> conversationBeans) {
        if (callback != null) callback.onConversations(conversationBeans);
    }

    /******************* 同步当前用户所有会话逻辑 *******************/
    public final void fetchPage(int pageNumber, int pageSize, long lastSyncTime) {
        // pageStart is the zero-based offset, so page 3 with size 100 starts at 200.
        ConversationListApi api = new ConversationListApi();
        api.setUserUid(imCore.getUserId())
                .setPageStart((pageNumber - 1) * pageSize)
                .setPageNumber(pageNumber)
                .setPageSize(pageSize);
        // A lastSyncTime of 0 (full sync, or nothing stored yet) leaves the field unset on the
        // request.
        if (lastSyncTime > 0) {
            api.setLastSyncTime(lastSyncTime);
        }
        TypeToken<ConversationListApi.Response> type = new TypeToken<ConversationListApi.Response>() {
        };
        try {
            SDKLogger.d(StringDecoder._se_v1("").intern());
            // 1. 没有抛出异常就是成功请求到结果码了
            ConversationListApi.Response response = HttpClient.post2(api, type);
            // A null or empty page ends the sync without saving, notifying or writing a timestamp.
            if (response != null && response.getItems() != null && response.getItems().size() > 0) {
                // 2. 打印pageNumber 结果
                SDKLogger.d(StringDecoder._se_v1("").intern() + pageNumber + StringDecoder._se_v1("").intern()
                        + response.getItems().size());
                // 3. 保存消息到本地数据库了 同时 通知UI层
                List<ConversationEntity> items = response.getItems();
                List<ConversationEntity> conversationBeans = saveConversations(
                        items);
                // Each page is reported as soon as it is saved, so the callback can fire several
                // times in one sync.
                notifyLoaded(conversationBeans);
                // 4. 是否还需要下一页的数据
                if (response.getItems() != null && response.getItems().size() < pageSize) {
                    // A short page ends paging. Example: 250 conversations come back as pages of
                    // 100, 100 and 50, and the sync stops after page 3. Only incremental syncs
                    // write the new timestamp.
                    if (!fullSync) {
                        SDKSPUtils.getInstance().put("" + imCore.getUserId(), TimeUtils.nextTimestamp());
                    }
                    SDKLogger.d("" + response.getTotalCount());
                } else {
                    // Recurses with one stack frame per page and the same lastSyncTime.
                    fetchPage(pageNumber + 1, pageSize, lastSyncTime);
                }
            }
        } catch (Exception e) {
            // A failure on any page skips the remaining pages; pages already saved stay in the
            // database and the callback gets no error.
            e.printStackTrace();
            SDKLogger.d("" + e.toString());
        }
    }
    /******************* 运行 *******************/
    @Override
    public void run () {
        // 1. 读取上次同步时间，全量同步时不使用
        String lastSyncTimeKey = StringDecoder._se_v1("").intern() + imCore.getUserId();
        // A full sync ignores the stored time and passes 0; a missing stored value also reads as
        // 0.
        long lastSyncTime = fullSync ? 0L : SDKSPUtils.getInstance().getLong(lastSyncTimeKey, 0);
        // 2. 从第一页开始同步
        fetchPage(1, pageSize, lastSyncTime);
    }
}
