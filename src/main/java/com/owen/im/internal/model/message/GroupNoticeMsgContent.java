/*
 * Holds a group notice decoded from GroupNotice protobuf bytes, copying its notice id and content
 * into plain fields beside the parsed message. An instance comes either from the no-argument
 * constructor, to be filled through setters, or from the byte-array constructor or from(), which
 * parse once. The setters then change only the field they name, so the plain fields and the stored
 * message can drift apart.
 */
package com.owen.im.internal.model.message;

import androidx.annotation.Keep;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.GroupNotice;

@Keep
public class GroupNoticeMsgContent {
    private String noticeContent;
    private String noticeId;
    private GroupNotice mGroupNoticeMessage;
    public GroupNoticeMsgContent() {
    }

    /**
     * If the bytes are not a valid GroupNotice, the error is only printed and all three fields
     * stay null, so callers get an object back rather than an exception.
     */
    public GroupNoticeMsgContent(byte[] mData) {
        try {
            mGroupNoticeMessage = GroupNotice.parseFrom(mData);
            noticeId = mGroupNoticeMessage.getNoticeId();
            noticeContent = mGroupNoticeMessage.getContent();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    public static GroupNoticeMsgContent from(byte[] data) {
        return new GroupNoticeMsgContent(data);

    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public GroupNotice getmGroupNoticeMessage() {
        return mGroupNoticeMessage;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setmGroupNoticeMessage(GroupNotice mGroupNoticeMessage) {
        this.mGroupNoticeMessage = mGroupNoticeMessage;
    }

    @Override
    public String toString() {
        // Joins noticeId, noticeContent and the message, each preceded by a label from
        // StringDecoder._se_v1.
        return StringDecoder._se_v1("").intern() + noticeId + StringDecoder._se_v1("").intern() + noticeContent + StringDecoder._se_v1("").intern() + mGroupNoticeMessage;
    }
}
