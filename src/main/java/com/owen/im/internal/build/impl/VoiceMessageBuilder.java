package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.VoiceMsgContent;
import com.owen.im.proto.message.IMChatMessage;
import com.owen.im.proto.message.VoiceMessage;

public class VoiceMessageBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 4;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setVoiceMessage(VoiceMessage.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getVoiceMessage().toByteArray();
    }

    @Override
    protected void applyContent(MsgBean msgBean, byte[] body) {
        msgBean.setVoiceMsgContent(VoiceMsgContent.from(body));
    }
}
