/*
 * Holds a game sticker, made of a type code, a result string and an extra string, alongside the
 * GameStickersMessage protobuf that carries the same values. The three-argument constructor builds
 * the protobuf from the fields, and the byte-array constructor parses it and copies its fields
 * out. The Parcel path moves only the three fields, so the protobuf is not restored from a parcel.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.StringUtils;
import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.GameStickersMessage;
import com.alneno.imsdk.R;

public class MsgGameStickersContent extends MsgBaseContent implements Parcelable {
    private int type;
    private String result;
    private String ext = StringDecoder._se_v1("").intern();
    private GameStickersMessage mGameStickersMessage;

    public MsgGameStickersContent() {}

    public MsgGameStickersContent(int type, String result, String ext) {
        super();
        this.type = type;
        this.result = result;
        // A null ext is swapped for the field's default because generated protobuf setters throw
        // NullPointerException on null.
        this.ext = (ext == null) ? StringDecoder._se_v1("").intern() : ext;
        mGameStickersMessage = GameStickersMessage.newBuilder()
                .setType(this.type)
                .setResult(this.result)
                .setExt(this.ext)
                .build();
    }

    /**
     * Field initialisers run after super(). If parsing fails, the stack trace is printed and the
     * object keeps type 0, a null result, the default ext and a null protobuf.
     */
    public MsgGameStickersContent(byte[] data) {
        super();
        try {
            mGameStickersMessage = GameStickersMessage.parseFrom(data);
            this.type = mGameStickersMessage.getType();
            this.result = mGameStickersMessage.getResult();
            this.ext = mGameStickersMessage.getExt();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public static MsgGameStickersContent from(byte[] data) {
        return new MsgGameStickersContent(data);
    }


    public GameStickersMessage getGameStickersMessage() {
        return mGameStickersMessage;
    }

    /**
     * Setting the protobuf, or calling the plain setters below, does not resync the other side, so
     * type, result and ext can drift from mGameStickersMessage.
     */
    public void setGameStickersMessage(GameStickersMessage mGameStickersMessage) {
        this.mGameStickersMessage = mGameStickersMessage;
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getResult() {
        return result;
    }
    public void setResult(String result) {
        this.result = result;
    }
    public String getExt() {
        return ext;
    }
    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Same as the three-argument constructor, so the protobuf is built at once.
     */
    public static MsgGameStickersContent obtain(int type,String result,String ext) {

        MsgGameStickersContent gameStickers = new MsgGameStickersContent(type,result,ext);
        return gameStickers;
    }



    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the base element type, only type, result and ext are written, in the order the
        // Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeString(this.result);
        dest.writeString(this.ext);
    }
    /**
     * mGameStickersMessage stays null after unparceling until it is set.
     */
    public MsgGameStickersContent(Parcel in) {
        super(in);
        this.type = in.readInt();
        this.result = in.readString();
        this.ext = in.readString();
    }
    public static final Creator<MsgGameStickersContent> CREATOR = new Creator<MsgGameStickersContent>() {
        @Override
        public MsgGameStickersContent createFromParcel(Parcel source) {
            return new MsgGameStickersContent(source);
        }
        @Override
        public MsgGameStickersContent[] newArray(int size) {
            return new MsgGameStickersContent[size];
        }
    };
    @Override
    public String getSimpleDisplayContent() {
        return StringUtils.getString(R.string.chat_quote_content_stickers);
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
    @Override public String toString() {
        return StringDecoder._se_v1("").intern() + type + ""
                + StringDecoder._se_v1("").intern() + result
                + StringDecoder._se_v1("").intern() + ext
                + StringDecoder._se_v1("").intern() + mGameStickersMessage + "";
    }

}
