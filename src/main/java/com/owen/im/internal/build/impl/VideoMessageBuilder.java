package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.VideoMsgContent;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.VideoMessage;

public class VideoMessageBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 2;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setVideoMessage(VideoMessage.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getVideoMessage().toByteArray();
    }

    @Override
    protected void applyContent(MsgBean msgBean, byte[] body) {
        msgBean.setVideoMsgContent(VideoMsgContent.from(body));
    }
}
