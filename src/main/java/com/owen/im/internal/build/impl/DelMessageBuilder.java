package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.BackDelMessage;
import com.owen.im.proto.message.IMChatMessage;

public class DelMessageBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 8;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setBackDelMessage(BackDelMessage.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getBackDelMessage().toByteArray();
    }
}
