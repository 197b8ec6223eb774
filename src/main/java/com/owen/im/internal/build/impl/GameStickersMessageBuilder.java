package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.GameStickersMsgContent;
import com.owen.im.proto.message.GameStickersMessage;
import com.owen.im.proto.message.IMChatMessage;

public class GameStickersMessageBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 21;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setGameStickersMessage(GameStickersMessage.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getGameStickersMessage().toByteArray();
    }

    @Override
    protected void applyContent(MsgBean msgBean, byte[] body) {
        msgBean.setmGameStickersMsgContent(GameStickersMsgContent.from(body));
    }
}
