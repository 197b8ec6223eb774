package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.CardMsgContent;
import com.owen.im.proto.message.CardMessage;
import com.owen.im.proto.message.IMChatMessage;

public class CardMessageBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 6;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setCardMessage(CardMessage.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getCardMessage().toByteArray();
    }

    @Override
    protected void applyContent(MsgBean msgBean, byte[] body) {
        msgBean.setCardMsgContent(CardMsgContent.from(body));
    }
}
