/*
 * Carries the state of an audio or video call in a chat message as string ids, numeric status and
 * type codes, and two lists of call members. Values come in through setters or from a Parcel. In
 * the parcel the base element type is followed by the fields in one fixed order, shared by
 * writeToParcel, the Parcel constructor and readFromParcel. The call type alone decides both
 * isVideo and the quoted label, and the content has no file paths.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.StringUtils;
import com.owen.im.internal.model.message.call.CallMemberDTO;
import com.alneno.imsdk.R;

import java.util.List;

/**
 * 音视频通话
 */


public class MsgBizCallContent extends MsgBaseContent {
    private String initiatorId;//发起者 邀请者的uid
    private String operatorId;//操作者 邀请/挂断操作的uid
    private String chatId;//所属会话 如果是群，则是rid，如果是单聊，则是ouid
    private String callId;//音视频标识 音视频通话唯一id
    private String roomId;
    private String token;//房间token
    private int status;//0：未接通，1：通话中（已接通） 3：空闲状态（即挂断）5：邀请对方或者接通
    private int callType;//2：视频，其他：音频
    private int duration;//音视频时长 秒为单位,0，为通话中
    private int timeout;//超时时间 秒为单位
    private int chatType;//1：singleChat，2：groupChat
    private List<CallMemberDTO> roomUsers;
    private List<CallMemberDTO> operatedUsers;

    public MsgBizCallContent() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, after the base element
     * type. Adding a field means changing this constructor, readFromParcel and writeToParcel
     * together, or every later value is read from the wrong position.
     */
    public MsgBizCallContent(Parcel in) {
        super(in);
        this.initiatorId = in.readString();
        this.operatorId = in.readString();
        this.chatId = in.readString();
        this.callId = in.readString();
        this.roomId = in.readString();
        this.token = in.readString();
        this.status = in.readInt();
        this.callType = in.readInt();
        this.duration = in.readInt();
        this.timeout = in.readInt();
        this.chatType = in.readInt();
        // A null list was written by writeTypedList as a -1 count, so createTypedArrayList gives
        // null back here rather than an empty list.
        this.roomUsers = in.createTypedArrayList(CallMemberDTO.CREATOR);
        this.operatedUsers = in.createTypedArrayList(CallMemberDTO.CREATOR);
    }

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<MsgBizCallContent> CREATOR = new Creator<MsgBizCallContent>() {
        @Override
        public MsgBizCallContent createFromParcel(Parcel in) {
            return new MsgBizCallContent(in);
        }

        @Override
        public MsgBizCallContent[] newArray(int size) {
            return new MsgBizCallContent[size];
        }
    };

    public String getInitiatorId() {
        return initiatorId;
    }

    public void setInitiatorId(String initiatorId) {
        this.initiatorId = initiatorId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public List<CallMemberDTO> getRoomUsers() {
        return roomUsers;
    }

    public void setRoomUsers(List<CallMemberDTO> roomUsers) {
        this.roomUsers = roomUsers;
    }

    public List<CallMemberDTO> getOperatedUsers() {
        return operatedUsers;
    }

    public void setOperatedUsers(List<CallMemberDTO> operatedUsers) {
        this.operatedUsers = operatedUsers;
    }

    /**
     * Video only when callType is exactly 2; any other value, including the 0 of a
     * default-constructed object, counts as audio.
     */
    public boolean isVideo() {
        return callType == 2;
    }

    /**
     * Returns 0 like the base, since no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base element type must lead the parcel because the Parcel constructor and
        // readFromParcel consume it first through super.
        super.writeToParcel(dest, flags);
        dest.writeString(this.initiatorId);
        dest.writeString(this.operatorId);
        dest.writeString(this.chatId);
        dest.writeString(this.callId);
        dest.writeString(this.roomId);
        dest.writeString(this.token);
        dest.writeInt(this.status);
        dest.writeInt(this.callType);
        dest.writeInt(this.duration);
        dest.writeInt(this.timeout);
        dest.writeInt(this.chatType);
        // Members are written as typed Parcelable lists, so CallMemberDTO.CREATOR is needed to
        // read them back.
        dest.writeTypedList(this.roomUsers);
        dest.writeTypedList(this.operatedUsers);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.initiatorId = in.readString();
        this.operatorId = in.readString();
        this.chatId = in.readString();
        this.callId = in.readString();
        this.roomId = in.readString();
        this.token = in.readString();
        this.status = in.readInt();
        this.callType = in.readInt();
        this.duration = in.readInt();
        this.timeout = in.readInt();
        this.chatType = in.readInt();
        this.roomUsers = in.createTypedArrayList(CallMemberDTO.CREATOR);
        this.operatedUsers = in.createTypedArrayList(CallMemberDTO.CREATOR);
    }

    @Override
    public String getSimpleDisplayContent() {
        // Uses the same test as isVideo: 2 selects the video-call label and anything else the
        // audio-call label, both looked up from string resources.
        if (callType == 2) {
            return StringUtils.getString(R.string.chat_quote_content_video_call);
        } else {
            return StringUtils.getString(R.string.chat_quote_content_audio_call);
        }
    }

    @Override
    public String getThuFilePath() {
        return null;
    }

    @Override
    public String getOrgFilePath() {
        return null;
    }

    @Override
    public String getLocalFilePath() {
        return null;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() + initiatorId + ""
                + StringDecoder._se_v1("").intern() + operatorId + ""
                + StringDecoder._se_v1("").intern() + chatId + ""
                + StringDecoder._se_v1("").intern() + callId + ""
                + StringDecoder._se_v1("").intern() + roomId + ""
                + StringDecoder._se_v1("").intern() + token + ""
                + StringDecoder._se_v1("").intern() + status
                + StringDecoder._se_v1("").intern() + callType
                + StringDecoder._se_v1("").intern() + duration
                + StringDecoder._se_v1("").intern() + timeout
                + StringDecoder._se_v1("").intern() + chatType
                + StringDecoder._se_v1("").intern() + roomUsers
                + StringDecoder._se_v1("").intern() + operatedUsers + "";
    }
}
