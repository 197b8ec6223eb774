/*
 * Holds a lite protobuf message with four string fields (uid, nick, gid, reason), two int fields
 * (type, informSwitch) and a repeated string field, informUid. Outside code reads values through
 * the public getters and changes them only through Builder. Each Builder setter calls copyOnWrite
 * and then the matching private mutator on the builder's own instance, so a message already handed
 * out is left alone. The static parseFrom overloads pass DEFAULT_INSTANCE to GeneratedMessageLite.
 * The library then calls back into dynamicMethod to create instances, builders, the schema and the
 * shared parser.
 */
package com.owen.im.proto.message;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.nio.ByteBuffer;
import java.util.List;

public final class OutGroupMessage extends
        GeneratedMessageLite<OutGroupMessage,
        OutGroupMessage.Builder> implements
        OutGroupMessageOrBuilder {
    /**
     * Every string field starts as "" and the list starts as the shared empty immutable list, so
     * the getters never return null. DEFAULT_INSTANCE is made with this constructor, which is why
     * the clear methods restore exactly these values.
     */
    private OutGroupMessage() {
        nick_ = "";
        gid_ = "";
        reason_ = "";
        informUid_ = emptyProtobufList();
        uid_ = "";
    }

    /**
     * Field numbers identify each field on the wire, running from 1 to 7 in declaration order;
     * changing one breaks compatibility with data already encoded.
     */
    public static final int UID_FIELD_NUMBER = 1;
    private String uid_;

    @Override
    public String getUid() {
        return uid_;
    }

    @Override
    public ByteString
    getUidBytes() {
        // Encodes a fresh ByteString on every call; nothing is cached, so repeated calls repeat
        // the UTF-8 encoding.
        return ByteString.copyFromUtf8(uid_);
    }

    private void setUid(
            String value) {
        // Null is rejected with NullPointerException rather than stored, so uid_ is never null;
        // use clearUid to empty the field.
        if (value == null) {
            throw new NullPointerException();
        }

        uid_ = value;
    }

    private void clearUid() {
        // Resets to the default instance's value, which is "" from the private constructor.
        uid_ = getDefaultInstance().getUid();
    }

    private void setUidBytes(
            ByteString value) {
        // Throws IllegalArgumentException on bytes that are not valid UTF-8 before anything is
        // assigned, so uid_ keeps its old value on bad input.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        uid_ = value.toStringUtf8();
    }

    /**
     * nick, gid and reason below follow the same rules as uid: null setters throw, clear restores
     * "", and byte setters validate UTF-8 before assigning.
     */
    public static final int NICK_FIELD_NUMBER = 2;
    private String nick_;

    @Override
    public String getNick() {
        return nick_;
    }

    @Override
    public ByteString
    getNickBytes() {
        return ByteString.copyFromUtf8(nick_);
    }

    private void setNick(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        nick_ = value;
    }

    private void clearNick() {
        nick_ = getDefaultInstance().getNick();
    }

    private void setNickBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        nick_ = value.toStringUtf8();
    }

    public static final int GID_FIELD_NUMBER = 3;
    private String gid_;

    @Override
    public String getGid() {
        return gid_;
    }

    @Override
    public ByteString
    getGidBytes() {
        return ByteString.copyFromUtf8(gid_);
    }

    private void setGid(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        gid_ = value;
    }

    private void clearGid() {
        gid_ = getDefaultInstance().getGid();
    }

    private void setGidBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        gid_ = value.toStringUtf8();
    }

    public static final int REASON_FIELD_NUMBER = 4;
    private String reason_;

    @Override
    public String getReason() {
        return reason_;
    }

    @Override
    public ByteString
    getReasonBytes() {
        return ByteString.copyFromUtf8(reason_);
    }

    private void setReason(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        reason_ = value;
    }

    private void clearReason() {
        reason_ = getDefaultInstance().getReason();
    }

    private void setReasonBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        reason_ = value.toStringUtf8();
    }

    public static final int TYPE_FIELD_NUMBER = 5;
    /**
     * Plain int with no range check: any value passes through setType, and clearType sets it back
     * to 0, which matches the default.
     */
    private int type_;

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

    public static final int INFORM_SWITCH_FIELD_NUMBER = 6;
    /**
     * Like type_, any int is accepted and clearing returns it to 0.
     */
    private int informSwitch_;

    @Override
    public int getInformSwitch() {
        return informSwitch_;
    }

    private void setInformSwitch(int value) {

        informSwitch_ = value;
    }

    private void clearInformSwitch() {

        informSwitch_ = 0;
    }

    public static final int INFORM_UID_FIELD_NUMBER = 7;
    /**
     * Starts as the shared empty immutable list, so every mutator must call
     * ensureInformUidIsMutable before writing to it.
     */
    private Internal.ProtobufList<String> informUid_;

    @Override
    public List<String>
    getInformUidList() {
        // Returns the internal list itself; Builder wraps it in an unmodifiable view before
        // exposing it.
        return informUid_;
    }

    @Override
    public int getInformUidCount() {
        return informUid_.size();
    }

    @Override
    public String getInformUid(int index) {
        // An index outside 0 to getInformUidCount() - 1 throws IndexOutOfBoundsException from the
        // list.
        return informUid_.get(index);
    }

    @Override
    public ByteString
    getInformUidBytes(int index) {
        return ByteString.copyFromUtf8(informUid_.get(index));
    }

    private void ensureInformUidIsMutable()

    {
        // Copy on first write: when the current list cannot be modified, such as the shared empty
        // list, it is replaced with a mutable copy holding the same elements, and later writes go
        // to that copy.
        Internal.ProtobufList<String> tmp = informUid_;
        if (!tmp.isModifiable()) {
            informUid_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setInformUid(
            int index, String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        ensureInformUidIsMutable();
        // set only replaces an existing element and never grows the list; for example, on a list
        // of 2 elements, index 2 throws.
        informUid_.set(index, value);
    }

    @SuppressWarnings("unused")
    private void addInformUid(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        ensureInformUidIsMutable();
        informUid_.add(value);
    }

    @SuppressWarnings("unused")
    private void addAllInformUid(
            Iterable<String> values) {
        ensureInformUidIsMutable();
        // AbstractMessageLite.addAll throws NullPointerException when an element of values is
        // null.
        com.google.protobuf.AbstractMessageLite.addAll(
                values, informUid_);
    }

    private void clearInformUid() {
        // Swaps in the empty immutable list instead of clearing in place, so a list returned
        // earlier by getInformUidList keeps its contents.
        informUid_ = emptyProtobufList();
    }

    private void addInformUidBytes(
            ByteString value) {
        // Validation comes before ensureInformUidIsMutable, so invalid bytes throw without copying
        // or changing the list.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureInformUidIsMutable();
        informUid_.add(value.toStringUtf8());
    }

    /**
     * Each parseFrom overload decodes a complete message from its input and throws
     * InvalidProtocolBufferException on malformed data; the overloads that take a registry pass it
     * on for extension lookup.
     */
    public static OutGroupMessage parseFrom(
            ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static OutGroupMessage parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OutGroupMessage parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static OutGroupMessage parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OutGroupMessage parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static OutGroupMessage parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OutGroupMessage parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static OutGroupMessage parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static OutGroupMessage parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix and then that many bytes, so several messages can share one
        // stream; it returns null when the stream is already at its end.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static OutGroupMessage parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static OutGroupMessage parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static OutGroupMessage parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the default values; the prototype overload below starts from a copy of the
        // given message's values instead.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(OutGroupMessage prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    OutGroupMessage, Builder> implements
            OutGroupMessageOrBuilder {
        // Construct using com.owen.im.proto.message.OutGroupMessage.newBuilder()
        private Builder() {
            // The builder's instance begins as DEFAULT_INSTANCE; copyOnWrite replaces it with a
            // mutable copy before the first change, so the shared default is never written.
            super(DEFAULT_INSTANCE);
        }


        @Override
        public String getUid() {
            return instance.getUid();
        }

        @Override
        public ByteString
        getUidBytes() {
            return instance.getUidBytes();
        }

        public Builder setUid(
                String value) {
            // copyOnWrite must run before the private setter; without it the write would land on
            // an instance that may be shared, such as DEFAULT_INSTANCE or a message already built.
            copyOnWrite();
            instance.setUid(value);
            return this;
        }

        public Builder setUidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUidBytes(value);
            return this;
        }


        @Override
        public String getNick() {
            return instance.getNick();
        }

        @Override
        public ByteString
        getNickBytes() {
            return instance.getNickBytes();
        }

        public Builder setNick(
                String value) {
            copyOnWrite();
            instance.setNick(value);
            return this;
        }

        public Builder setNickBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNickBytes(value);
            return this;
        }


        @Override
        public String getGid() {
            return instance.getGid();
        }

        @Override
        public ByteString
        getGidBytes() {
            return instance.getGidBytes();
        }

        public Builder setGid(
                String value) {
            copyOnWrite();
            instance.setGid(value);
            return this;
        }

        public Builder setGidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setGidBytes(value);
            return this;
        }


        @Override
        public String getReason() {
            return instance.getReason();
        }

        @Override
        public ByteString
        getReasonBytes() {
            return instance.getReasonBytes();
        }

        public Builder setReason(
                String value) {
            copyOnWrite();
            instance.setReason(value);
            return this;
        }

        public Builder setReasonBytes(
                ByteString value) {
            copyOnWrite();
            instance.setReasonBytes(value);
            return this;
        }


        @Override
        public int getType() {
            return instance.getType();
        }

        public Builder setType(int value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }


        @Override
        public int getInformSwitch() {
            return instance.getInformSwitch();
        }

        public Builder setInformSwitch(int value) {
            copyOnWrite();
            instance.setInformSwitch(value);
            return this;
        }


        @Override
        public java.util.List<String>
        getInformUidList() {
            // The unmodifiable wrapper stops callers from editing the list directly and skipping
            // copyOnWrite.
            return java.util.Collections.unmodifiableList(
                    instance.getInformUidList());
        }

        @Override
        public int getInformUidCount() {
            return instance.getInformUidCount();
        }

        @Override
        public String getInformUid(int index) {
            return instance.getInformUid(index);
        }

        @Override
        public ByteString
        getInformUidBytes(int index) {
            return instance.getInformUidBytes(index);
        }

        public Builder setInformUid(
                int index, String value) {
            copyOnWrite();
            // Goes through the same index rule as the message's setInformUid, so it can replace an
            // element but cannot append one.
            instance.setInformUid(index, value);
            return this;
        }


        public Builder addAllInformUid(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllInformUid(values);
            return this;
        }

        @SuppressWarnings("WeakerAccess")
        public Builder addInformUid(String value) {
            copyOnWrite();
            instance.addInformUid(value);
            return this;
        }

        @SuppressWarnings("WeakerAccess")
        public Builder addInformUidBytes(ByteString value) {
            copyOnWrite();
            instance.addInformUidBytes(value);
            return this;
        }


        public Builder clearUid() {
            copyOnWrite();
            instance.clearUid();
            return this;
        }

        public Builder clearNick() {
            copyOnWrite();
            instance.clearNick();
            return this;
        }

        public Builder clearGid() {
            copyOnWrite();
            instance.clearGid();
            return this;
        }

        public Builder clearReason() {
            copyOnWrite();
            instance.clearReason();
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        public Builder clearInformSwitch() {
            copyOnWrite();
            instance.clearInformSwitch();
            return this;
        }

        public Builder clearInformUid() {
            copyOnWrite();
            instance.clearInformUid();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.owen.im.proto.message.OutGroupMessage)
    }

    @Override
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Hook the lite runtime calls to reach class-specific behaviour; each case returns what
        // that MethodToInvoke asks for.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new OutGroupMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // The objects array and info string are passed to newMessageInfo, which the
                // library uses as the schema for encoding and parsing; their values are whatever
                // StringDecoder returns, interned.
                Object[] objects = new Object[]{
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern(),
                        StringDecoder._se_v1("").intern(),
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
                // Double-checked locking on the volatile PARSER: the first caller creates the
                // parser under the class lock, and later calls read the field without locking.
                com.google.protobuf.Parser<OutGroupMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (OutGroupMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new DefaultInstanceBasedParser<OutGroupMessage>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Reports every instance as initialized; the SET case below ignores its argument
                // because nothing needs to be remembered.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Any MethodToInvoke not handled above is unsupported.
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:com.owen.im.proto.message.OutGroupMessage)
    private static final OutGroupMessage DEFAULT_INSTANCE;

    static {
        // Registering the default instance lets the library look it up by class; it must exist
        // before parseFrom, newBuilder or getDefaultInstance run.
        OutGroupMessage defaultInstance = new OutGroupMessage();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                OutGroupMessage.class, defaultInstance);
    }

    public static OutGroupMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<OutGroupMessage> PARSER;

    public static com.google.protobuf.Parser<OutGroupMessage> parser() {
        // getParserForType reaches the GET_PARSER case of dynamicMethod, so this returns the same
        // lazily created shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
