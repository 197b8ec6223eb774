/*
 * Holds one quick-web entry (identifier, picture, name, URL, password flag and password, order,
 * type and delete permission) and passes it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must read and write the nine fields in the same order. Equality
 * and hashing use only qaUuid, so lists and maps treat two entries with the same uuid as one entry
 * even when their other fields differ.
 */
package com.alneno.base.quickweb;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringDecoder;

import java.util.Objects;

public class QuickWebEntity implements Parcelable {
    private int allowUserDelete;
    private int appType;
    private String qaAppPic;
    private String qaAppUrl;
    private String qaName;
    private String qaPwd;
    private int qaPwdOpen; // 0:不开启 1:开启
    private String qaUuid;
    private long qaOrder;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: uuid, picture, name, URL,
     * flag, password, order, type, delete permission. Reordering one side without the other shifts
     * every later value into the wrong field.
     */
    public QuickWebEntity(Parcel parcel) {
        qaUuid = parcel.readString();
        qaAppPic = parcel.readString();
        qaName = parcel.readString();
        qaAppUrl = parcel.readString();
        qaPwdOpen = parcel.readInt();
        qaPwd = parcel.readString();
        qaOrder = parcel.readLong();
        appType = parcel.readInt();
        allowUserDelete = parcel.readInt();
    }

    /**
     * Only the value 1 counts as open, so 0, 2 or any negative value all read as closed.
     */
    public boolean isPwdOpen() {
        return qaPwdOpen == 1;
    }

    public void setAllowUserDelete(int allowUserDelete) {
        this.allowUserDelete = allowUserDelete;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setQaAppPic(String qaAppPic) {
        this.qaAppPic = qaAppPic;
    }

    public void setQaAppUrl(String qaAppUrl) {
        this.qaAppUrl = qaAppUrl;
    }

    public void setQaName(String qaName) {
        this.qaName = qaName;
    }

    public void setQaUuid(String qaUuid) {
        this.qaUuid = qaUuid;
    }

    public int getAllowUserDelete() {
        return allowUserDelete;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (getClass() == obj.getClass()) {
                return Objects.equals(this.qaUuid, ((QuickWebEntity) obj).qaUuid);
            }
            return false;
        }
        return false;
    }

    public int getAppType() {
        return appType;
    }

    public String getQaAppPic() {
        return qaAppPic;
    }

    public String getQaAppUrl() {
        return qaAppUrl;
    }

    public String getQaName() {
        return qaName;
    }

    public String getQaPwd() {
        return qaPwd;
    }

    public String getQaUuid() {
        return qaUuid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.qaUuid);
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() + qaUuid + "" + StringDecoder._se_v1("").intern() + qaAppPic + "" + StringDecoder._se_v1("").intern() + qaName + "" + StringDecoder._se_v1("").intern() + qaAppUrl + "" + StringDecoder._se_v1("").intern() + qaPwdOpen + StringDecoder._se_v1("").intern() + qaPwd + "" + StringDecoder._se_v1("").intern() + qaOrder + StringDecoder._se_v1("").intern() + appType + StringDecoder._se_v1("").intern() + allowUserDelete + "";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(qaUuid);
        parcel.writeString(qaAppPic);
        parcel.writeString(qaName);
        parcel.writeString(qaAppUrl);
        parcel.writeInt(qaPwdOpen);
        parcel.writeString(qaPwd);
        parcel.writeLong(qaOrder);
        parcel.writeInt(appType);
        parcel.writeInt(allowUserDelete);
    }

    /**
     * Leaves the int fields at 0 and the strings null, so isPwdOpen returns false until the fields
     * are set.
     */
    public QuickWebEntity() {
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<QuickWebEntity> CREATOR = new Parcelable.Creator<QuickWebEntity>() {
        @Override
        public QuickWebEntity createFromParcel(Parcel parcel) {
            return new QuickWebEntity(parcel);
        }

        @Override
        public QuickWebEntity[] newArray(int size) {
            return new QuickWebEntity[size];
        }
    };
}
