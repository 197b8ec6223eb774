package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.GroupNoticeMsgContent;
import com.owen.im.proto.message.GroupNotice;
import com.owen.im.proto.message.IMChatMessage;

public class GroupNoticeBuilder extends ProtoBodyMessageBuilder {

    @Override
    protected int messageType() {
        return 14;
    }

    @Override
    protected void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException {
        builder.setGroupNotice(GroupNotice.parseFrom(content));
    }

    @Override
    protected byte[] getBody(IMChatMessage imChatMessage) {
        return imChatMessage.getGroupNotice().toByteArray();
    }

    @Override
    protected void applyContent(MsgBean msgBean, byte[] body) {
        msgBean.setGroupNoticeMsgContent(GroupNoticeMsgContent.from(body));
    }
}
