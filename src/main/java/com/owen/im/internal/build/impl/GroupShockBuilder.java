package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.GroupShock;
import com.owen.im.proto.message.IMChatMessage;

public class GroupShockBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 15;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setGroupShock(GroupShock.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getGroupShock().toByteArray();
    }
}
