/*
 * Read-only accessors that both IMOffLineMessage and its Builder implement, so fields can be read
 * from either.
 */
package com.owen.im.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface IMOffLineMessageOrBuilder extends MessageLiteOrBuilder {
    String getMsgId();

    ByteString getMsgIdBytes();

    String getSource();

    ByteString getSourceBytes();

    String getUserId();

    ByteString getUserIdBytes();
}
