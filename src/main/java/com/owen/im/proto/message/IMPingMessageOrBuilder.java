/*
 * Read-only accessors that IMPingMessage and its Builder both implement, so fields can be read
 * from either.
 */
package com.owen.im.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface IMPingMessageOrBuilder extends MessageLiteOrBuilder {
    String getMsgId();

    ByteString getMsgIdBytes();

    String getUserId();

    ByteString getUserIdBytes();
}
