/*
 * Holds a protobuf lite ping message with two string fields: a message id on field 1 and a user id
 * on field 2. Callers cannot change an instance. Only the nested Builder calls the private
 * setters, and it copies its working instance before each change. The static parse overloads pass
 * DEFAULT_INSTANCE to the inherited runtime helpers. The runtime then calls dynamicMethod for new
 * instances, builders, the shared parser and the schema info. The static block reads
 * DEFAULT_INSTANCE, and Java's textual order of static initializers makes sure it is already set.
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

public final class IMPingMessage extends GeneratedMessageLite<IMPingMessage, IMPingMessage.Builder> implements IMPingMessageOrBuilder {
    public static final int MSG_ID_FIELD_NUMBER = 1;
    public static final int USER_ID_FIELD_NUMBER = 2;
    /**
     * Empty prototype shared by parsing, builders and the clear methods. It must stay unmodified.
     */
    private static final IMPingMessage DEFAULT_INSTANCE = new IMPingMessage();
    /**
     * Filled on first GET_PARSER request. Being volatile lets other threads see the finished
     * parser safely.
     */
    private static volatile Parser<IMPingMessage> PARSER;
    private String msgId_ = "";
    private String userId_ = "";

    /**
     * Private, so new objects come only through the runtime hook, the prototype or a Builder.
     */
    private IMPingMessage() {
    }

    /**
     * Runtime hook that answers requests for type-specific objects. Neither argument is read, and
     * any request not listed ends in UnsupportedOperationException.
     */
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        Parser<IMPingMessage> parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new IMPingMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Schema info for parsing and serializing, built from a string and an array of two
                // entries, all produced by StringDecoder and interned.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, StringDecoder._se_v1("").intern(), new Object[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Checked once without the lock and again inside it. This way only one parser is
                // ever published, even when threads race here on first use.
                parser = PARSER;
                if (parser == null) {
                    synchronized (IMPingMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // The message always counts as initialized (1), so the SET request stores nothing.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Parser<IMPingMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static IMPingMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * All parseFrom overloads decode one whole message through the inherited helper with
     * DEFAULT_INSTANCE and cast the result. Bad bytes raise InvalidProtocolBufferException, and
     * stream sources can also raise IOException.
     */
    public static IMPingMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (IMPingMessage) parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static IMPingMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (IMPingMessage) parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static IMPingMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (IMPingMessage) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static IMPingMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (IMPingMessage) parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static IMPingMessage parseFrom(InputStream inputStream) throws IOException {
        return (IMPingMessage) parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static IMPingMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (IMPingMessage) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Expects a varint length before the message bytes. Following protobuf convention, it returns
     * null when the stream has already ended.
     */
    public static IMPingMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (IMPingMessage) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static IMPingMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (IMPingMessage) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static IMPingMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (IMPingMessage) parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static IMPingMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (IMPingMessage) parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static IMPingMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (IMPingMessage) parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static IMPingMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (IMPingMessage) parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    /**
     * Empty builder seeded from DEFAULT_INSTANCE, cast down from the generic builder type.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Builder preloaded with prototype's values. Changes made through it do not reach prototype.
     */
    public static Builder newBuilder(IMPingMessage prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    static {
        // Lets the runtime look up this type's default instance by its class.
        GeneratedMessageLite.registerDefaultInstance(IMPingMessage.class, DEFAULT_INSTANCE);
    }

    public String getMsgId() {
        return this.msgId_;
    }

    public ByteString getMsgIdBytes() {
        // A new UTF-8 ByteString is produced on each call rather than cached.
        return ByteString.copyFromUtf8(this.msgId_);
    }

    private void setMsgId(String value) {
        // Null is refused with NullPointerException, since string fields cannot hold null.
        value.getClass();
        this.msgId_ = value;
    }

    private void clearMsgId() {
        // Copies the prototype's value, making a cleared field indistinguishable from an unset
        // one.
        this.msgId_ = getDefaultInstance().getMsgId();
    }

    private void setMsgIdBytes(ByteString byteString) {
        // Invalid UTF-8 is refused with IllegalArgumentException before the field changes.
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.msgId_ = byteString.toStringUtf8();
    }

    public String getUserId() {
        return this.userId_;
    }

    public ByteString getUserIdBytes() {
        return ByteString.copyFromUtf8(this.userId_);
    }

    private void setUserId(String value) {
        // Null check matches setMsgId.
        value.getClass();
        this.userId_ = value;
    }

    private void clearUserId() {
        this.userId_ = getDefaultInstance().getUserId();
    }

    private void setUserIdBytes(ByteString byteString) {
        // UTF-8 check matches setMsgIdBytes.
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.userId_ = byteString.toStringUtf8();
    }

    /**
     * Works on a private instance that begins as DEFAULT_INSTANCE. Every mutator calls copyOnWrite
     * first, so shared instances, including ones already built, are left unchanged. Each mutator
     * returns this so calls can be chained.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<IMPingMessage, Builder> implements IMPingMessageOrBuilder {
        private Builder() {
            super(IMPingMessage.DEFAULT_INSTANCE);
        }

        /**
         * Reads come straight from the working instance with no copy.
         */
        public String getMsgId() {
            return ((IMPingMessage) this.instance).getMsgId();
        }

        public ByteString getMsgIdBytes() {
            return ((IMPingMessage) this.instance).getMsgIdBytes();
        }

        public Builder setMsgId(String value) {
            // Has to happen before the setter call. Skipping it could change DEFAULT_INSTANCE or
            // an already built message.
            copyOnWrite();
            ((IMPingMessage) this.instance).setMsgId(value);
            return this;
        }

        public Builder clearMsgId() {
            copyOnWrite();
            ((IMPingMessage) this.instance).clearMsgId();
            return this;
        }

        public Builder setMsgIdBytes(ByteString byteString) {
            copyOnWrite();
            ((IMPingMessage) this.instance).setMsgIdBytes(byteString);
            return this;
        }

        public String getUserId() {
            return ((IMPingMessage) this.instance).getUserId();
        }

        public ByteString getUserIdBytes() {
            return ((IMPingMessage) this.instance).getUserIdBytes();
        }

        public Builder setUserId(String value) {
            copyOnWrite();
            ((IMPingMessage) this.instance).setUserId(value);
            return this;
        }

        public Builder clearUserId() {
            copyOnWrite();
            ((IMPingMessage) this.instance).clearUserId();
            return this;
        }

        public Builder setUserIdBytes(ByteString byteString) {
            copyOnWrite();
            ((IMPingMessage) this.instance).setUserIdBytes(byteString);
            return this;
        }
    }
}
