/*
 * Models a group call notification with chat_id, hash, action, mode, user_id and two separate
 * participant lists, one of plain strings and one of CallMemberDTO objects. Nothing links the two
 * lists: each is set, read and parcelled on its own, so their sizes and order may differ. The
 * parcel order is chat_id, hash, mode, participants, participantDTOs, action, user_id, which is
 * not the declaration order, and both reading paths follow it.
 */
package com.owen.im.internal.model.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.H9036c7ab;

import java.io.Serializable;
import java.util.List;

public class GroupCallNotifyEvent extends ICallEvent implements Serializable, Parcelable {

    private String chat_id;
    private String hash;
    private String action;
    private int mode;
    private List<String> participants;
    private List<CallMemberDTO> participantDTOs;
    private String user_id;

    public GroupCallNotifyEvent() {
    }

    /**
     * Reads action after the two lists, mirroring writeToParcel; reordering either method alone
     * would misread every field after the change.
     */
    public GroupCallNotifyEvent(Parcel in) {
        chat_id = in.readString();
        hash = in.readString();
        mode = in.readInt();
        participants = in.createStringArrayList();
        participantDTOs = in.createTypedArrayList(CallMemberDTO.CREATOR);
        action = in.readString();
        user_id = in.readString();
    }

    public String getAction() {
        return action;
    }

    public String getChat_id() {
        return chat_id;
    }

    public String getHash() {
        return hash;
    }

    public int getMode() {
        return mode;
    }

    public List<CallMemberDTO> getParticipantDTOs() {
        return participantDTOs;
    }

    /**
     * Returns the stored list directly; edits by a caller change what this event later parcels.
     */
    public List<String> getParticipants() {
        return participants;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setParticipantDTOs(List<CallMemberDTO> participantDTOs) {
        this.participantDTOs = participantDTOs;
    }

    public void setParticipants(List<String> participants) {
        this.participants = participants;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Prints fields in parcel order rather than declaration order, separated by strings from
     * H9036c7ab._se_v1.
     */
    @Override
    public String toString() {
        return H9036c7ab._se_v1("")
                .intern() + chat_id + ""
                + H9036c7ab._se_v1("").intern() + hash + ""
                + H9036c7ab._se_v1("").intern() + mode
                + H9036c7ab._se_v1("")
                .intern() + participants
                + H9036c7ab._se_v1("")
                .intern() + participantDTOs
                + H9036c7ab._se_v1("").intern() + action
                + "" + H9036c7ab._se_v1("").intern()
                + user_id + "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both lists use length-prefixed writes, so a null list writes -1 and reads back as null
     * rather than empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chat_id);
        dest.writeString(hash);
        dest.writeInt(mode);
        dest.writeStringList(participants);
        dest.writeTypedList(participantDTOs);
        dest.writeString(action);
        dest.writeString(user_id);
    }

    /**
     * Replaces all seven fields of this instance in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        chat_id = in.readString();
        hash = in.readString();
        mode = in.readInt();
        participants = in.createStringArrayList();
        participantDTOs = in.createTypedArrayList(CallMemberDTO.CREATOR);
        action = in.readString();
        user_id = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray allocates an array of nulls.
     */
    public static final Creator<GroupCallNotifyEvent> CREATOR = new Creator<GroupCallNotifyEvent>() {
        public GroupCallNotifyEvent createFromParcel(Parcel in) {
            return new GroupCallNotifyEvent(in);
        }

        public GroupCallNotifyEvent[] newArray(int size) {
            return new GroupCallNotifyEvent[size];
        }
    };
}
