/*
 * Read-only accessors shared by UserOperationStatus and its Builder, so callers can read fields
 * from either without knowing which one they hold.
 */
package com.owen.im.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface UserOperationStatusOrBuilder extends
        MessageLiteOrBuilder {

    String getUserId();

    ByteString
    getUserIdBytes();

    String getOperationType();

    ByteString
    getOperationTypeBytes();

    int getStatus();

    String getExt();

    ByteString
    getExtBytes();
}
