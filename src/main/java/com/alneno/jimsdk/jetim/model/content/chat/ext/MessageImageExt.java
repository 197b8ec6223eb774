package com.alneno.jimsdk.jetim.model.content.chat.ext;

import android.os.Parcel;
import android.os.Parcelable;

/** 消息的本地扩展数据（本机路径），随消息内容携带。 */
public class MessageImageExt implements Parcelable {
    private String localPath;
    private String fileName;
    private String thumbLocalPath;
    private String thumbFileName;

    public MessageImageExt() {
    }

    protected MessageImageExt(Parcel in) {
        localPath = in.readString();
        fileName = in.readString();
        thumbLocalPath = in.readString();
        thumbFileName = in.readString();
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setThumbLocalPath(String thumbLocalPath) {
        this.thumbLocalPath = thumbLocalPath;
    }

    public void setThumbFileName(String thumbFileName) {
        this.thumbFileName = thumbFileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(fileName);
        dest.writeString(thumbLocalPath);
        dest.writeString(thumbFileName);
    }

    public static final Creator<MessageImageExt> CREATOR = new Creator<MessageImageExt>() {
        @Override
        public MessageImageExt createFromParcel(Parcel in) {
            return new MessageImageExt(in);
        }

        @Override
        public MessageImageExt[] newArray(int size) {
            return new MessageImageExt[size];
        }
    };
}
