/*
 * Holds a game sticker message as a type code, a result string and an extra string. It is either
 * parsed from protobuf bytes or built from values and encoded at once. Setters update one field
 * each and do not keep the copied values and the wrapped GameStickersMessage in sync.
 */
package com.owen.im.internal.model.message;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.GameStickersMessage;

public class GameStickersMsgContent extends MsgContent {
    private GameStickersMessage mGameStickersMessage;

    private int type;
    private String result;
    /**
     * Default used when no ext is supplied. The value constructor falls back to it for a null ext.
     */
    private String ext = StringDecoder._se_v1("").intern();

    public static GameStickersMsgContent from(byte[] content) {
        return new GameStickersMsgContent(content);
    }

    public static GameStickersMsgContent obtain(int type, String result, String ext) {
        return new GameStickersMsgContent(type, result, ext);
    }

    public GameStickersMsgContent(byte[] content) {
        try {
            mGameStickersMessage = GameStickersMessage.parseFrom(content);
            type = mGameStickersMessage.getType();
            result = mGameStickersMessage.getResult();
            ext = mGameStickersMessage.getExt();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public GameStickersMsgContent(int type, String result, String ext) {

        this.type = type;
        this.result = result;
        // Generated protobuf setters reject null, so a null ext is replaced before building.
        this.ext = ext == null ? StringDecoder._se_v1("").intern() : ext;
        mGameStickersMessage = GameStickersMessage.newBuilder().setType(this.type).setResult(this.result).setExt(this.ext).build();
    }

    public String getExt() {
        return ext;
    }

    public GameStickersMessage getGameStickersMessage() {
        return mGameStickersMessage;
    }

    public String getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGameStickersMessage(GameStickersMessage mGameStickersMessage) {
        this.mGameStickersMessage = mGameStickersMessage;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() +
                type + "" + StringDecoder._se_v1("").intern() +
                result + StringDecoder._se_v1("").intern() +
                ext + StringDecoder._se_v1("").intern() +
                mGameStickersMessage + "";
    }
}
