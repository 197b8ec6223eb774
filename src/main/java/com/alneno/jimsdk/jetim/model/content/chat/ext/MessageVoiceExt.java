package com.alneno.jimsdk.jetim.model.content.chat.ext;

import android.os.Parcel;
import android.os.Parcelable;

/** 消息的本地扩展数据（本机路径），随消息内容携带。 */
public class MessageVoiceExt implements Parcelable {
    private String localPath;

    public MessageVoiceExt() {
    }

    protected MessageVoiceExt(Parcel in) {
        localPath = in.readString();
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
    }

    public static final Creator<MessageVoiceExt> CREATOR = new Creator<MessageVoiceExt>() {
        @Override
        public MessageVoiceExt createFromParcel(Parcel in) {
            return new MessageVoiceExt(in);
        }

        @Override
        public MessageVoiceExt[] newArray(int size) {
            return new MessageVoiceExt[size];
        }
    };
}
