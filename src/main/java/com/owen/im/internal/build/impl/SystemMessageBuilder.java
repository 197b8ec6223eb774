package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.NoticeMessage;

public class SystemMessageBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 17;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setSystemMessage(NoticeMessage.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getSystemMessage().toByteArray();
    }
}
