package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.TextMessage;

public class SharkUrlBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 16;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setTextMessage(TextMessage.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getTextMessage().toByteArray();
    }
}
