package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.StickersMsgContent;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.StickersMessage;

public class StickersMessageBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 12;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setStickersMessage(StickersMessage.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getStickersMessage().toByteArray();
    }

    @Override
    protected void applyContent(MsgBean msgBean, byte[] body) {
        msgBean.setStickersMsgContent(StickersMsgContent.from(body));
    }
}
