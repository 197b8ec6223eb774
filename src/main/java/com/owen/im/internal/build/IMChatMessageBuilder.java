package com.owen.im.internal.build;

import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.proto.message.IMChatMessage;

/**
 * 一类消息的协议体与本地消息实体之间的转换
 */
public interface IMChatMessageBuilder {

    /** 把本地消息的内容写入协议消息 */
    IMChatMessage.Builder fillMessage(IMChatMessage.Builder builder, MsgBean msgBean);

    /** 把收到的协议消息内容写入本地消息 */
    MsgBean toMsgBean(MsgBean msgBean, IMChatMessage imChatMessage, int serverStatus);
}
