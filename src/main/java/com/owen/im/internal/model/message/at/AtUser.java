/*
 * Holds a user reference made of a uid and an optional name, and carries it between processes
 * either as a Parcelable or through Java serialization. Identity rests on uid alone: equals and
 * hashCode both read only uid, so two entries with the same uid but different names count as one
 * in sets and map keys.
 */
package com.owen.im.internal.model.message.at;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.H9036c7ab;

import java.util.Objects;

import java.io.Serializable;

public class AtUser implements Serializable, Parcelable {

    private String uid; // user id
    private String name; // user name

    /**
     * With this constructor name stays null, and it travels through the parcel as null.
     */
    public AtUser(String uid) {
        this.uid = uid;
    }

    public AtUser(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    /**
     * Reads uid and then name, the same order writeToParcel writes them; swapping either side
     * would put the name into uid.
     */
    public AtUser(Parcel in) {
        uid = in.readString();
        name = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if ((this == o)) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;
        AtUser atUser = (AtUser) o;
        return Objects.equals(uid, atUser.uid);
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * hashCode depends on uid, so changing it while the instance sits in a HashSet or is a HashMap
     * key leaves it filed under the old hash.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    @NonNull
    @Override
    public String toString() {
        return H9036c7ab._se_v1("")
                .intern() + uid + "" + H9036c7ab._se_v1("").intern()
                + name + "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
    }

    public static final Creator<AtUser> CREATOR = new Creator<AtUser>() {
        @Override
        public AtUser createFromParcel(Parcel in) {
            return new AtUser(in);
        }

        @Override
        public AtUser[] newArray(int size) {
            return new AtUser[size];
        }
    };
}
