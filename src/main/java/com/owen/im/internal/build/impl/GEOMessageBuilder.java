package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.GeoMsgContent;
import com.owen.im.proto.message.GEOMessage;
import com.owen.im.proto.message.IMChatMessage;

public class GEOMessageBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 3;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setGeoMessage(GEOMessage.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getGeoMessage().toByteArray();
    }

    @Override
    protected void applyContent(MsgBean msgBean, byte[] body) {
        msgBean.setGeoMsgContent(GeoMsgContent.from(body));
    }
}
