/*
 * Bundles an endpoint, a room and a token as three strings that can be parcelled or serialized;
 * GroupCallEvent embeds it through writeParcelable and readParcelable. All three are written and
 * read in the order endpoint, room, token. readFromParcel refills an existing instance the same
 * way the Parcel constructor fills a new one.
 */
package com.owen.im.internal.model.message.call;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.H9036c7ab;

import java.io.Serializable;

public class ConnectionDTO implements Parcelable, Serializable {
    private String endpoint;
    private String room;
    private String token;

    public ConnectionDTO() {
    }


    public ConnectionDTO(Parcel in) {
        endpoint = in.readString();
        room = in.readString();
        token = in.readString();
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getRoom() {
        return room;
    }

    public String getToken() {
        return token;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Concatenates the three fields between strings from H9036c7ab._se_v1; a null field prints as
     * "null".
     */
    @Override
    public String toString() {

        return H9036c7ab._se_v1("")
                .intern() + endpoint + ""
                + H9036c7ab._se_v1("").intern() + room + ""
                + H9036c7ab._se_v1("").intern() + token + "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endpoint);
        dest.writeString(room);
        dest.writeString(token);
    }

    public void readFromParcel(Parcel in) {
        endpoint = in.readString();
        room = in.readString();
        token = in.readString();
    }

    /**
     * readParcelable in GroupCallEvent finds this CREATOR through the class loader it is given and
     * uses it to rebuild the object.
     */
    public static final Creator<ConnectionDTO> CREATOR = new Creator<ConnectionDTO>() {
        public ConnectionDTO createFromParcel(Parcel in) {
            return new ConnectionDTO(in);
        }

        public ConnectionDTO[] newArray(int size) {
            return new ConnectionDTO[size];
        }
    };
}
