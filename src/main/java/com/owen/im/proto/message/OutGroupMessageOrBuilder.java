/*
 * Declares the read-only view shared by OutGroupMessage and its Builder, so code can read uid,
 * nick, gid, reason, type, informSwitch and informUid from either one.
 */
package com.owen.im.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface OutGroupMessageOrBuilder extends

        MessageLiteOrBuilder {

    String getUid();

    ByteString
    getUidBytes();

    String getNick();

    ByteString
    getNickBytes();

    String getGid();

    ByteString
    getGidBytes();

    String getReason();

    ByteString
    getReasonBytes();

    int getType();

    int getInformSwitch();

    List<String>
    getInformUidList();

    int getInformUidCount();

    String getInformUid(int index);

    ByteString
    getInformUidBytes(int index);
}
