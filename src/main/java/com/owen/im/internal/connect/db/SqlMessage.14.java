package com.owen.im.internal.connect.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.db.model.RoleConfigEntity;
import com.owen.im.internal.model.message.BackMsgContent;
import com.owen.im.internal.model.message.CardMsgContent;
import com.owen.im.internal.model.message.FileMsgContent;
import com.owen.im.internal.model.message.GameStickersMsgContent;
import com.owen.im.internal.model.message.GeoMsgContent;
import com.owen.im.internal.model.message.GroupNoticeMsgContent;
import com.owen.im.internal.model.message.ImageMsgContent;
import com.owen.im.internal.model.message.MergeForwardMessage;
import com.owen.im.internal.model.message.StickersMsgContent;
import com.owen.im.internal.model.message.SystemMsgContent;
import com.owen.im.internal.model.message.SystemNoticeMessage;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.internal.model.message.VideoMsgContent;
import com.owen.im.internal.model.message.VoiceMsgContent;
import com.owen.im.internal.model.message.call.BizCallEvent;
import com.owen.im.logger.SDKLogger;
import java.util.Collections;
import java.util.List;

public class SqlMessage extends DBSql {

    /**
     * 更新消息标记
     *
     * @param targetId  表名id
     * @param messageId 消息的messageId
     * @return 是否成功更新
     */
    public boolean updateMessageFlag(String targetId, long messageId) {

        // 校验结果不影响后续更新
        checkTargetId(targetId);

        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder._se_v1("").intern(), 0);
            update(getTableName(targetId), values, StringDecoder._se_v1("").intern(), new String[]{messageId + ""});
            return true;
        } catch (Exception ex) {
            SDKLogger.e(ex + "");

            ex.printStackTrace();
        }
        return false;
    }

    public boolean hideMessageById(String targetId, String clientSeq) {
        checkTargetId(targetId);

        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder._se_v1("").intern(), 0);
            update(getTableName(targetId), values, StringDecoder._se_v1("").intern(), new String[]{clientSeq});
            return true;
        } catch (Exception ex) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + ex);
            ex.printStackTrace();
        }

        return false;
    }

    public boolean hideMessageByKey(String targetId, String key) {
        checkTargetId(targetId);

        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder._se_v1("").intern(), 0);
            update(getTableName(targetId), values, StringDecoder._se_v1("").intern(), new String[]{key});
            return true;
        } catch (Exception ex) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + ex);
            ex.printStackTrace();
        }

        return false;
    }

    public boolean deleteMessages(String targetId, String[] clientVeqArray) {
        try {
            // 按参数个数生成占位符
            String clause = StringDecoder._se_v1("").intern() + TextUtils.join(StringDecoder._se_v1("").intern(), Collections.nCopies(clientVeqArray.length, StringDecoder._se_v1("").intern())) + StringDecoder._se_v1("").intern();
            delete(getTableName(targetId), clause, clientVeqArray);
            return true;
        } catch (Exception ex) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + ex);
            ex.printStackTrace();
        }
        return false;
    }

    public boolean decodeContent(MsgBean msgBean) {
        try {
            switch (msgBean.getMessageType()) {
                case 0: {//text
                    TextMsgContent textMsgContent = TextMsgContent.from(msgBean.getContent());
                    msgBean.setTextMsgContent(textMsgContent);
                    break;
                }
                case 1: {//image
                    ImageMsgContent imageMsgContent = ImageMsgContent.from(msgBean.getContentByte());
                    imageMsgContent.setLocalPath(msgBean.getLocalFilePath());
                    msgBean.setImageMsgContent(imageMsgContent);
                    break;
                }
                case 2: {//video
                    VideoMsgContent imageMsgContent = VideoMsgContent.from(msgBean.getContentByte());
                    msgBean.setVideoMsgContent(imageMsgContent);
                    break;
                }
                case 3: {//geo
                    GeoMsgContent geoMsgContent = GeoMsgContent.from(msgBean.getContentByte());
                    msgBean.setGeoMsgContent(geoMsgContent);
                    break;
                }
                case 4: {//voice
                    VoiceMsgContent voiceMsgContent = VoiceMsgContent.from(msgBean.getContentByte());
                    msgBean.setVoiceMsgContent(voiceMsgContent);
                    break;
                }
                case 5: {//file
                    FileMsgContent fileMsgContent = FileMsgContent.from(msgBean.getContentByte());
                    msgBean.setFileMsgContent(fileMsgContent);
                    break;
                }
                case 6: {//card
                    CardMsgContent cardMsgContent = CardMsgContent.from(msgBean.getContentByte());
                    msgBean.setCardMsgContent(cardMsgContent);
                    break;
                }
                case 8://撤回
                    BackMsgContent backMsgContent = BackMsgContent.fromJson(msgBean, dbManager.getCurrentUid(), dbManager);
                    msgBean.setBackMsgContent(backMsgContent);
                    if (!backMsgContent.isShow()) {
                        return false;
                    } else {
                        msgBean.setBackMsgContent(backMsgContent);
                    }
                    break;
                case 9://不作处理
                    return false;
                case 10://TEXT
                    TextMsgContent textMsgContent1 = TextMsgContent.from(msgBean.getContent());
                    msgBean.setTextMsgContent(textMsgContent1);
                    break;
                case 100: {
                    SystemMsgContent systemMsgContent = SystemMsgContent.fromJson(msgBean.getContent());
                    msgBean.setSystemMsgContent(systemMsgContent);
                    parseExtra(systemMsgContent, msgBean);
                    break;
                }
                case 15://不作处理
                    return false;
                case 12://表情消息
                    StickersMsgContent stickersMsgContent = StickersMsgContent.from(msgBean.getContentByte());
                    msgBean.setStickersMsgContent(stickersMsgContent);
                    break;
                case 16://群公告
                    GroupNoticeMsgContent groupNoticeMsgContent = GroupNoticeMsgContent
                            .from(msgBean.getContentByte());
                    msgBean.setGroupNoticeMsgContent(groupNoticeMsgContent);
                    break;
                case 18://合并转发消息
                    MergeForwardMessage mergeForwardMessage = MergeForwardMessage.from(msgBean.getContentByte());
                    msgBean.setMergeForwardMessage(mergeForwardMessage);
                    break;
                case 19://系统消息（事件消息）
                    // MessageType 19 消息解析
                    SystemNoticeMessage message = new Gson().fromJson(msgBean.getContent(), SystemNoticeMessage.class);
                    msgBean.setSystemNoticeMessage(message);
                    break;
                case 20://音视频通话业务事件
                    BizCallEvent bizCallEvent = new Gson().fromJson(msgBean.getContent(), BizCallEvent.class);
                    msgBean.setBizCallEvent(bizCallEvent);
                    break;
                case 21://游戏贴纸消息
                    GameStickersMsgContent gameStickersMsgContent = GameStickersMsgContent.from(msgBean.getContentByte());
                    msgBean.setmGameStickersMsgContent(gameStickersMsgContent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return true;
    }

    public final void collectMessages(List<MsgBean> items, Cursor cursor, String targetId) {
        readMessagesFromCursor(items, cursor, targetId, true);
    }

    public final void collectAllMessages(List<MsgBean> items, Cursor cursor, String targetId) {
        addBeanFromCursor(items, cursor, targetId, true);
    }

    public final void readMessagesFromCursor(List<MsgBean> items, Cursor cursor, String targetId, boolean addAlways) {
        String clientSeq = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String sMsgId = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int messageId = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int meSend = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        long localSendTime = cursor.getLong(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int sendStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String content = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int messageType = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int messageMode = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int uploadFileStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int isUpload = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String filePath = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String localFilePath = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fileName = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String thumbPath = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String localPriPath = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String thumbName = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int isRead = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int msgStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fromNickName = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String realName = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fromAvatar = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String s_from_user_remarks = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String s_from_user_nickname = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int roleId = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int dailyScoreIndex = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int activityScoreIndex = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String headWearUrl = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int fromDisableStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int groupMemberRole = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        long expireTime = cursor.getLong(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String quoteID = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String noticeID = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fromUid = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fromRealUid = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        long sendReadCount = cursor.getLong(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        long sendTotalCount = cursor.getLong(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int msgTranslateStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));

        // 该列可能不存在，缺失时取0
        int sendFailureReasonIndex = cursor.getColumnIndex(StringDecoder._se_v1("").intern());
        int sendFailureReason = sendFailureReasonIndex >= 0 ? cursor.getInt(sendFailureReasonIndex) : 0;

        MsgBean data = new MsgBean(messageId);
        data.setClientSeq(clientSeq);
        data.setsMsgId(sMsgId);
        data.setMeSend(meSend == 1);
        data.setLocalSendTime(localSendTime);
        data.setSendStatus(sendStatus);

        RoleConfigEntity roleConfig = dbManager.getDaoSession().getRoleConfigDao().queryByRoleId(roleId);
        if (roleConfig != null && roleConfig.getShowRoleName() == true){
            data.setRoleName(roleConfig.getRoleName());
            data.setRoleNameEn(roleConfig.getEnName());
        }else {
            data.setRoleName("");
            data.setRoleNameEn("");
        }
        data.setHeadWearUrl(headWearUrl);

        if (isSpecialMsgCode(messageId)) {
            SystemMsgContent systemMsgContent = SystemMsgContent.fromJson(content);
            List<SystemMsgContent.UserInfo> operatedUsers = systemMsgContent.getOperatedUsers();
            for (SystemMsgContent.UserInfo userInfo : operatedUsers) {
                GroupMember groupMember = dbManager.getDaoSession().getGroupMemberDao().queryMember(fromUid, userInfo.getUid());
                String fromNickName2 = firstNonEmpty(groupMember.getUserNickname(), groupMember.getRemarks(), groupMember.getNicknameInGroup());
                if (!TextUtils.isEmpty(fromNickName2)) {
                    userInfo.setName(fromNickName2);
                }
            }
            data.setContent(SystemMsgContent.toJson(systemMsgContent));
        } else {
            data.setContent(content);
        }
        data.setMessageType(messageType);
        data.setMessage_mode(messageMode);
        data.setUploadFileStatus(uploadFileStatus);
        data.setUpload(isUpload == 1);
        data.setFilePath(filePath);
        data.setLocalFilePath(localFilePath);
        data.setFileName(fileName);
        data.setThumbPath(thumbPath);
        data.setLocalFileThumbPath(localPriPath);
        data.setFileThumbName(thumbName);
        data.setIsRead(isRead);
        data.setMsgStatus(msgStatus);
        data.setFromNickName(firstNonEmpty(fromNickName, s_from_user_remarks, s_from_user_nickname));
        data.setFromDisableStatus(fromDisableStatus);
        data.setGroupMemberRole(groupMemberRole);
        data.setActivityScore(activityScoreIndex);
        data.setDailyScore(dailyScoreIndex);
        data.setFromRealName(realName);
        data.setFromAvatar(fromAvatar);
        data.setFromUid(fromUid);
        data.setExpireTime(expireTime);
        data.setQuoteID(quoteID);
        data.setNoticeID(noticeID);
        data.setFromRealUid(fromRealUid);
        data.setSendReadCount(sendReadCount);
        data.setSendTotalCount(sendTotalCount);
        data.setTranslateStatus(msgTranslateStatus);
        data.setSendFailureReason(sendFailureReason);

        data.setTargetId(targetId);

        boolean result = decodeContent(data);

        if (addAlways) {
            items.add(data);
        } else {
            if (result) {
                items.add(data);
            }
        }
    }

}
