/*
 * A protobuf-lite message with four fields: a user id string (1), an operation type string (2), an
 * int status (3) and an ext string (4). Outside code cannot change an instance, because the field
 * setters are private and only the nested Builder reaches them. The Builder calls copyOnWrite
 * before each change. The static parseFrom and parseDelimitedFrom overloads hand DEFAULT_INSTANCE
 * to the GeneratedMessageLite helpers, which call back into dynamicMethod for new instances,
 * builders, message info and the shared parser. DEFAULT_INSTANCE is built in the static
 * initializer, and every clear method restores its values.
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

public final class UserOperationStatus extends
        GeneratedMessageLite<UserOperationStatus, UserOperationStatus.Builder> implements
        UserOperationStatusOrBuilder {
    /**
     * String fields start empty, not null, so every getter and Bytes variant works on a fresh or
     * default instance; status_ keeps Java's default of 0.
     */
    private UserOperationStatus() {
        userId_ = "";
        operationType_ = "";
        ext_ = "";
    }

    public static final int USERID_FIELD_NUMBER = 1;
    /**
     * Never null: setUserId rejects null and setUserIdBytes always stores a decoded string.
     */
    private String userId_;

    @Override
    public String getUserId() {
        return userId_;
    }

    @Override
    public ByteString getUserIdBytes() {
        // Encodes the string again on every call; nothing is cached, so each call builds a new
        // ByteString.
        return ByteString.copyFromUtf8(userId_);
    }

    /**
     * Null is rejected up front so the field keeps its non-null invariant; clearUserId is the way
     * to reset it.
     */
    private void setUserId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        userId_ = value;
    }

    private void clearUserId() {

        // Reads the default instance's value, which the constructor set to the empty string.
        userId_ = getDefaultInstance().getUserId();
    }

    private void setUserIdBytes(ByteString value) {
        // Throws IllegalArgumentException on bytes that are not valid UTF-8, before the
        // assignment, so on bad input the field keeps its old value.
        checkByteStringIsUtf8(value);
        userId_ = value.toStringUtf8();
    }

    public static final int OPERATIONTYPE_FIELD_NUMBER = 2;
    private String operationType_;

    @Override
    public String getOperationType() {
        return operationType_;
    }

    @Override
    public ByteString getOperationTypeBytes() {
        return ByteString.copyFromUtf8(operationType_);
    }

    private void setOperationType(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        operationType_ = value;
    }

    private void clearOperationType() {

        operationType_ = getDefaultInstance().getOperationType();
    }

    private void setOperationTypeBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        operationType_ = value.toStringUtf8();
    }

    public static final int STATUS_FIELD_NUMBER = 3;
    /**
     * Plain int with no range check; negative values are stored as given.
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

        // Zero matches the value a freshly constructed instance holds, so a cleared status equals
        // the default.
        status_ = 0;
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
     * Every parseFrom overload uses DEFAULT_INSTANCE as the prototype for the result type;
     * malformed bytes raise InvalidProtocolBufferException.
     */
    public static UserOperationStatus parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserOperationStatus parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserOperationStatus parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserOperationStatus parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserOperationStatus parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserOperationStatus parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Stream variants read to end of input and also throw IOException for read failures.
     */
    public static UserOperationStatus parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserOperationStatus parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes, so several messages can be read in
     * turn from one stream; returns null when the stream is already at its end.
     */
    public static UserOperationStatus parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserOperationStatus parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserOperationStatus parseFrom(CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserOperationStatus parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts from the default instance; its first write copies, so DEFAULT_INSTANCE is
     * never changed.
     */
    public static Builder newBuilder() {
        return
                (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Seeds the builder with the prototype's field values, and the prototype is left as it was.
     */
    public static Builder newBuilder(
            UserOperationStatus prototype) {
        return
                (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Holds a mutable instance inherited from GeneratedMessageLite.Builder; getters read it
     * directly and setters return this for chaining.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    UserOperationStatus, Builder> implements
            UserOperationStatusOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public String getUserId() {
            return instance.getUserId();
        }

        @Override
        public com.google.protobuf.ByteString
        getUserIdBytes() {
            return instance.getUserIdBytes();
        }

        public Builder setUserId(
                String value) {
            // copyOnWrite must come before the write: after build() the instance is shared with
            // the built message, and without the copy this call would alter that message too.
            copyOnWrite();
            instance.setUserId(value);
            return this;
        }

        public Builder clearUserId() {
            copyOnWrite();
            instance.clearUserId();
            return this;
        }

        public Builder setUserIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserIdBytes(value);
            return this;
        }


        @Override
        public String getOperationType() {
            return instance.getOperationType();
        }

        @Override
        public com.google.protobuf.ByteString
        getOperationTypeBytes() {
            return instance.getOperationTypeBytes();
        }

        public Builder setOperationType(
                String value) {
            copyOnWrite();
            instance.setOperationType(value);
            return this;
        }

        public Builder clearOperationType() {
            copyOnWrite();
            instance.clearOperationType();
            return this;
        }

        public Builder setOperationTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setOperationTypeBytes(value);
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
     * The lite runtime calls this with a MethodToInvoke value instead of using reflection, and
     * each case supplies one piece of the message machinery.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserOperationStatus();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // newMessageInfo pairs the info string with this objects array for
                // DEFAULT_INSTANCE; the runtime uses the result to parse, serialize and compare
                // instances, so the array's order must match the info.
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
                // Double-checked locking builds the parser once on first request; the volatile
                // PARSER lets other threads see it fully built without taking the lock.
                if (PARSER == null) {
                    synchronized (UserOperationStatus.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<UserOperationStatus>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Returns 1 whatever the field values, so isInitialized reports true for every
                // instance; the SET case below therefore stores nothing.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Reached for any MethodToInvoke value not handled above.
        throw new UnsupportedOperationException();
    }


    private static final UserOperationStatus DEFAULT_INSTANCE;

    static {
        // The static initializer runs before any parseFrom or newBuilder call can read
        // DEFAULT_INSTANCE; registering it lets the runtime look it up by class.
        DEFAULT_INSTANCE = new UserOperationStatus();
        GeneratedMessageLite.registerDefaultInstance(
                UserOperationStatus.class, DEFAULT_INSTANCE);
    }

    public static UserOperationStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserOperationStatus> PARSER;

    public static Parser<UserOperationStatus> parser() {
        // Goes through getParserForType, which ends in the GET_PARSER case, so this always returns
        // the same lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
