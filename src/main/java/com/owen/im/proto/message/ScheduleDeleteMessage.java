/*
 * An immutable protobuf-lite message with six fields: three strings, two plain ints and a ChatType
 * enum held as its raw number. The private setters and clearers change only instances that a
 * Builder owns, and every Builder mutator calls copyOnWrite first, so a built message never
 * changes afterwards. The static parseFrom and parseDelimitedFrom overloads pass DEFAULT_INSTANCE
 * to GeneratedMessageLite as the prototype. The runtime reaches this class through dynamicMethod,
 * which hands out new instances, builders, schema info and a lazily created shared parser.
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

/**
 * 定时清理聊天记录
 */
public final class ScheduleDeleteMessage extends
        GeneratedMessageLite<ScheduleDeleteMessage, ScheduleDeleteMessage.Builder> implements
        ScheduleDeleteMessageOrBuilder {
    /**
     * The strings start as empty strings, so the getters never return null; the int fields keep
     * the Java default of 0.
     */
    private ScheduleDeleteMessage() {
        userId_ = "";
        userNick_ = "";
        peerUid_ = "";
    }

    private void setUserId(String value) {
        // getClass() throws NullPointerException on a null argument before the assignment, so a
        // null never reaches the field.
        value.getClass();

        userId_ = value;
    }

    private void clearUserId() {

        // Resets to the default instance's value, which its constructor set to an empty string.
        userId_ = getDefaultInstance().getUserId();
    }

    private void setUserIdBytes(ByteString value) {
        // Throws on bytes that are not valid UTF-8, so a bad input leaves the old value in place.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        userId_ = value.toStringUtf8();
    }

    @Override
    public String getUserNick() {
        return userNick_;
    }

    @Override
    public ByteString getUserNickBytes() {
        // Encodes the stored String again on every call instead of caching the bytes.
        return ByteString.copyFromUtf8(userNick_);
    }

    private void setUserNick(String value) {
        value.getClass();

        userNick_ = value;
    }

    private void clearUserNick() {

        userNick_ = getDefaultInstance().getUserNick();
    }

    private void setUserNickBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        userNick_ = value.toStringUtf8();
    }

    @Override
    public int getFreq() {
        return freq_;
    }

    /**
     * No range check, so negative values are stored as given.
     */
    private void setFreq(int value) {

        freq_ = value;
    }

    private void clearFreq() {

        freq_ = 0;
    }

    @Override
    public int getChatTypeValue() {
        // Returns the stored number as is, even one with no matching ChatType constant.
        return chatType_;
    }

    @Override
    public com.owen.im.proto.message.ChatType getChatType() {
        com.owen.im.proto.message.ChatType result = com.owen.im.proto.message.ChatType.forNumber(chatType_);
        // forNumber returns null for numbers without a constant; that case becomes UNRECOGNIZED.
        // For example, after setChatTypeValue(99) with no constant for 99, getChatType() gives
        // UNRECOGNIZED while getChatTypeValue() still gives 99.
        return result == null ? com.owen.im.proto.message.ChatType.UNRECOGNIZED : result;
    }

    /**
     * Accepts any int without validation, which keeps numbers the enum does not know.
     */
    private void setChatTypeValue(int value) {
        chatType_ = value;
    }

    private void setChatType(com.owen.im.proto.message.ChatType value) {
        chatType_ = value.getNumber();
    }

    private void clearChatType() {

        chatType_ = 0;
    }

    @Override
    public String getPeerUid() {
        return peerUid_;
    }

    @Override
    public ByteString getPeerUidBytes() {
        return ByteString.copyFromUtf8(peerUid_);
    }

    private void setPeerUid(String value) {
        value.getClass();

        peerUid_ = value;
    }

    private void clearPeerUid() {

        peerUid_ = getDefaultInstance().getPeerUid();
    }

    private void setPeerUidBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        peerUid_ = value.toStringUtf8();
    }

    @Override
    public int getType() {
        return type_;
    }

    private void setType(int value) {

        type_ = value;
    }

    private void clearType() {

        type_ = 0;
    }

    @Override
    public String getUserId() {
        return userId_;
    }

    @Override
    public ByteString getUserIdBytes() {
        return ByteString.copyFromUtf8(userId_);
    }

    /**
     * Each parseFrom overload hands the input to GeneratedMessageLite with DEFAULT_INSTANCE as the
     * prototype and throws InvalidProtocolBufferException on malformed data.
     */
    public static ScheduleDeleteMessage parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ScheduleDeleteMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleDeleteMessage parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ScheduleDeleteMessage parseFrom(ByteString data,
                                                ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleDeleteMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ScheduleDeleteMessage parseFrom(byte[] data,
                                                ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ScheduleDeleteMessage parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ScheduleDeleteMessage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix, then exactly that many bytes, so several messages can share
     * one stream; it returns null when the stream is already at its end.
     */
    public static ScheduleDeleteMessage parseDelimitedFrom(
            InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ScheduleDeleteMessage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ScheduleDeleteMessage parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ScheduleDeleteMessage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts from the default instance, with empty strings and zero numbers.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    /**
     * The builder starts with a copy of the prototype's field values; later edits go to that copy
     * and leave the prototype as it was.
     */
    public static Builder newBuilder(ScheduleDeleteMessage prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }
    /**
     * Field numbers are the tags used on the wire; changing one makes already serialized data
     * decode into a different field.
     */
    public static final int USER_ID_FIELD_NUMBER = 1;
    public static final int USER_NICK_FIELD_NUMBER = 2;
    public static final int FREQ_FIELD_NUMBER = 3;
    public static final int CHAT_TYPE_FIELD_NUMBER = 4;
    public static final int PEER_UID_FIELD_NUMBER = 5;
    public static final int TYPE_FIELD_NUMBER = 6;

    /**
     * It is declared above the static block, so it already exists when the block registers it.
     */
    private static final ScheduleDeleteMessage DEFAULT_INSTANCE = new ScheduleDeleteMessage();

    static {
        // Registration lets the protobuf runtime find the default instance by class, for example
        // when it parses without a parser from this class.
        GeneratedMessageLite.registerDefaultInstance(ScheduleDeleteMessage.class, DEFAULT_INSTANCE);
    }

    public static ScheduleDeleteMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ScheduleDeleteMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * These fields are not final; only the private setters and clearers change them, and only
     * through a Builder.
     */
    private String userId_;

    private String userNick_;

    private int freq_;

    private int chatType_;

    private String peerUid_;

    private int type_;

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The protobuf runtime calls this hook to get objects of this type instead of using
        // reflection.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh instance with default values, which the runtime fills while parsing or
                // uses as the copy in copyOnWrite.
                return new ScheduleDeleteMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // The object array and the info string are produced at run time by decoder calls
                // and interned; newMessageInfo combines them into the schema the runtime uses to
                // read, write and compare the fields.
                Object[] objects = new Object[]{
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern(),
                };
                String info = StringDecoder._se_v1("")
                        .intern();
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile field is read once into a local, then
                // checked again under the class lock. This way concurrent first calls create a
                // single parser, and other threads see it fully built.
                Parser<ScheduleDeleteMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ScheduleDeleteMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ScheduleDeleteMessage>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports initialized, so isInitialized checks never fail for this type.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                // Nothing is stored, since the answer is fixed at 1.
                return null;
            }
        }
        // Reached for any MethodToInvoke value the switch does not handle.
        throw new UnsupportedOperationException();
    }
    /**
     * Stays null until the first GET_PARSER request and is then shared by all callers.
     */
    private static volatile Parser<ScheduleDeleteMessage> PARSER;

    /**
     * Holds a working instance; each mutator calls copyOnWrite before changing it, so messages
     * already returned by build() keep their values.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ScheduleDeleteMessage, Builder> implements
            ScheduleDeleteMessageOrBuilder {
        private Builder() {
            // Starts from the default instance; the first mutator replaces it with a private copy
            // before writing.
            super(DEFAULT_INSTANCE);
        }
        @Override
        public String getUserId() {
            // Getters read the current instance directly and never trigger a copy.
            return instance.getUserId();
        }

        /**
         * <code>string userId = 1;</code>
         * @return The bytes for userId.
         */
        @Override
        public ByteString
        getUserIdBytes() {
            return instance.getUserIdBytes();
        }
        public Builder setUserId(
                String value) {
            // copyOnWrite must come before the change; without it, a message returned from an
            // earlier build() would change along with the builder.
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
                ByteString value) {
            copyOnWrite();
            // If the bytes are not valid UTF-8 this throws after the copy, and the builder's field
            // keeps its previous value.
            instance.setUserIdBytes(value);
            return this;
        }


        /**
         * <code>string userNick = 2;</code>
         * @return The userNick.
         */
        @Override
        public String getUserNick() {
            return instance.getUserNick();
        }
        /**
         * <code>string userNick = 2;</code>
         * @return The bytes for userNick.
         */
        @Override
        public ByteString
        getUserNickBytes() {
            return instance.getUserNickBytes();
        }
        /**
         * <code>string userNick = 2;</code>
         * @param value The userNick to set.
         * @return This builder for chaining.
         */
        public Builder setUserNick(
                String value) {
            copyOnWrite();
            instance.setUserNick(value);
            return this;
        }
        /**
         * <code>string userNick = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearUserNick() {
            copyOnWrite();
            instance.clearUserNick();
            return this;
        }
        /**
         * <code>string userNick = 2;</code>
         * @param value The bytes for userNick to set.
         * @return This builder for chaining.
         */
        public Builder setUserNickBytes(
                ByteString value) {
            copyOnWrite();
            // Same UTF-8 check as setUserIdBytes; invalid bytes throw and leave userNick
            // unchanged.
            instance.setUserNickBytes(value);
            return this;
        }


        /**
         * @return The freq.
         */
        @Override
        public int getFreq() {
            return instance.getFreq();
        }
        /**
         * @param value The freq to set.
         * @return This builder for chaining.
         */
        public Builder setFreq(int value) {
            copyOnWrite();
            // Any int is stored as given; the message adds no range check.
            instance.setFreq(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearFreq() {
            copyOnWrite();
            instance.clearFreq();
            return this;
        }


        /**
         * <code>.ChatType chatType = 4;</code>
         * @return The enum numeric value on the wire for chatType.
         */
        @Override
        public int getChatTypeValue() {
            return instance.getChatTypeValue();
        }
        /**
         * <code>.ChatType chatType = 4;</code>
         * @param value The enum numeric value on the wire for chatType to set.
         * @return This builder for chaining.
         */
        public Builder setChatTypeValue(int value) {
            copyOnWrite();
            // Stores the raw number, so a value with no ChatType constant survives and later reads
            // back as UNRECOGNIZED.
            instance.setChatTypeValue(value);
            return this;
        }
        /**
         * <code>.ChatType chatType = 4;</code>
         * @return The chatType.
         */
        @Override
        public com.owen.im.proto.message.ChatType getChatType() {
            return instance.getChatType();
        }
        /**
         * <code>.ChatType chatType = 4;</code>
         * @param value The chatType to set.
         * @return This builder for chaining.
         */
        public Builder setChatType(com.owen.im.proto.message.ChatType value) {
            copyOnWrite();
            instance.setChatType(value);
            return this;
        }
        /**
         * <code>.ChatType chatType = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearChatType() {
            copyOnWrite();
            instance.clearChatType();
            return this;
        }


        /**
         * <code>string peerUid = 5;</code>
         * @return The peerUid.
         */
        @Override
        public String getPeerUid() {
            return instance.getPeerUid();
        }
        /**
         * <code>string peerUid = 5;</code>
         * @return The bytes for peerUid.
         */
        @Override
        public ByteString
        getPeerUidBytes() {
            return instance.getPeerUidBytes();
        }
        /**
         * <code>string peerUid = 5;</code>
         * @param value The peerUid to set.
         * @return This builder for chaining.
         */
        public Builder setPeerUid(
                String value) {
            copyOnWrite();
            instance.setPeerUid(value);
            return this;
        }
        /**
         * <code>string peerUid = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearPeerUid() {
            copyOnWrite();
            instance.clearPeerUid();
            return this;
        }
        /**
         * <code>string peerUid = 5;</code>
         * @param value The bytes for peerUid to set.
         * @return This builder for chaining.
         */
        public Builder setPeerUidBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 throws here, and peerUid keeps its earlier value.
            instance.setPeerUidBytes(value);
            return this;
        }


        /**
         * @return The type.
         */
        @Override
        public int getType() {
            return instance.getType();
        }
        /**
         * @param value The type to set.
         * @return This builder for chaining.
         */
        public Builder setType(int value) {
            copyOnWrite();
            // Stored as a plain int with no validation, separate from the chatType enum.
            instance.setType(value);
            return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }
    }
}
