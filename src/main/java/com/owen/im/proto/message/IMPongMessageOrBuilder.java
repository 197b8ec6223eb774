package com.owen.im.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface IMPongMessageOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return The msgId.
   */
  String getMsgId();
  /**
   * @return The bytes for msgId.
   */
  ByteString
      getMsgIdBytes();

  /**
   * @return The userId.
   */
  String getUserId();
  /**
   * @return The bytes for userId.
   */
  ByteString
      getUserIdBytes();
}
