/*
 * Fills the read-receipt part of an outgoing chat message from a stored MsgBean. The receipt comes
 * either from a JSON list of message ids or from protobuf bytes already saved on the bean.
 * toMsgBean returns null.
 */
package com.owen.im.internal.build.impl;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.build.IMChatMessageBuilder;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.proto.message.HaveReadMessage;
import com.owen.im.proto.message.IMChatMessage;

import java.lang.reflect.Type;
import java.util.List;

public class HaveReadMessageBuilder implements IMChatMessageBuilder {
    @Override
    public IMChatMessage.Builder fillMessage(IMChatMessage.Builder builder, MsgBean msgBean) {
        String content = msgBean.getContent();
        // When the content equals this decoded constant, the ids come from a JSON string array in
        // haveReadType. For example, ["a","b"] gives two sMsgId entries, and the message is then
        // marked as not needing an ack.
        if (StringDecoder._se_v1("").intern().equals(content)){
            // 已读消息 id 列表以 JSON 保存
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> sMsgIds = gson.fromJson(msgBean.getHaveReadType(), type);
            HaveReadMessage havescreenshotMessage = HaveReadMessage.newBuilder().addAllSMsgId(sMsgIds).build();
            builder.setHaveReadMessage(havescreenshotMessage).setIsAck(false);
        }else{
            try {
                // Otherwise the content bytes must hold a serialized HaveReadMessage. Malformed
                // bytes are rethrown as an unchecked exception before the builder is touched.
                HaveReadMessage haveReadMessage = HaveReadMessage.parseFrom(msgBean.getContentByte());
                builder.setHaveReadMessage(haveReadMessage);
            } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e);
            }
        }
        return builder;
    }

    @Override
    public MsgBean toMsgBean(MsgBean msgBean, IMChatMessage imChatMessage, int serverStatus) {
        return null;
    }
}
