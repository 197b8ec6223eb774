package com.alneno.jimsdk.jetim.model.content.chat.ext;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.File;


/** 消息的本地扩展数据（本机路径），随消息内容携带。 */
public class MessageFileExt implements Parcelable {
    private String localPath;
    private String fileName;

    public MessageFileExt() {
    }

    protected MessageFileExt(Parcel in) {
        localPath = in.readString();
        fileName = in.readString();
    }

    public void initFromPath(String path) {
        localPath = path;
        fileName = path == null ? null : new File(path).getName();
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(fileName);
    }

    public static final Creator<MessageFileExt> CREATOR = new Creator<MessageFileExt>() {
        @Override
        public MessageFileExt createFromParcel(Parcel in) {
            return new MessageFileExt(in);
        }

        @Override
        public MessageFileExt[] newArray(int size) {
            return new MessageFileExt[size];
        }
    };
}
