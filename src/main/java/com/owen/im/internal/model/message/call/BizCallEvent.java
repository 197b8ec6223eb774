/*
 * Describes one call event: who started it and who acted, the chat, call and room ids, a token,
 * and numeric status, type, duration, timeout and chat type, plus two lists of call members.
 * writeToParcel emits the eleven scalar fields in a fixed order and then the two lists. Both the
 * Parcel constructor and readFromParcel consume that exact order, reading the lists through
 * CallMemberDTO.CREATOR. readFromParcel refills an existing instance, while CREATOR builds a new
 * one. Getters and setters hand out and store the list references directly, so the lists are
 * shared with callers.
 */
package com.owen.im.internal.model.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.H9036c7ab;

import java.io.Serializable;
import java.util.List;

public class BizCallEvent extends ICallEvent implements Serializable, Parcelable {
    private String initiatorId;  //发起者
    private String operatorId;  //操作者
    private String chatId; //建立Id
    private String callId;
    private String roomId;
    private String token;
    private int status; //状态
    private int callType; // 2，视频
    private int duration;
    private int timeout;
    private int chatType;
    /**
     * Either list may be null; writeTypedList writes a -1 length for null and createTypedArrayList
     * turns that back into null, so null survives a round trip rather than becoming an empty list.
     */
    private List<CallMemberDTO> roomUsers;
    private List<CallMemberDTO> operatedUsers;

    public BizCallEvent() {
    }


    /**
     * Field order here must match writeToParcel one for one; adding a field means changing
     * writeToParcel, this constructor and readFromParcel together.
     */
    public BizCallEvent(Parcel in) {
        initiatorId = in.readString();
        operatorId = in.readString();
        chatId = in.readString();
        callId = in.readString();
        roomId = in.readString();
        token = in.readString();
        status = in.readInt();
        callType = in.readInt();
        duration = in.readInt();
        timeout = in.readInt();
        chatType = in.readInt();
        roomUsers = in.createTypedArrayList(CallMemberDTO.CREATOR);
        operatedUsers = in.createTypedArrayList(CallMemberDTO.CREATOR);
    }

    public String getCallId() {
        return callId;
    }

    public int getCallType() {
        return callType;
    }

    public String getChatId() {
        return chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public int getDuration() {
        return duration;
    }

    public String getInitiatorId() {
        return initiatorId;
    }

    public List<CallMemberDTO> getOperatedUsers() {
        return operatedUsers;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this event and in
     * what writeToParcel later writes.
     */
    public List<CallMemberDTO> getRoomUsers() {
        return roomUsers;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getToken() {
        return token;
    }

    /**
     * Only callType 2 counts as video; any other value, including the default 0 left by the no-arg
     * constructor, gives false.
     */
    public boolean isVideo() {
        return this.callType == 2;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInitiatorId(String initiatorId) {
        this.initiatorId = initiatorId;
    }

    public void setOperatedUsers(List<CallMemberDTO> operatedUsers) {
        this.operatedUsers = operatedUsers;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomUsers(List<CallMemberDTO> roomUsers) {
        this.roomUsers = roomUsers;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Joins every field in declaration order, separated by strings from H9036c7ab._se_v1; null
     * fields print as "null" and the lists print through their own toString.
     */
    @Override
    public String toString() {
        return H9036c7ab._se_v1("")
                .intern() + initiatorId + ""
                + H9036c7ab._se_v1("")
                .intern() + operatorId + ""
                + H9036c7ab._se_v1("").intern() + chatId
                + "" + H9036c7ab._se_v1("").intern()
                + callId + ""
                + H9036c7ab._se_v1("").intern() + roomId
                + "" + H9036c7ab._se_v1("").intern() + token
                + "" + H9036c7ab._se_v1("").intern() + status
                + H9036c7ab._se_v1("").intern()
                + callType
                + H9036c7ab._se_v1("").intern()
                + duration + H9036c7ab._se_v1("").intern()
                + timeout
                + H9036c7ab._se_v1("").intern()
                + chatType
                + H9036c7ab._se_v1("").intern()
                + roomUsers
                + H9036c7ab._se_v1("")
                .intern() + operatedUsers + "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not passed on; each CallMemberDTO is written by writeTypedList, which hands it to
     * that element's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(initiatorId);
        dest.writeString(operatorId);
        dest.writeString(chatId);
        dest.writeString(callId);
        dest.writeString(roomId);
        dest.writeString(token);
        dest.writeInt(status);
        dest.writeInt(callType);
        dest.writeInt(duration);
        dest.writeInt(timeout);
        dest.writeInt(chatType);
        dest.writeTypedList(roomUsers);
        dest.writeTypedList(operatedUsers);
    }

    /**
     * Overwrites every field of this instance in place, in the same order as the Parcel
     * constructor; nothing is merged, so lists held before are replaced.
     */
    public void readFromParcel(Parcel in) {
        initiatorId = in.readString();
        operatorId = in.readString();
        chatId = in.readString();
        callId = in.readString();
        roomId = in.readString();
        token = in.readString();
        status = in.readInt();
        callType = in.readInt();
        duration = in.readInt();
        timeout = in.readInt();
        chatType = in.readInt();
        roomUsers = in.createTypedArrayList(CallMemberDTO.CREATOR);
        operatedUsers = in.createTypedArrayList(CallMemberDTO.CREATOR);
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates an array of
     * nulls for the framework.
     */
    public static final Creator<BizCallEvent> CREATOR = new Creator<BizCallEvent>() {
        public BizCallEvent createFromParcel(Parcel in) {
            return new BizCallEvent(in);
        }

        public BizCallEvent[] newArray(int size) {
            return new BizCallEvent[size];
        }
    };
}
