/*
 * Maps wire numbers to ServerChatMessage.MessageType constants by delegating to forNumber, which
 * returns null for numbers without a constant.
 */
package com.owen.im.proto.message;

import com.google.protobuf.Internal;

class MessageTypeEnumLiteMap implements
        Internal.EnumLiteMap<ServerChatMessage.MessageType> {
    public MessageTypeEnumLiteMap() {}

    @Override
    public ServerChatMessage.MessageType findValueByNumber(int number) {
        return ServerChatMessage.MessageType.forNumber(number);
    }

}
