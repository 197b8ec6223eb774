/*
 * Holds one chat message's metadata and its MsgBaseContent payload, and copies it in three ways:
 * Android Parcel, Java serialization, or clone. The Parcel constructor and writeToParcel read and
 * write the same fields in the same order, so the two must change together. Derived views such as
 * the shown sender name, the shown translation status and the recall category are computed on
 * demand from stored fields and the payload. Equality keys on sMsgId and falls back to clientSeq,
 * while hashing uses clientSeq alone.
 */
package com.alneno.jimsdk.jetim.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.jimsdk.jetim.model.content.chat.MsgBaseContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgRecallContent;
import com.alneno.jimsdk.jetim.model.content.chat.MsgTextContent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Implements both Serializable and Parcelable, so a new field must be added to the Parcel
 * constructor, writeToParcel and clone, or that copy path loses it.
 */
@Keep
public class MessageModel implements Serializable, Parcelable {

    /**
     * Compared first in equals, but only when both messages hold a non-empty value.
     */
    private String sMsgId;//oc映射id，消息标识
    public boolean isMeSend;//标识由本人发送,己方=true，用于区分左右布局展示
    protected String msgKey;//消息发送方自己定义的消息唯一标识
    /**
     * Fallback key in equals and the only input to hashCode.
     */
    protected String clientSeq;
    private boolean isRead;//已读未读标识
    protected long msgTime;//时间戳，消息发送上传服务器的时间戳
    protected boolean isNeedShow;
    protected String senderId;//用户id，发送者id
    protected String senderNickName;//用户昵称，发送者昵称
    protected String senderRemark;
    protected String senderAvatar;//用户头像URL
    protected String chatId;//发送消息群id或单聊id
    private int chatType;//聊天类型，标识会话类型，1：群聊
    private String quoteID;
    /**
     * Both counts start at 1, so a new message reads as one of one until they are set.
     */
    private long sendReadCount = 1;
    private long sendTotalCount = 1;
    private int messageType;
    protected int msgStatus;//消息状态
    protected int uploadFileStatus;//文件上传状态
    protected int progress;//进度
    protected boolean isEnableForward = true;//消息能否转发
    /**
     * Defaults to true for default-constructed messages, while the Parcel constructor overwrites
     * it with the stored byte.
     */
    protected boolean isNeedReadReceipt = true;
    /**
     * A value of 4 makes isFromStatusDisabled return true.
     */
    private int fromDisableStatus;
    /**
     * Starts at -1, which differs from the 0 and 2 that getRealShowTranslateStatus returns for
     * received text.
     */
    private int translateStatus = -1;//翻译状态，2 翻译成功
    private int displayType;
    protected int sendFailureReason = 0;//发信失败的原因
    private String fromUid;
    private long expireTime;
    private int groupMemberRole;//群成员角色
    private String roleName;//群成员角色名
    private String roleNameEn;//群成员角色英文名
    private long activityScore;
    private long dailyScore;
    /**
     * Must be Parcelable for writeToParcel and Serializable, along with everything it references,
     * for the deep copy in clone.
     */
    protected MsgBaseContent messageTypeBaseModel;

    public MessageModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and a mismatch shifts every
     * later read. Booleans come back from single bytes, where any nonzero byte means true.
     */
    public MessageModel(Parcel in) {
        this.sMsgId = in.readString();
        this.isMeSend = in.readByte() != 0;
        this.msgKey = in.readString();
        this.clientSeq = in.readString();
        this.isRead = in.readByte() != 0;
        this.msgTime = in.readLong();
        this.senderId = in.readString();
        this.senderNickName = in.readString();
        this.senderRemark = in.readString();
        this.senderAvatar = in.readString();
        this.chatId = in.readString();
        this.chatType = in.readInt();
        this.quoteID = in.readString();
        this.sendReadCount = in.readLong();
        this.sendTotalCount = in.readLong();
        this.messageType = in.readInt();
        this.msgStatus = in.readInt();
        this.uploadFileStatus = in.readInt();
        this.progress = in.readInt();
        this.isEnableForward = in.readByte() != 0;
        this.isNeedReadReceipt = in.readByte() != 0;
        this.isNeedShow = in.readByte() != 0;
        // The class loader of MsgBaseContent is used so that the concrete subclass name, recorded
        // by writeParcelable, can be resolved on read.
        this.messageTypeBaseModel = in.readParcelable(MsgBaseContent.class.getClassLoader());
        this.fromDisableStatus = in.readInt();
        this.translateStatus = in.readInt();
        this.displayType = in.readInt();
        this.fromUid = in.readString();
        this.expireTime = in.readLong();
        this.activityScore = in.readLong();
        this.dailyScore = in.readLong();
        this.groupMemberRole = in.readInt();
        this.roleName = in.readString();
        this.roleNameEn = in.readString();
        this.sendFailureReason = in.readInt();
    }

    @Override
    public int describeContents() {
        // The written data holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This write order is the layout the Parcel constructor expects. A field must be inserted
        // at the same position in both methods.
        dest.writeString(this.sMsgId);
        dest.writeByte((byte) (this.isMeSend ? 1 : 0));
        dest.writeString(this.msgKey);
        dest.writeString(this.clientSeq);
        dest.writeByte((byte) (this.isRead ? 1 : 0));
        dest.writeLong(this.msgTime);
        dest.writeString(this.senderId);
        dest.writeString(this.senderNickName);
        dest.writeString(this.senderRemark);
        dest.writeString(this.senderAvatar);
        dest.writeString(this.chatId);
        dest.writeInt(this.chatType);
        dest.writeString(this.quoteID);
        dest.writeLong(this.sendReadCount);
        dest.writeLong(this.sendTotalCount);
        dest.writeInt(this.messageType);
        dest.writeInt(this.msgStatus);
        dest.writeInt(this.uploadFileStatus);
        dest.writeInt(this.progress);
        dest.writeByte((byte) (this.isEnableForward ? 1 : 0));
        dest.writeByte((byte) (this.isNeedReadReceipt ? 1 : 0));
        dest.writeByte((byte) (this.isNeedShow ? 1 : 0));
        // The incoming flags are passed on so the payload is written under the same write context
        // as the message.
        dest.writeParcelable(this.messageTypeBaseModel, flags);
        dest.writeInt(this.fromDisableStatus);
        dest.writeInt(this.translateStatus);
        dest.writeInt(this.displayType);
        dest.writeString(this.fromUid);
        dest.writeLong(this.expireTime);
        dest.writeLong(this.activityScore);
        dest.writeLong(this.dailyScore);
        dest.writeInt(this.groupMemberRole);
        dest.writeString(this.roleName);
        dest.writeString(this.roleNameEn);
        dest.writeInt(this.sendFailureReason);
    }

    /**
     * Android locates this field by the name CREATOR to rebuild instances, so it must stay public,
     * static and final.
     */
    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel in) {
            return new MessageModel(in);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };

    public String getsMsgId() {
        return sMsgId;
    }

    public void setsMsgId(String sMsgId) {
        this.sMsgId = sMsgId;
    }

    public boolean isMeSend() {
        return isMeSend;
    }

    public void setMeSend(boolean meSend) {
        isMeSend = meSend;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public String getClientSeq() {
        return clientSeq;
    }

    /**
     * clientSeq feeds hashCode, so changing it while the message is a HashSet member or HashMap
     * key leaves it in the wrong bucket.
     */
    public void setClientSeq(String clientSeq) {
        this.clientSeq = clientSeq;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getHaveReadSMsgId() {
        // Joins the server id, sender id and client sequence into one key, with the text from
        // StringDecoder placed between them. A null part appears as the text null.
        return sMsgId + StringDecoder._se_v1("").intern() + senderId + StringDecoder._se_v1("").intern() + clientSeq;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getSenderRemark() {
        return senderRemark;
    }

    public void setSenderRemark(String senderRemark) {
        this.senderRemark = senderRemark;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public MsgBaseContent getMessageTypeBaseModel() {
        return messageTypeBaseModel;
    }

    public void setMessageTypeBaseModel(MsgBaseContent messageTypeBaseModel) {
        this.messageTypeBaseModel = messageTypeBaseModel;
    }

    public int getUploadFileStatus() {
        return uploadFileStatus;
    }

    public void setUploadFileStatus(int uploadFileStatus) {
        this.uploadFileStatus = uploadFileStatus;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSendReadCount() {
        return sendReadCount;
    }

    public void setSendReadCount(long sendReadCount) {
        this.sendReadCount = sendReadCount;
    }

    public long getSendTotalCount() {
        return sendTotalCount;
    }

    public void setSendTotalCount(long sendTotalCount) {
        this.sendTotalCount = sendTotalCount;
    }

    /**
     * Returns the first non-empty value of remark, then nickname, then senderId. For example, an
     * empty remark and the nickname Lee give Lee. senderId is returned even when it is null or
     * empty.
     */
    public String getSenderRealShowName(){
        if(!TextUtils.isEmpty(getSenderRemark())){
            return getSenderRemark();
        }else if(!TextUtils.isEmpty(getSenderNickName())){
            return getSenderNickName();
        }
        return getSenderId();
    }

    public String getQuoteID() {
        return quoteID;
    }

    public void setQuoteID(String quoteID) {
        this.quoteID = quoteID;
    }
    public boolean isEnableForward() {
        return isEnableForward;
    }

    public void setEnableForward(boolean enableForward) {
        isEnableForward = enableForward;
    }

    public boolean isNeedReadReceipt() {
        return isNeedReadReceipt;
    }

    public void setNeedReadReceipt(boolean needReadReceipt) {
        isNeedReadReceipt = needReadReceipt;
    }

    public int getFromDisableStatus() {
        return fromDisableStatus;
    }

    public void setFromDisableStatus(int fromDisableStatus) {
        this.fromDisableStatus = fromDisableStatus;
    }

    public int getTranslateStatus() {
        return translateStatus;
    }

    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

    /**
     * For own messages the stored status is returned unchanged. For received messages, status 2 is
     * kept only when the text content holds a non-empty local translation, and otherwise 0 is
     * reported. For example, status 2 with an empty getTranslateLocal gives 0. Any other status
     * passes through unchanged.
     */
    public int getRealShowTranslateStatus(){
        if(isMeSend()){
            return getTranslateStatus();
        }
        if(getTranslateStatus() == 2){
            // The cast expects the payload of a received message with status 2 to be
            // MsgTextContent. A null payload passes the cast and leads to 0.
            MsgTextContent messageTypeBaseModel = (MsgTextContent) getMessageTypeBaseModel();
            if(messageTypeBaseModel != null && !TextUtils.isEmpty(messageTypeBaseModel.getTranslateLocal())){
                return 2;
            }else{
                return 0;
            }
        }
        return getTranslateStatus();
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public boolean isNeedShow() {
        return isNeedShow;
    }

    public void setNeedShow(boolean needShow) {
        isNeedShow = needShow;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * Uses the same test as getBackMsgType, where only chatType 1 counts as a group.
     */
    public boolean isGroup() {
        return this.chatType == 1;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isFromStatusDisabled() {
        return fromDisableStatus == 4;
    }

    public int getSendFailureReason() {
        return sendFailureReason;
    }

    public void setSendFailureReason(int sendFailureReason) {
        this.sendFailureReason = sendFailureReason;
    }

    public int getGroupMemberRole() {
        return groupMemberRole;
    }

    /**
     * Returns this so the role fields can be set in a chain, unlike the other setters.
     */
    public MessageModel setGroupMemberRole(int groupMemberRole) {
        this.groupMemberRole = groupMemberRole;
        return this;
    }

    public long getActivityScore() {
        return activityScore;
    }

    public void setActivityScore(long activityScore) {
        this.activityScore = activityScore;
    }

    public long getDailyScore() {
        return dailyScore;
    }

    public void setDailyScore(long dailyScore) {
        this.dailyScore = dailyScore;
    }

    public String getRoleName() {
        return roleName;
    }

    public MessageModel setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleNameEn() {
        return roleNameEn;
    }

    public MessageModel setRoleNameEn(String roleNameEn) {
        this.roleNameEn = roleNameEn;
        return this;
    }

    /**
     * A message with neither sMsgId nor clientSeq equals only itself. Otherwise sMsgId decides
     * when both sides have one, so s1 against s1 is true whatever clientSeq holds. clientSeq is
     * compared only when either side lacks sMsgId, so a message holding only c1 matches one that
     * holds s2 and c1.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        if(TextUtils.isEmpty(sMsgId) && TextUtils.isEmpty(clientSeq)){
            return false;
        }
        MessageModel that = (MessageModel) obj;
        String objSMsgId = that.getsMsgId();
        String objClientSeq = that.getClientSeq();
        if(objSMsgId == null && TextUtils.isEmpty(objClientSeq)){
            return false;
        }
        if(!TextUtils.isEmpty(sMsgId) && !TextUtils.isEmpty(objSMsgId)){
            return sMsgId.equals(objSMsgId);
        }
        if(!TextUtils.isEmpty(clientSeq) && !TextUtils.isEmpty(objClientSeq)){
            return clientSeq.equals(objClientSeq);
        }
        return false;
    }

    @Override
    public int hashCode() {
        //equals 在缺少服务端ID时按 clientSeq 比较，哈希取 clientSeq 才能与之一致
        int result;
        // A null clientSeq hashes to 0.
        result = (clientSeq != null ? clientSeq.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public MessageModel clone() {
        // Strings and primitives are copied by reference or value. Only the payload gets its own
        // copy, made below.
        MessageModel messageModel = new MessageModel();

        messageModel.sMsgId = sMsgId;
        messageModel.isMeSend = isMeSend;
        messageModel.msgKey = msgKey;
        messageModel.clientSeq = clientSeq;
        messageModel.isRead = isRead;
        messageModel.msgTime = msgTime;
        messageModel.senderId = senderId;
        messageModel.senderNickName = senderNickName;
        messageModel.senderRemark = senderRemark;
        messageModel.senderAvatar = senderAvatar;
        messageModel.chatId = chatId;
        messageModel.chatType = chatType;
        messageModel.quoteID = quoteID;
        messageModel.sendReadCount = sendReadCount;
        messageModel.sendTotalCount = sendTotalCount;
        messageModel.messageType = messageType;
        messageModel.msgStatus = msgStatus;
        messageModel.uploadFileStatus = uploadFileStatus;
        messageModel.progress = progress;
        messageModel.isEnableForward = isEnableForward;
        messageModel.isNeedReadReceipt = isNeedReadReceipt;
        messageModel.isNeedShow = isNeedShow;
        messageModel.fromDisableStatus = fromDisableStatus;
        messageModel.translateStatus = translateStatus;
        messageModel.displayType = displayType;
        messageModel.fromUid = fromUid;
        messageModel.expireTime = expireTime;
        messageModel.groupMemberRole = groupMemberRole;
        messageModel.roleName = roleName;
        messageModel.roleNameEn = roleNameEn;
        messageModel.sendFailureReason = sendFailureReason;
        messageModel.activityScore = activityScore;
        messageModel.dailyScore = dailyScore;

        // A null payload stays null in the copy.
        if (messageTypeBaseModel != null) {
            try {
                // 通过序列化与反序列化深拷贝消息内容
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // ObjectOutputStream writes the whole object graph reachable from the payload.
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(messageTypeBaseModel);
                oos.close();

                // Reading the bytes back builds an independent object graph, so edits to the
                // clone's payload do not reach the original.
                ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
                ObjectInputStream ois = new ObjectInputStream(bis);
                messageModel.messageTypeBaseModel = (MsgBaseContent) ois.readObject();
                ois.close();
            } catch (Exception e) {
            }
        }

        return messageModel;
    }

    /**
     * 撤回消息业务场景（当前用户身份）
     * 群：
     * 1.撤回他人消息:群操作：承接我撤回他人消息的群系统消息那边接口信息
     * 2.撤回自己消息：群系统消息：我撤回了一条消息
     * 2.1 我是群主或管理者：撤回他人消息：缩写系统消息：管理者撤回自己的消息。
     * 单聊：
     * 1.撤回自己消息：我撤回了一条消息
     * 2.撤回他人消息：他撤回了一条消息
     */
    public int getBackMsgType() {
        // Returns -1 when the payload is not a MsgRecallContent, including when it is null.
        MsgRecallContent msgModel = null;
        MsgBaseContent messageTypeBaseModel = getMessageTypeBaseModel();
        if (messageTypeBaseModel instanceof MsgRecallContent) {
            msgModel = (MsgRecallContent) messageTypeBaseModel;
        }
        if (msgModel == null) {
            return -1;
        }
        // Single chats are decided by sender alone: 1 for own recalls and 2 for others.
        boolean isGroup = this.getChatType() == 1;
        if (!isGroup && isMeSend()) {
            return 1;
        }
        if (!isGroup && !isMeSend()) {
            return 2;
        }
        // In groups where isGroupOperate is false, own recalls give 1 and others give 3.
        if (!msgModel.isGroupOperate() && isMeSend()) {
            return 1;
        }
        if (!msgModel.isGroupOperate() && !isMeSend()) {
            return 3;
        }
        // When isGroupOperate is true, own sending gives 4, then isSelfBeOperated gives 5, then
        // isSelfRoleOwner gives 6, and anything else gives 0. This order decides the result when
        // several flags are true, so a received group recall with all three flags true returns 5.
        if (isMeSend()) {
            return 4;
        }
        if (msgModel.isSelfBeOperated()) {
            return 5;
        }
        if (msgModel.isSelfRoleOwner()) {
            return 6;
        }
        return 0;
    }

    @Override
    public String toString() {
        // Builds one string that lists every field in a fixed order, each preceded by label text
        // from StringDecoder. Null references print as null, and the payload appears through its
        // own toString.
        return StringDecoder._se_v1("").intern() +
                sMsgId + "" + StringDecoder._se_v1("").intern() +
                isMeSend + StringDecoder._se_v1("").intern() +
                msgKey + "" + StringDecoder._se_v1("").intern() +
                clientSeq + "" + StringDecoder._se_v1("").intern() +
                isRead + StringDecoder._se_v1("").intern() +
                msgTime + StringDecoder._se_v1("").intern() +
                senderId + "" + StringDecoder._se_v1("").intern() +
                senderNickName + "" + StringDecoder._se_v1("").intern() +
                senderRemark + "" + StringDecoder._se_v1("").intern() +
                senderAvatar + "" + StringDecoder._se_v1("").intern() +
                chatId + "" + StringDecoder._se_v1("").intern() +
                chatType + StringDecoder._se_v1("").intern() +
                quoteID + "" + StringDecoder._se_v1("").intern() +
                sendReadCount + StringDecoder._se_v1("").intern() +
                sendTotalCount + StringDecoder._se_v1("").intern() +
                messageType + StringDecoder._se_v1("").intern() +
                msgStatus + StringDecoder._se_v1("").intern() +
                uploadFileStatus + StringDecoder._se_v1("").intern() +
                progress + StringDecoder._se_v1("").intern() +
                isEnableForward + StringDecoder._se_v1("").intern() +
                isNeedReadReceipt + StringDecoder._se_v1("").intern() +
                isNeedShow + StringDecoder._se_v1("").intern() +
                messageTypeBaseModel + StringDecoder._se_v1("").intern() +
                fromDisableStatus + StringDecoder._se_v1("").intern() +
                translateStatus + StringDecoder._se_v1("").intern() +
                displayType + StringDecoder._se_v1("").intern() +
                fromUid + "" + StringDecoder._se_v1("").intern() +
                expireTime + StringDecoder._se_v1("").intern() +
                groupMemberRole + StringDecoder._se_v1("").intern() +
                roleName + "" + StringDecoder._se_v1("").intern() +
                roleNameEn + "" + StringDecoder._se_v1("").intern() +
                sendFailureReason + StringDecoder._se_v1("").intern() +
                activityScore + StringDecoder._se_v1("").intern() +
                dailyScore + "";
    }
}
