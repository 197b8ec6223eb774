package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.FileMsgContent;
import com.owen.im.proto.message.FileMessage;
import com.owen.im.proto.message.IMChatMessage;

public class FileMessageBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 5;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setFileMessage(FileMessage.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getFileMessage().toByteArray();
    }

    @Override
    protected void applyContent(MsgBean msgBean, byte[] body) {
        msgBean.setFileMsgContent(FileMsgContent.from(body));
    }
}
