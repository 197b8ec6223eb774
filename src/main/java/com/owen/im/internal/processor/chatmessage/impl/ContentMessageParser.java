package com.owen.im.internal.processor.chatmessage.impl;

import com.owen.im.internal.build.IMMessageFactory;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.processor.chatmessage.impl.base.BaseMessageParser;
import com.owen.im.proto.message.IMChatMessage;

/**
 * 没有专门解析器的消息（图片、视频、文件等）：按消息类型的 Builder 取出内容
 */
public class ContentMessageParser extends BaseMessageParser {

    @Override
    public void parseMessage(MsgBean msgBean, IMCore imCore, IMChatMessage chatMessage) {
        IMMessageFactory.builderMap.get(chatMessage.getMType()).toMsgBean(msgBean, chatMessage, 0);
    }

    @Override
    public void onPrepare(MsgBean msgBean, IMCore imCore, String from, String to) {
    }
}
