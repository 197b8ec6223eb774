package com.alneno.jimsdk.jetim.model.content.chat.ext;

import android.os.Parcel;
import android.os.Parcelable;

/** 消息的本地扩展数据（本机路径），随消息内容携带。 */
public class MessageVideoExt implements Parcelable {
    private String videoPath;
    private String videoName;
    private String thumbPath;
    private String thumbName;

    public MessageVideoExt() {
    }

    protected MessageVideoExt(Parcel in) {
        videoPath = in.readString();
        videoName = in.readString();
        thumbPath = in.readString();
        thumbName = in.readString();
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setThumbName(String thumbName) {
        this.thumbName = thumbName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPath);
        dest.writeString(videoName);
        dest.writeString(thumbPath);
        dest.writeString(thumbName);
    }

    public static final Creator<MessageVideoExt> CREATOR = new Creator<MessageVideoExt>() {
        @Override
        public MessageVideoExt createFromParcel(Parcel in) {
            return new MessageVideoExt(in);
        }

        @Override
        public MessageVideoExt[] newArray(int size) {
            return new MessageVideoExt[size];
        }
    };
}
