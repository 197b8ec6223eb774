/*
 * Holds a protobuf lite message with three string fields, a message id, a user id and a source, on
 * wire field numbers 1, 2 and 3. Callers cannot change an instance: the private setters are called
 * in this file only by the nested Builder, which copies its working instance before each write.
 * Decoding goes through the static parseFrom and parseDelimitedFrom overloads, which all hand
 * DEFAULT_INSTANCE to the inherited runtime helpers. The runtime then calls dynamicMethod to get
 * new instances, builders, the parser and the schema info. The static block reads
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

public final class IMOffLineMessage extends GeneratedMessageLite<IMOffLineMessage, IMOffLineMessage.Builder> implements IMOffLineMessageOrBuilder {
    /**
     * Wire field numbers. The declaration order here does not follow the numbering: user id is 2
     * and source is 3.
     */
    public static final int MSG_ID_FIELD_NUMBER = 1;
    public static final int SOURCE_FIELD_NUMBER = 3;
    public static final int USER_ID_FIELD_NUMBER = 2;
    /**
     * Shared empty prototype. Parsers, builders and the clear methods all start from it or read
     * it, so it must never be mutated.
     */
    private static final IMOffLineMessage DEFAULT_INSTANCE = new IMOffLineMessage();
    /**
     * Created lazily in GET_PARSER. It is volatile so that a thread seeing a non-null value also
     * sees a fully built parser.
     */
    private static volatile Parser<IMOffLineMessage> PARSER;
    /**
     * Backing storage for the fields. The setters reject null, so this class's own writes keep
     * them non-null.
     */
    private String msgId_ = "";
    private String source_ = "";
    private String userId_ = "";

    /**
     * Private, so instances come only from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE or a Builder.
     */
    private IMOffLineMessage() {
    }

    /**
     * Single hook the protobuf lite runtime calls to ask for type-specific pieces. No branch reads
     * arg0 or arg1, and any request not listed throws UnsupportedOperationException.
     */
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        Parser<IMOffLineMessage> parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new IMOffLineMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Returns the schema info the runtime uses to parse and serialize this type. It is
                // built from a string and an array of three entries, all produced by StringDecoder
                // and interned.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, StringDecoder._se_v1("").intern(), new Object[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking. The first read skips the lock once a parser exists. The
                // second read, inside the lock, stops two threads that both saw null from each
                // creating and publishing a parser.
                parser = PARSER;
                if (parser == null) {
                    synchronized (IMOffLineMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized (1), so the matching SET request has
                // nothing to store and returns null.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Gives back the same lazily created parser as GET_PARSER, reached through getParserForType.
     */
    public static Parser<IMOffLineMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static IMOffLineMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each parseFrom overload decodes one complete message by passing DEFAULT_INSTANCE to the
     * inherited static helper and casting the result. Malformed input raises
     * InvalidProtocolBufferException, and the stream variants can also raise IOException.
     */
    public static IMOffLineMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (IMOffLineMessage) parseFrom(DEFAULT_INSTANCE, byteString);
    }

    /**
     * Same decoding, with the extension registry passed through to the runtime.
     */
    public static IMOffLineMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (IMOffLineMessage) parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static IMOffLineMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (IMOffLineMessage) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static IMOffLineMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (IMOffLineMessage) parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static IMOffLineMessage parseFrom(InputStream inputStream) throws IOException {
        return (IMOffLineMessage) parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static IMOffLineMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (IMOffLineMessage) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first, so several messages can follow one another on one
     * stream. By protobuf convention it returns null if the stream is already at its end.
     */
    public static IMOffLineMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (IMOffLineMessage) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static IMOffLineMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (IMOffLineMessage) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static IMOffLineMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (IMOffLineMessage) parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static IMOffLineMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (IMOffLineMessage) parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static IMOffLineMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (IMOffLineMessage) parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static IMOffLineMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (IMOffLineMessage) parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    /**
     * Starts an empty builder from DEFAULT_INSTANCE. The cast is needed because createBuilder
     * returns the generic builder type.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Returns a builder that already holds prototype's field values. Later edits go to the
     * builder's own copy, not to prototype.
     */
    public static Builder newBuilder(IMOffLineMessage prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    static {
        // Registers the prototype so the runtime can find it by class, for example when it needs a
        // default instance of this type.
        GeneratedMessageLite.registerDefaultInstance(IMOffLineMessage.class, DEFAULT_INSTANCE);
    }

    public String getMsgId() {
        return this.msgId_;
    }

    /**
     * Encodes the string to UTF-8 on every call, so each call returns a fresh ByteString. Use
     * getMsgId when the text is enough.
     */
    public ByteString getMsgIdBytes() {
        return ByteString.copyFromUtf8(this.msgId_);
    }

    private void setMsgId(String value) {
        // Throws NullPointerException on null before anything is stored, because protobuf string
        // fields have no null state.
        value.getClass();
        this.msgId_ = value;
    }

    private void clearMsgId() {
        // Takes the value from the default instance, so a cleared field reads the same as one that
        // was never set.
        this.msgId_ = getDefaultInstance().getMsgId();
    }

    private void setMsgIdBytes(ByteString byteString) {
        // Throws IllegalArgumentException for bytes that are not valid UTF-8, before anything is
        // decoded or stored.
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.msgId_ = byteString.toStringUtf8();
    }

    public String getUserId() {
        return this.userId_;
    }

    public ByteString getUserIdBytes() {
        // Same per-call UTF-8 encoding as getMsgIdBytes.
        return ByteString.copyFromUtf8(this.userId_);
    }

    private void setUserId(String value) {
        // Same null check as setMsgId.
        value.getClass();
        this.userId_ = value;
    }

    private void clearUserId() {
        this.userId_ = getDefaultInstance().getUserId();
    }

    private void setUserIdBytes(ByteString byteString) {
        // Same UTF-8 validation as setMsgIdBytes.
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.userId_ = byteString.toStringUtf8();
    }

    public String getSource() {
        return this.source_;
    }

    public ByteString getSourceBytes() {
        return ByteString.copyFromUtf8(this.source_);
    }

    private void setSource(String value) {
        // Null is rejected here too, so source follows the same rule as the other two fields.
        value.getClass();
        this.source_ = value;
    }

    private void clearSource() {
        this.source_ = getDefaultInstance().getSource();
    }

    private void setSourceBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.source_ = byteString.toStringUtf8();
    }

    /**
     * Edits a private working instance that starts as DEFAULT_INSTANCE. Each mutator first calls
     * copyOnWrite, which gives the builder its own copy when the current instance is shared, and
     * then returns this for chaining.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<IMOffLineMessage, Builder> implements IMOffLineMessageOrBuilder {
        private Builder() {
            super(IMOffLineMessage.DEFAULT_INSTANCE);
        }

        public String getMsgId() {
            // Getters read the working instance directly and do not trigger a copy.
            return ((IMOffLineMessage) this.instance).getMsgId();
        }

        public ByteString getMsgIdBytes() {
            return ((IMOffLineMessage) this.instance).getMsgIdBytes();
        }

        public Builder setMsgId(String value) {
            // Must run before the write. Without it, the change could land on DEFAULT_INSTANCE or
            // on a message already built from this builder.
            copyOnWrite();
            ((IMOffLineMessage) this.instance).setMsgId(value);
            return this;
        }

        public Builder clearMsgId() {
            copyOnWrite();
            ((IMOffLineMessage) this.instance).clearMsgId();
            return this;
        }

        public Builder setMsgIdBytes(ByteString byteString) {
            copyOnWrite();
            ((IMOffLineMessage) this.instance).setMsgIdBytes(byteString);
            return this;
        }

        public String getUserId() {
            return ((IMOffLineMessage) this.instance).getUserId();
        }

        public ByteString getUserIdBytes() {
            return ((IMOffLineMessage) this.instance).getUserIdBytes();
        }

        public Builder setUserId(String value) {
            copyOnWrite();
            ((IMOffLineMessage) this.instance).setUserId(value);
            return this;
        }

        public Builder clearUserId() {
            copyOnWrite();
            ((IMOffLineMessage) this.instance).clearUserId();
            return this;
        }

        public Builder setUserIdBytes(ByteString byteString) {
            copyOnWrite();
            ((IMOffLineMessage) this.instance).setUserIdBytes(byteString);
            return this;
        }

        public String getSource() {
            return ((IMOffLineMessage) this.instance).getSource();
        }

        public ByteString getSourceBytes() {
            return ((IMOffLineMessage) this.instance).getSourceBytes();
        }

        public Builder setSource(String value) {
            copyOnWrite();
            ((IMOffLineMessage) this.instance).setSource(value);
            return this;
        }

        public Builder clearSource() {
            copyOnWrite();
            ((IMOffLineMessage) this.instance).clearSource();
            return this;
        }

        public Builder setSourceBytes(ByteString byteString) {
            copyOnWrite();
            ((IMOffLineMessage) this.instance).setSourceBytes(byteString);
            return this;
        }
    }
}
