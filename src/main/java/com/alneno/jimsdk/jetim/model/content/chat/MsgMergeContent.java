/*
 * Describes a merged-forward chat message that holds a title, an integer type and a list of
 * MsgBean records. Instances from the obtain overloads carry element type code 18. The content has
 * no file of its own, so all three base path getters return null. Parcelling writes the title, the
 * type and the bean list in that order, and the Parcel constructor reads them back in the same
 * order through MsgBean.CREATOR.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.proto.message.ForwardMessage;
import com.alneno.imsdk.R;
import com.alneno.jimsdk.jetim.model.MessageModel;

import java.util.List;

public class MsgMergeContent extends MsgBaseContent implements Parcelable {

    private String title;
    private int type;
    private ForwardMessage mForwardMessage;

    public List<MsgBean> getMsgBeans() {
        return mMsgBeans;
    }

    /**
     * Returns this so it can be chained with setType.
     */
    public MsgMergeContent setMsgBeans(List<MsgBean> msgBeans) {
        this.mMsgBeans = msgBeans;
        return this;
    }

    private List<MsgBean> mMsgBeans;

    public MsgMergeContent() {
        setElementType(18);
    }

    public static MsgMergeContent obtain(String title, List<MessageModel> messages) {
        MsgMergeContent content = new MsgMergeContent();
        content.setTitle(title);
        return content;
    }

    /**
     * Stores the given list reference itself. A null list is written by writeTypedList as a null
     * marker, and createTypedArrayList reads that back as null.
     */
    public static MsgMergeContent obtain(int type, String title, List<MsgBean> msgBeans) {
        MsgMergeContent content = new MsgMergeContent();
        content.setTitle(title);
        content.setType(type);
        content.setMsgBeans(msgBeans);
        return content;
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
        return StringUtils.getString(R.string.chat_quote_content_forward);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns this for chaining, unlike setTitle, which returns nothing.
     */
    public MsgMergeContent setType(int type) {
        this.type = type;
        return this;
    }

    public MsgMergeContent(Parcel in) {
        super(in);
        title = in.readString();
        type = in.readInt();
        // The list is read with MsgBean.CREATOR, so each element must be a MsgBean written by
        // writeTypedList in writeToParcel.
        mMsgBeans = in.createTypedArrayList(MsgBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeTypedList(mMsgBeans);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MsgMergeContent> CREATOR = new Parcelable.Creator<MsgMergeContent>() {
        @Override
        public MsgMergeContent createFromParcel(Parcel source) {
            return new MsgMergeContent(source);
        }

        @Override
        public MsgMergeContent[] newArray(int size) {
            return new MsgMergeContent[size];
        }
    };
}
