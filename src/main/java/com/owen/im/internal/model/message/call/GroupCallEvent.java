/*
 * Models a group call event: hash, chat_id, stage, an action with its string args, mode, a
 * ConnectionDTO, a list of CallMemberDTO participants, a reason and a duration. The parcel layout
 * differs from the field declaration order, because participants is written before connection. The
 * Parcel constructor and readFromParcel read in that written order. connection is nested with
 * writeParcelable, so its class name goes into the parcel and ConnectionDTO.CREATOR rebuilds it on
 * read. Getters return the stored objects without copying.
 */
package com.owen.im.internal.model.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.H9036c7ab;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupCallEvent extends ICallEvent implements Serializable, Parcelable {

    private String hash;
    private String chat_id;
    private int stage;
    private String action;
    /**
     * Parcelled with writeStringList and createStringArrayList, so a null list comes back null and
     * elements keep their order.
     */
    private List<String> args;
    private int mode;
    private ConnectionDTO connection;
    /**
     * Declared as ArrayList to match createTypedArrayList, which returns an ArrayList.
     */
    private ArrayList<CallMemberDTO> participants;
    private String reason;
    private int duration;

    public GroupCallEvent() {
    }

    /**
     * The read order puts participants before connection, unlike the field list; keep it in step
     * with writeToParcel, not with the declarations.
     */
    public GroupCallEvent(Parcel in) {
        hash = in.readString();
        chat_id = in.readString();
        stage = in.readInt();
        action = in.readString();
        args = in.createStringArrayList();
        mode = in.readInt();
        participants = in.createTypedArrayList(CallMemberDTO.CREATOR);
        // The ConnectionDTO class loader is passed so the framework can resolve the class named in
        // the parcel; a null connection written by writeParcelable reads back as null.
        connection = in.readParcelable(ConnectionDTO.class.getClassLoader());
        reason = in.readString();
        duration = in.readInt();
    }

    public String getAction() {
        return action;
    }

    public List<String> getArgs() {
        return args;
    }

    public String getChat_id() {
        return chat_id;
    }

    public ConnectionDTO getConnection() {
        return connection;
    }

    public int getDuration() {
        return duration;
    }

    public String getHash() {
        return hash;
    }

    public int getMode() {
        return mode;
    }

    public ArrayList<CallMemberDTO> getParticipants() {
        return participants;
    }

    public String getReason() {
        return reason;
    }

    public int getStage() {
        return stage;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setArgs(List<String> args) {
        this.args = args;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public void setConnection(ConnectionDTO connection) {
        this.connection = connection;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setParticipants(ArrayList<CallMemberDTO> participants) {
        this.participants = participants;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    @Override
    public String toString() {
        return H9036c7ab._se_v1("")
                .intern() + hash + ""
                + H9036c7ab._se_v1("").intern()
                + chat_id + "" + H9036c7ab._se_v1("").intern() + stage
                + H9036c7ab._se_v1("").intern() + action
                + "" + H9036c7ab._se_v1("").intern() + args
                + H9036c7ab._se_v1("").intern() + mode
                + H9036c7ab._se_v1("")
                .intern() + participants
                + H9036c7ab._se_v1("")
                .intern() + connection
                + H9036c7ab._se_v1("").intern() + reason
                + "" + H9036c7ab._se_v1("").intern()
                + duration + "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is forwarded only to the nested ConnectionDTO write; the participants list goes
     * through writeTypedList, which takes no flags here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hash);
        dest.writeString(chat_id);
        dest.writeInt(stage);
        dest.writeString(action);
        dest.writeStringList(args);
        dest.writeInt(mode);
        dest.writeTypedList(participants);
        dest.writeParcelable(connection, flags);
        dest.writeString(reason);
        dest.writeInt(duration);
    }

    /**
     * Refills this instance field by field using the same sequence as the Parcel constructor;
     * every field is replaced, nothing is merged.
     */
    public void readFromParcel(Parcel in) {
        hash = in.readString();
        chat_id = in.readString();
        stage = in.readInt();
        action = in.readString();
        args = in.createStringArrayList();
        mode = in.readInt();
        participants = in.createTypedArrayList(CallMemberDTO.CREATOR);
        connection = in.readParcelable(ConnectionDTO.class.getClassLoader());
        reason = in.readString();
        duration = in.readInt();
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray allocates an empty typed
     * array.
     */
    public static final Creator<GroupCallEvent> CREATOR = new Creator<GroupCallEvent>() {
        public GroupCallEvent createFromParcel(Parcel in) {
            return new GroupCallEvent(in);
        }

        public GroupCallEvent[] newArray(int size) {
            return new GroupCallEvent[size];
        }
    };
}
