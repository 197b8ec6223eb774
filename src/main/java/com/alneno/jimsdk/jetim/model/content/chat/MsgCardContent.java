/*
 * Holds card data for a chat message as seven strings: a URL, several names, a user id, an avatar
 * URL and an extra string. Instances come from obtainCollect or from a Parcel. writeToParcel emits
 * the base element type and then the strings in the same order the Parcel constructor reads them.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;
import com.alneno.imsdk.R;

public class MsgCardContent extends MsgBaseContent implements Parcelable {
    private String url;
    private String name;
    private String userId;
    private String headPicUrl;
    private String nickName;
    private String userName;
    private String ext;

    public MsgCardContent(byte[] data){

    }
    public MsgCardContent(){

    }

    /**
     * Reads the base element type first, then the seven strings in writeToParcel's order;
     * reordering either side shifts every later field.
     */
    public MsgCardContent(Parcel in) {
        super(in);
        this.url = in.readString();
        this.name = in.readString();
        this.userId = in.readString();
        this.headPicUrl = in.readString();
        this.nickName = in.readString();
        this.userName = in.readString();
        this.ext = in.readString();
    }

    /**
     * Recreates cards through the Parcel constructor.
     */
    public static final Creator<MsgCardContent> CREATOR = new Creator<MsgCardContent>() {
        @Override
        public MsgCardContent createFromParcel(Parcel in) {
            return new MsgCardContent(in);
        }

        @Override
        public MsgCardContent[] newArray(int size) {
            return new MsgCardContent[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Fills six fields from the arguments. ext stays null and elementType stays 0, since this
     * default constructor sets no element type.
     */
    public static MsgCardContent obtainCollect(String url, String name, String userId, String headPicUrl, String nickName, String userName) {
        MsgCardContent collect = new MsgCardContent();
        collect.setUrl(url);
        collect.setName(name);
        collect.setUserId(userId);
        collect.setHeadPicUrl(headPicUrl);
        collect.setNickName(nickName);
        collect.setUserName(userName);
        return collect;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base element type goes first so the Parcel constructor's super call reads it back
        // before the strings.
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeString(this.userId);
        dest.writeString(this.headPicUrl);
        dest.writeString(this.nickName);
        dest.writeString(this.userName);
        dest.writeString(this.ext);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getSimpleDisplayContent() {

        return StringUtils.getString(R.string.chat_quote_content_card);
    }

    @Override
    public String getThuFilePath() {
        return null;
    }

    @Override
    public String getOrgFilePath() {
        return null;
    }

    @Override
    public String getLocalFilePath() {
        return null;
    }
}
