package com.owen.im.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ServerChatMessageOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * @return The content.
     */
    String getContent();
    /**
     * @return The bytes for content.
     */
    ByteString
    getContentBytes();

    /**
     * @return The fromIcon.
     */
    String getFromIcon();
    /**
     * @return The bytes for fromIcon.
     */
    ByteString
    getFromIconBytes();

    /**
     * @return The fromNick.
     */
    String getFromNick();
    /**
     * @return The bytes for fromNick.
     */
    ByteString
    getFromNickBytes();

    /**
     * @return The fromUid.
     */
    String getFromUid();
    /**
     * @return The bytes for fromUid.
     */
    ByteString
    getFromUidBytes();

    /**
     * @return The high.
     */
    int getHigh();

    /**
     * @return The enum numeric value on the wire for mType.
     */
    int getMTypeValue();
    /**
     * @return The mType.
     */
    ServerChatMessage.MessageType getMType();

    /**
     * @return The toUid.
     */
    String getToUid();
    /**
     * @return The bytes for toUid.
     */
    ByteString
    getToUidBytes();

    /**
     * @return The width.
     */
    int getWidth();

    /**
     * @return The enum numeric value on the wire for cType.
     */
    int getCTypeValue();
    /**
     * @return The cType.
     */
    ChatType getCType();
}
