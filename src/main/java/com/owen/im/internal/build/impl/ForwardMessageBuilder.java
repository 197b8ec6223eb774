package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.ForwardMessage;
import com.owen.im.proto.message.IMChatMessage;

public class ForwardMessageBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 18;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setForwardMessage(ForwardMessage.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getForwardMessage().toByteArray();
    }
}
