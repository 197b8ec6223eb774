package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.ImageMsgContent;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.ImageMessage;

public class ImageMessageBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 1;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setImageMessage(ImageMessage.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getImageMessage().toByteArray();
    }

    @Override
    protected void applyContent(MsgBean msgBean, byte[] body) {
        msgBean.setImageMsgContent(ImageMsgContent.from(body));
    }
}
