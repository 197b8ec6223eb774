package com.owen.im.internal.build.impl;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.build.IMChatMessageBuilder;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.proto.message.IMChatMessage;

/**
 * 内容以协议体字节保存在 MsgBean.content 中的消息：发送时解析后放入消息体，收到时把消息体字节存回
 */
public abstract class ProtoBodyMessageBuilder implements IMChatMessageBuilder {

    /** 本地消息类型（MsgBean.messageType） */
    protected abstract int messageType();

    /** 从本地内容字节解析协议体并写入 builder */
    protected abstract void setBody(IMChatMessage.Builder builder, byte[] content) throws InvalidProtocolBufferException;

    /** 收到的消息体字节 */
    protected abstract byte[] getBody(IMChatMessage imChatMessage);

    /** 收到后把解析好的内容对象放入 MsgBean（没有内容对象的类型不做） */
    protected void applyContent(MsgBean msgBean, byte[] body) {
    }

    @Override
    public IMChatMessage.Builder fillMessage(IMChatMessage.Builder builder, MsgBean msgBean) {
        try {
            setBody(builder, msgBean.getContentByte());
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        }
        return builder;
    }

    @Override
    public MsgBean toMsgBean(MsgBean msgBean, IMChatMessage imChatMessage, int serverStatus) {
        byte[] body = getBody(imChatMessage);
        msgBean.setMessageType(messageType());
        msgBean.setContent(body);
        applyContent(msgBean, body);
        msgBean.setSendStatus(3);
        msgBean.setLocalSendTime(imChatMessage.getSendTime());
        msgBean.setIsRead(1);
        msgBean.setQuoteID(imChatMessage.getReferenceMsgId());
        return msgBean;
    }
}
