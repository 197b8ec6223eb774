/*
 * Abstract base for chat message contents that stores an element type and writes it as the first
 * int of each parcel. Subclasses call super first when writing or unparceling, then append their
 * own fields in a fixed order. Each subclass supplies a short display label and three file paths.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.alneno.jimsdk.jetim.model.MessageModel;

import java.io.Serializable;

public abstract class MsgBaseContent implements Serializable, Parcelable {
    protected int elementType;

    public MsgBaseContent() {
    }

    public MsgBaseContent(Parcel in) {
        this.elementType = in.readInt();
    }

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.elementType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        this.elementType = in.readInt();
    }

    public abstract String getSimpleDisplayContent();

    public abstract String getThuFilePath();

    public abstract String getOrgFilePath();

    public abstract String getLocalFilePath();

    /**
     * Empty hook by default that receives the owning message; subclasses may override it.
     */
    public void reParseDisplayContent(MessageModel message) {
    }
}
