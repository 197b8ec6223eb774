/*
 * Read accessors common to UserPcLineStatus and its Builder, letting code read fields from either
 * type interchangeably.
 */
package com.owen.im.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface UserPcLineStatusOrBuilder extends
        MessageLiteOrBuilder {

    String getUid();

    ByteString
    getUidBytes();

    int getStatus();

    String getSource();

    ByteString
    getSourceBytes();

    String getExt();

    ByteString
    getExtBytes();
}
