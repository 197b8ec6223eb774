/*
 * Holds one conversation entry, with its peer, unread count, pin time, mute flag, draft and last
 * message, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the same fields in the same order, and CREATOR uses that constructor
 * to rebuild instances. Equality and hashing look only at peerUid. Two entries for the same peer
 * therefore match in sets and list lookups even when their other fields differ.
 */
package com.owen.im.internal.connect.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import apkmanager.stringen.v1.H9036c7ab;

import com.owen.im.internal.connect.http.mode.FindMessageBean;

import java.util.Objects;

/**
 * 会话列表
 */

@Keep
public class ConversationEntity implements Parcelable {
    /**
     * Not part of equals or hashCode.
     */
    private long id;
    /**
     * 会话类型
     */
    private int dialogType;
    private String peerUid;
    /**
     * 用户名
     */
    private String userName;
    private String avatar;
    /**
     * 会话产生的时间
     */
    private long dialogTime;
    /**
     * 最后一条消息ID
     */
    private String lastMsgId;
    /**
     * 未读数
     */
    private int unReadCount;
    /**
     * 会话的置顶时间
     */
    private long pinnedTime;
    /**
     * 免打扰
     */
    private boolean dnd;
    /**
     * Starts at 0. writeToParcel unboxes it with writeInt, so it must not be null when the object
     * is parcelled.
     */
    private Integer delFlag = 0;
    private int readTag;
    /**
     * Both nested objects are parcelled with writeParcelable, and lastMessage goes first even
     * though it is declared after this field.
     */
    private FindMessageBean.RowsBean messageDialogHistory;
    private MsgBean lastMessage;
    /**
     * 会话草稿
     */
    private String draft;

    public ConversationEntity() {
    }

    /**
     * Each read must follow the order used in writeToParcel, or values land in the wrong fields or
     * the read fails.
     */
    public ConversationEntity(Parcel in) {
        id = in.readLong();
        dialogType = in.readInt();
        peerUid = in.readString();
        userName = in.readString();
        avatar = in.readString();
        dialogTime = in.readLong();
        lastMsgId = in.readString();
        unReadCount = in.readInt();
        pinnedTime = in.readLong();
        // Any nonzero byte reads as true, matching the 1 or 0 written for dnd.
        dnd = in.readByte() != 0;
        delFlag = in.readInt();
        readTag = in.readInt();
        // The class loader of each expected type lets the nested Parcelable be recreated, and a
        // null that was written reads back as null.
        lastMessage = in.readParcelable(MsgBean.class.getClassLoader());
        messageDialogHistory = in.readParcelable(FindMessageBean.RowsBean.class.getClassLoader());
        draft = in.readString();
    }

    /**
     * Parcel uses this to rebuild entities through the constructor above and to size arrays of
     * them.
     */
    public static final Creator<ConversationEntity> CREATOR = new Creator<ConversationEntity>() {
        @Override
        public ConversationEntity createFromParcel(Parcel in) {
            return new ConversationEntity(in);
        }

        @Override
        public ConversationEntity[] newArray(int size) {
            return new ConversationEntity[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    public Integer getDelFlag() {
        return delFlag;
    }

    public long getDialogTime() {
        return dialogTime;
    }

    public int getDialogType() {
        return dialogType;
    }

    /**
     * Returns the same field as isDnd.
     */
    public boolean getDnd() {
        return dnd;
    }

    public String getDraft() {
        return draft;
    }

    public long getId() {
        return id;
    }

    public MsgBean getLastMessage() {
        return lastMessage;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public FindMessageBean.RowsBean getMessageDialogHistory() {
        return messageDialogHistory;
    }

    public String getPeerUid() {
        return peerUid;
    }

    public long getPinnedTime() {
        return pinnedTime;
    }

    public int getReadTag() {
        return readTag;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isDnd() {
        return dnd;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

    public void setDialogTime(long dialogTime) {
        this.dialogTime = dialogTime;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setDnd(boolean dnd) {
        this.dnd = dnd;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastMessage(MsgBean lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setMessageDialogHistory(FindMessageBean.RowsBean messageDialogHistory) {
        this.messageDialogHistory = messageDialogHistory;
    }

    public void setPeerUid(String peerUid) {
        this.peerUid = peerUid;
    }

    public void setPinnedTime(long pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void setReadTag(int readTag) {
        this.readTag = readTag;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConversationEntity that = (ConversationEntity) o;
        return Objects.equals(peerUid, that.peerUid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(peerUid);
    }

    @Override
    public String toString() {
        return H9036c7ab._se_v1("").intern() +
                id + H9036c7ab._se_v1("").intern() +
                dialogType + H9036c7ab._se_v1("").intern() +
                peerUid + "" + H9036c7ab._se_v1("").intern() +
                userName + "" + H9036c7ab._se_v1("").intern() +
                avatar + "" + H9036c7ab._se_v1("").intern() +
                dialogTime + H9036c7ab._se_v1("").intern() +
                lastMsgId + "" + H9036c7ab._se_v1("").intern() +
                unReadCount + H9036c7ab._se_v1("").intern() +
                pinnedTime + H9036c7ab._se_v1("").intern() +
                dnd + H9036c7ab._se_v1("").intern() +
                delFlag + H9036c7ab._se_v1("").intern() +
                readTag + H9036c7ab._se_v1("").intern() +
                messageDialogHistory + H9036c7ab._se_v1("").intern() +
                lastMessage + H9036c7ab._se_v1("").intern() +
                draft + "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the layout the Parcel constructor reads back.
        dest.writeLong(id);
        dest.writeInt(dialogType);
        dest.writeString(peerUid);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeLong(dialogTime);
        dest.writeString(lastMsgId);
        dest.writeInt(unReadCount);
        dest.writeLong(pinnedTime);
        // The boolean is stored as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (dnd ? 1 : 0));
        dest.writeInt(delFlag);
        dest.writeInt(readTag);
        // flags are passed on so the nested objects are written with the same write flags.
        dest.writeParcelable(lastMessage, flags);
        dest.writeParcelable(messageDialogHistory, flags);
        dest.writeString(draft);
    }
}
