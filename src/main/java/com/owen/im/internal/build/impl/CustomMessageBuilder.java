package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.CustomMessage;
import com.owen.im.proto.message.IMChatMessage;

public class CustomMessageBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 11;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setCustomMessage(CustomMessage.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getCustomMessage().toByteArray();
    }
}
