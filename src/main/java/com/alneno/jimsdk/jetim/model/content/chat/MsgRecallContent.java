/*
 * Describes a recall notice for a chat message. The message is identified by sMsgId, and the
 * notice has flags plus the id and nickname of the group member involved. It has no file, so the
 * base path getters return null, and its display text comes from a decoded string constant.
 * Setters return this for chaining. Parcelling appends the id, the group flag, both strings and
 * then three more flags, and the Parcel constructor reads them back in the same order.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringDecoder;

public class MsgRecallContent extends MsgBaseContent implements Parcelable {

    private String sMsgId;
    private boolean isGroupOperate;
    private String groupOperatedId;
    private String groupOperatedNick;
    private boolean isSelfBeOperated;
    private boolean isSelfRoleOwner;
    private boolean isShow;

    public MsgRecallContent() {
        // Tags instances built through this constructor with element type code 8 held by the base
        // class.
        setElementType(8);
    }


    @Override
    public String getLocalFilePath() {
        return null;
    }

    @Override
    public String getOrgFilePath() {
        return null;
    }

    @Override
    public String getThuFilePath() {
        return null;
    }

    @Override
    public String getSimpleDisplayContent() {
        return StringDecoder._se_v1("").intern();
    }


    public MsgRecallContent(Parcel in) {
        super(in);
        sMsgId = in.readString();
        // Each boolean travels as one byte. Any non-zero byte reads back as true, so only 1 and 0
        // are ever written.
        isGroupOperate = in.readByte() != 0;
        groupOperatedId = in.readString();
        groupOperatedNick = in.readString();
        isSelfBeOperated = in.readByte() != 0;
        isSelfRoleOwner = in.readByte() != 0;
        isShow = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This order is the parcel layout the Parcel constructor depends on: id, group flag,
        // operated id, operated nick, then the self-operated, owner and show flags. Inserting a
        // field anywhere shifts all fields after it.
        dest.writeString(sMsgId);
        dest.writeByte((byte) (isGroupOperate ? 1 : 0));
        dest.writeString(groupOperatedId);
        dest.writeString(groupOperatedNick);
        dest.writeByte((byte) (isSelfBeOperated ? 1 : 0));
        dest.writeByte((byte) (isSelfRoleOwner ? 1 : 0));
        dest.writeByte((byte) (isShow ? 1 : 0));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MsgRecallContent> CREATOR = new Parcelable.Creator<MsgRecallContent>() {
        @Override
        public MsgRecallContent createFromParcel(Parcel source) {
            return new MsgRecallContent(source);
        }

        @Override
        public MsgRecallContent[] newArray(int size) {
            return new MsgRecallContent[size];
        }
    };

    public String getsMsgId() {
        return sMsgId;
    }

    /**
     * Returns this so setters chain, for example new
     * MsgRecallContent().setsMsgId(id).setShow(true).setGroupOperate(false).
     */
    public MsgRecallContent setsMsgId(String sMsgId) {
        this.sMsgId = sMsgId;
        return this;
    }


    public boolean isGroupOperate() {
        return isGroupOperate;
    }

    public MsgRecallContent setGroupOperate(boolean groupOperate) {
        isGroupOperate = groupOperate;
        return this;
    }

    public String getGroupOperatedId() {
        return groupOperatedId;
    }

    public MsgRecallContent setGroupOperatedId(String groupOperatedId) {
        this.groupOperatedId = groupOperatedId;
        return this;
    }

    public String getGroupOperatedNick() {
        return groupOperatedNick;
    }

    public MsgRecallContent setGroupOperatedNick(String groupOperatedNick) {
        this.groupOperatedNick = groupOperatedNick;
        return this;
    }

    public boolean isSelfBeOperated() {
        return isSelfBeOperated;
    }

    public MsgRecallContent setSelfBeOperated(boolean selfBeOperated) {
        isSelfBeOperated = selfBeOperated;
        return this;
    }

    public boolean isSelfRoleOwner() {
        return isSelfRoleOwner;
    }

    public MsgRecallContent setSelfRoleOwner(boolean selfRoleOwner) {
        isSelfRoleOwner = selfRoleOwner;
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    public MsgRecallContent setShow(boolean show) {
        isShow = show;
        return this;
    }
}
