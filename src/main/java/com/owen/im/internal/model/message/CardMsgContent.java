/*
 * Wraps a contact-card protobuf payload and exposes its user id, avatar URL and nickname as plain
 * fields copied from the parsed message. Setters change only these copies, so the wrapped
 * CardMessage keeps the values it was parsed with unless setmCardMessage replaces it.
 */
package com.owen.im.internal.model.message;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.CardMessage;

/**
 * 卡片信息
 */
public class CardMsgContent {

    private String id;
    private String avatar;
    private String nickName;
    private CardMessage mCardMessage;

    /**
     * Leaves every field null, including the wrapped message.
     */
    public CardMsgContent() {

    }

    public CardMsgContent(byte[] content) {
        try {
            mCardMessage = CardMessage.parseFrom(content);
            id = mCardMessage.getUserId();
            avatar = mCardMessage.getHeadPicUrl();
            nickName = mCardMessage.getNickName();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public static CardMsgContent from(byte[] content) {
        return new CardMsgContent(content);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public CardMessage getmCardMessage() {
        return mCardMessage;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setmCardMessage(CardMessage mCardMessage) {
        this.mCardMessage = mCardMessage;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() +
                id + "" + StringDecoder._se_v1("").intern() +
                avatar + "" + StringDecoder._se_v1("").intern() +
                nickName + "" + StringDecoder._se_v1("").intern() +
                mCardMessage + "";
    }
}
