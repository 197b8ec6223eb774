/*
 * Holds the fields of a one-to-one call event and carries them across Android Parcel boundaries.
 * The Parcel constructor, readFromParcel and writeToParcel must handle the eight fields in one
 * fixed order and with matching types: state, hash, mode, from_id, to_id, connection,
 * discard_reason, duration. CREATOR rebuilds instances through the Parcel constructor. A change to
 * the field list has to be made in all three places at once.
 */
package com.owen.im.internal.model.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringDecoder;

import java.io.Serializable;

public class SingleCallEvent extends ICallEvent implements Serializable, Parcelable {
    private String state;
    private String hash;
    private int mode;
    private String from_id;
    private String to_id;
    private ConnectionDTO connection;
    private String discard_reason;      // 取消原因
    private long duration;

    /**
     * Leaves every field at its Java default: null strings and connection, mode 0, duration 0.
     * Callers then fill it through the setters.
     */
    public SingleCallEvent() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping or dropping one read shifts every
     * later value, so a string might be read where the int or long sits. ConnectionDTO's class
     * loader is passed so the nested Parcelable can be instantiated.
     */
    public SingleCallEvent(Parcel in) {
        state = in.readString();
        hash = in.readString();
        mode = in.readInt();
        from_id = in.readString();
        to_id = in.readString();
        connection = in.readParcelable(ConnectionDTO.class.getClassLoader());
        discard_reason = in.readString();
        duration = in.readLong();
    }

    public ConnectionDTO getConnection() {
        return connection;
    }

    public String getDiscard_reason() {
        return discard_reason;
    }

    public long getDuration() {
        return duration;
    }

    public String getFrom_id() {
        return from_id;
    }

    public String getHash() {
        return hash;
    }

    public int getMode() {
        return mode;
    }

    public String getState() {
        return state;
    }

    public String getTo_id() {
        return to_id;
    }

    /**
     * Repeats the constructor's reads so an existing instance can be refilled from a Parcel. It
     * has to stay in step with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        state = in.readString();
        hash = in.readString();
        mode = in.readInt();
        from_id = in.readString();
        to_id = in.readString();
        connection = in.readParcelable(ConnectionDTO.class.getClassLoader());
        discard_reason = in.readString();
        duration = in.readLong();
    }

    public void setConnection(ConnectionDTO connection) {
        this.connection = connection;
    }

    public void setDiscard_reason(String discard_reason) {
        this.discard_reason = discard_reason;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    @Override
    public String toString() {
        // Appends each field after a fixed label string, in declaration order.
        // StringBuilder.append renders null fields as "null".
        return  new StringBuilder().append(StringDecoder._se_v1("").intern())
                .append(state).append(StringDecoder._se_v1("").intern())
                .append(hash).append(StringDecoder._se_v1("").intern())
                .append(mode).append(StringDecoder._se_v1("").intern())
                .append(from_id).append(StringDecoder._se_v1("").intern())
                .append(to_id).append(StringDecoder._se_v1("").intern())
                .append(connection).append(StringDecoder._se_v1("").intern())
                .append(discard_reason).append(StringDecoder._se_v1("").intern())
                .append(duration)
                .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeString(hash);
        dest.writeInt(mode);
        dest.writeString(from_id);
        dest.writeString(to_id);
        // The incoming flags are passed through to the nested object. A null connection is written
        // as a null marker and reads back as null.
        dest.writeParcelable(connection, flags);
        dest.writeString(discard_reason);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android looks this field up by name to unparcel the class. newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<SingleCallEvent> CREATOR = new Creator<SingleCallEvent>() {
        @Override
        public SingleCallEvent createFromParcel(Parcel in) {
            return new SingleCallEvent(in);
        }

        @Override
        public SingleCallEvent[] newArray(int size) {
            return new SingleCallEvent[size];
        }
    };
}
