/*
 * A protobuf-lite message with four fields: a uid string (1), an int status (2), a source string
 * (3) and an ext string (4). The class is immutable to callers because its setters are private.
 * Changes go through the nested Builder, which copies the wrapped instance before each write.
 * Parsing and builder creation pass DEFAULT_INSTANCE to the GeneratedMessageLite helpers, which
 * call dynamicMethod to get fresh instances, builders, the message info and the one shared parser.
 * The static initializer builds and registers the default instance, whose values the clear methods
 * restore.
 */
package com.owen.im.proto.message;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class UserPcLineStatus extends
        GeneratedMessageLite<UserPcLineStatus, UserPcLineStatus.Builder> implements
        UserPcLineStatusOrBuilder {
    /**
     * Strings begin as empty rather than null so the getters and their ByteString forms work on
     * any instance; status_ starts at Java's 0.
     */
    private UserPcLineStatus() {
        uid_ = "";
        source_ = "";
        ext_ = "";
    }

    public static final int UID_FIELD_NUMBER = 1;
    /**
     * Kept non-null: setUid refuses null and setUidBytes always assigns a decoded string.
     */
    private String uid_;

    @Override
    public String getUid() {
        return uid_;
    }

    @Override
    public ByteString getUidBytes() {
        // Builds a new UTF-8 ByteString on each call, since no encoded form is kept.
        return ByteString.copyFromUtf8(uid_);
    }

    /**
     * Refusing null keeps the non-null invariant that the getters rely on; use clearUid to reset.
     */
    private void setUid(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        uid_ = value;
    }

    private void clearUid() {

        // The default instance's uid is the empty string set in its constructor.
        uid_ = getDefaultInstance().getUid();
    }

    private void setUidBytes(ByteString value) {
        // Invalid UTF-8 makes this throw IllegalArgumentException before the field is touched, so
        // the old value survives a failed call.
        checkByteStringIsUtf8(value);
        uid_ = value.toStringUtf8();
    }

    public static final int STATUS_FIELD_NUMBER = 2;
    /**
     * Any int is accepted, with no range or sign check.
     */
    private int status_;

    @Override
    public int getStatus() {
        return status_;
    }

    private void setStatus(int value) {
        status_ = value;
    }

    private void clearStatus() {

        // Zero equals the value a new instance starts with, so a cleared status matches the
        // default.
        status_ = 0;
    }

    public static final int SOURCE_FIELD_NUMBER = 3;
    private String source_;

    @Override
    public String getSource() {
        return source_;
    }

    @Override
    public ByteString getSourceBytes() {
        return ByteString.copyFromUtf8(source_);
    }

    private void setSource(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        source_ = value;
    }

    private void clearSource() {

        source_ = getDefaultInstance().getSource();
    }

    private void setSourceBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        source_ = value.toStringUtf8();
    }

    public static final int EXT_FIELD_NUMBER = 4;
    private String ext_;

    @Override
    public String getExt() {
        return ext_;
    }

    @Override
    public ByteString getExtBytes() {
        return ByteString.copyFromUtf8(ext_);
    }

    private void setExt(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        ext_ = value;
    }

    private void clearExt() {

        ext_ = getDefaultInstance().getExt();
    }

    private void setExtBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        ext_ = value.toStringUtf8();
    }

    /**
     * Each overload parses into a new message using DEFAULT_INSTANCE as the type prototype; bad
     * input raises InvalidProtocolBufferException.
     */
    public static UserPcLineStatus parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserPcLineStatus parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserPcLineStatus parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserPcLineStatus parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserPcLineStatus parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserPcLineStatus parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end; read errors surface as IOException.
     */
    public static UserPcLineStatus parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserPcLineStatus parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length before the message bytes, so successive messages can share one
     * stream; returns null if the stream is already exhausted.
     */
    public static UserPcLineStatus parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserPcLineStatus parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserPcLineStatus parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserPcLineStatus parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * First write on the returned builder copies the default instance, so DEFAULT_INSTANCE itself
     * stays unchanged.
     */
    public static Builder newBuilder() {
        return
                (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Starts from the prototype's field values without modifying the prototype.
     */
    public static Builder newBuilder(
            UserPcLineStatus prototype) {
        return
                (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Wraps a mutable instance from GeneratedMessageLite.Builder; reads pass straight through, and
     * each setter returns this for chaining.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    UserPcLineStatus, Builder> implements
            UserPcLineStatusOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public String getUid() {
            return instance.getUid();
        }

        @Override
        public com.google.protobuf.ByteString
        getUidBytes() {
            return instance.getUidBytes();
        }

        public Builder setUid(
                String value) {
            // Without this copy, a setter called after build() would also change the message that
            // build() returned, since both share the instance.
            copyOnWrite();
            instance.setUid(value);
            return this;
        }

        public Builder clearUid() {
            copyOnWrite();
            instance.clearUid();
            return this;
        }

        public Builder setUidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUidBytes(value);
            return this;
        }


        @Override
        public int getStatus() {
            return instance.getStatus();
        }

        public Builder setStatus(int value) {
            copyOnWrite();
            instance.setStatus(value);
            return this;
        }

        public Builder clearStatus() {
            copyOnWrite();
            instance.clearStatus();
            return this;
        }


        @Override
        public String getSource() {
            return instance.getSource();
        }

        @Override
        public com.google.protobuf.ByteString
        getSourceBytes() {
            return instance.getSourceBytes();
        }

        public Builder setSource(
                String value) {
            copyOnWrite();
            instance.setSource(value);
            return this;
        }

        public Builder clearSource() {
            copyOnWrite();
            instance.clearSource();
            return this;
        }

        public Builder setSourceBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSourceBytes(value);
            return this;
        }


        @Override
        public String getExt() {
            return instance.getExt();
        }

        @Override
        public com.google.protobuf.ByteString
        getExtBytes() {
            return instance.getExtBytes();
        }

        public Builder setExt(
                String value) {
            copyOnWrite();
            instance.setExt(value);
            return this;
        }

        public Builder clearExt() {
            copyOnWrite();
            instance.clearExt();
            return this;
        }

        public Builder setExtBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setExtBytes(value);
            return this;
        }
    }

    /**
     * Dispatch point the lite runtime uses for creation, schema and parser requests; only the
     * listed MethodToInvoke values are supported.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserPcLineStatus();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // The info string and this objects array go to newMessageInfo together, and the
                // runtime reads them in step for parsing, serialization and equality, so their
                // order must stay matched.
                Object[] objects = new Object[] {
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern()};
                String info = StringDecoder._se_v1("").intern();
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Lazily creates the parser once under the class lock; PARSER is volatile so the
                // unlocked first check sees a fully constructed object.
                if (PARSER == null) {
                    synchronized (UserPcLineStatus.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<UserPcLineStatus>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always 1, so isInitialized is true for every instance; the SET case has nothing
                // to store.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Any MethodToInvoke value without a case above ends here.
        throw new UnsupportedOperationException();
    }


    private static final UserPcLineStatus DEFAULT_INSTANCE;

    static {
        // Runs at class load, before any static method can use DEFAULT_INSTANCE; registration lets
        // the runtime find the default by class.
        DEFAULT_INSTANCE = new UserPcLineStatus();
        GeneratedMessageLite.registerDefaultInstance(
                UserPcLineStatus.class, DEFAULT_INSTANCE);
    }

    public static UserPcLineStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserPcLineStatus> PARSER;

    public static Parser<UserPcLineStatus> parser() {
        // Returns the same parser as the GET_PARSER case, created on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
