/*
 * Immutable protobuf-lite message with two string fields: a message id (field 1) and a user id
 * (field 2). New instances come from newBuilder, from the parseFrom and parseDelimitedFrom family,
 * or are the shared DEFAULT_INSTANCE. The builder copies its instance before the first change and
 * then calls the private setters on that copy. Parsing and serialization are handled by
 * GeneratedMessageLite, which calls back into dynamicMethod to get fresh instances, builders, the
 * parser and the field layout.
 */
package com.owen.im.proto.message;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class IMPongMessage extends GeneratedMessageLite<IMPongMessage, IMPongMessage.Builder> implements IMPongMessageOrBuilder {
  public static final int MSG_ID_FIELD_NUMBER = 1;
  /**
   * Never null: it starts empty, and the setters reject null or bytes that are not valid UTF-8.
   */
  private String msgId_ = "";
  public static final int USER_ID_FIELD_NUMBER = 2;
  private String userId_ = "";
  /**
   * Created lazily by the GET_PARSER branch. It is volatile so that another thread sees a fully
   * built parser once the field is non-null.
   */
  private static volatile Parser<IMPongMessage> PARSER;

  private IMPongMessage() {
  }

  @Override
  public String getMsgId() {
    return msgId_;
  }

  @Override
  public ByteString getMsgIdBytes() {
    // Encodes again on every call and returns a new ByteString each time, so a caller that needs
    // the bytes repeatedly should keep the result.
    return ByteString.copyFromUtf8(msgId_);
  }

  private void setMsgId(
      String value) {
    // getClass() on a null value throws NullPointerException, so a null id is rejected before the
    // field changes.
    value.getClass();
    msgId_ = value;
  }

  private void clearMsgId() {
    // Restores the value a freshly constructed message holds, which is the field's declared
    // initial value.
    msgId_ = getDefaultInstance().getMsgId();
  }

  private void setMsgIdBytes(
      ByteString value) {
    // Throws IllegalArgumentException for bytes that are not valid UTF-8, leaving the field as it
    // was.
    AbstractMessageLite.checkByteStringIsUtf8(value);
    msgId_ = value.toStringUtf8();

  }

  @Override
  public String getUserId() {
    return userId_;
  }

  @Override
  public ByteString getUserIdBytes() {
    return ByteString.copyFromUtf8(userId_);
  }

  private void setUserId(
      String value) {
    value.getClass();
    userId_ = value;
  }

  private void clearUserId() {
    userId_ = getDefaultInstance().getUserId();
  }

  private void setUserIdBytes(
      ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    userId_ = value.toStringUtf8();

  }

  /**
   * Each parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite as the type prototype.
   * Malformed input throws InvalidProtocolBufferException, and the stream variants can also throw
   * IOException.
   */
  public static IMPongMessage parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static IMPongMessage parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static IMPongMessage parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static IMPongMessage parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static IMPongMessage parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static IMPongMessage parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static IMPongMessage parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static IMPongMessage parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can share
   * one stream. It returns null if the stream is already at its end before the prefix.
   */
  public static IMPongMessage parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static IMPongMessage parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static IMPongMessage parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static IMPongMessage parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // createBuilder reaches dynamicMethod with NEW_BUILDER. The builder starts out pointing at the
    // default instance until its first write.
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(IMPongMessage prototype) {
    // The returned builder starts with the prototype's field values merged into its own copy, so
    // later edits leave the prototype unchanged.
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@link IMPongMessage}.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        IMPongMessage, Builder> implements
      IMPongMessageOrBuilder {
    // Construct using com.owen.im.proto.message.IMPongMessage.newBuilder()
    private Builder() {
      // The instance starts as the shared default, and copyOnWrite swaps in a mutable copy before
      // anything is changed.
      super(DEFAULT_INSTANCE);
    }


    /**
     * @return The msgId.
     */
    @Override
    public String getMsgId() {
      return instance.getMsgId();
    }
    /**
     * @return The bytes for msgId.
     */
    @Override
    public ByteString
        getMsgIdBytes() {
      return instance.getMsgIdBytes();
    }
    /**
     * @param value The msgId to set.
     */
    public Builder setMsgId(
        String value) {
      // copyOnWrite must run before the setter; otherwise the shared default instance, or a
      // message already returned by build(), would be mutated.
      copyOnWrite();
      instance.setMsgId(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMsgId() {
      copyOnWrite();
      instance.clearMsgId();
      return this;
    }
    /**
     * @param value The bytes for msgId to set.
     * @return This builder for chaining.
     */
    public Builder setMsgIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setMsgIdBytes(value);
      return this;
    }

    /**
     * @return The userId.
     */
    @Override
    public String getUserId() {
      return instance.getUserId();
    }
    /**
     * @return The bytes for userId.
     */
    @Override
    public ByteString
        getUserIdBytes() {
      return instance.getUserIdBytes();
    }
    /**
     * @param value The userId to set.
     */
    public Builder setUserId(
        String value) {
      copyOnWrite();
      instance.setUserId(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearUserId() {
      copyOnWrite();
      instance.clearUserId();
      return this;
    }
    /**
     * @param value The bytes for userId to set.
     * @return This builder for chaining.
     */
    public Builder setUserIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setUserIdBytes(value);
      return this;
    }

  }
  /**
   * Callback through which the lite runtime creates instances, builders and the parser and obtains
   * the field layout. Any operation not handled below ends in UnsupportedOperationException.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new IMPongMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // newMessageInfo reads these objects together with the info string as the field layout,
          // and that layout drives reflection-free parsing and serialization of msgId_ and
          // userId_.
          Object[] objects = new Object[] {
            StringDecoder._se_v1("").intern(),
            StringDecoder._se_v1("").intern(),
          };
          String info =
              StringDecoder._se_v1("").intern();
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Reads the volatile field once into a local, so the usual path, where the parser already
        // exists, costs a single volatile read.
        Parser<IMPongMessage> parser = PARSER;
        if (parser == null) {
          synchronized (IMPongMessage.class) {
            parser = PARSER;
            // Checks again under the class lock so that threads racing past the first check create
            // only one parser.
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<IMPongMessage>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      // Reports 1, meaning initialized, for every instance, so there is nothing to store; the SET
      // branch accordingly returns null.
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final IMPongMessage DEFAULT_INSTANCE;
  static {
    IMPongMessage defaultInstance = new IMPongMessage();
    DEFAULT_INSTANCE = defaultInstance;
    // Registering lets GeneratedMessageLite find this default instance when looking it up by
    // class.
    GeneratedMessageLite.registerDefaultInstance(
      IMPongMessage.class, defaultInstance);
  }

  public static IMPongMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<IMPongMessage> parser() {
    // Returns the same parser that the GET_PARSER branch creates lazily.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
