package com.owen.im.internal.processor.chatmessage;

import com.owen.im.internal.processor.chatmessage.impl.BackMessageParser;
import com.owen.im.internal.processor.chatmessage.impl.BilateralDelParser;
import com.owen.im.internal.processor.chatmessage.impl.ContentMessageParser;
import com.owen.im.internal.processor.chatmessage.impl.NetCallMessageParser;
import com.owen.im.internal.processor.chatmessage.impl.TextMessageParser;
import com.owen.im.proto.message.IMChatMessage;

/**
 * 按消息类型选解析器
 */
public final class IMChatMessageParserFactory {

    private static final IMChatMessageParser TEXT = new TextMessageParser();
    private static final IMChatMessageParser BACK = new BackMessageParser();
    private static final IMChatMessageParser BILATERAL_DEL = new BilateralDelParser();
    private static final IMChatMessageParser NET_CALL = new NetCallMessageParser();
    private static final IMChatMessageParser CONTENT = new ContentMessageParser();

    private IMChatMessageParserFactory() {
    }

    public static IMChatMessageParser getParser(IMChatMessage.MessageType type) {
        switch (type) {
            case TextMessage:
            case AtMessage:
                return TEXT;
            case BackMessage:
            case DelMessage:
                return BACK;
            case BilateralDel:
                return BILATERAL_DEL;
            case NetCallMessage:
                return NET_CALL;
            default:
                return CONTENT;
        }
    }
}
