/*
 * Describes a voice message by its local path, file name and duration, and wraps them in a
 * VoiceMessage protobuf whose name field holds the path. It is built either from a local file or
 * by parsing bytes, and setNetPath swaps the path in the protobuf for a remote one.
 */
package com.owen.im.internal.model.message;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.tool.MediaUtils;
import com.owen.im.proto.message.VoiceMessage;

import java.io.File;

public class VoiceMsgContent extends MsgContent {
    private String path;
    private long length;
    private String name;  // 文件名称
    private VoiceMessage mVoiceMessage;

    public VoiceMsgContent(String path) {
        this.path = path;
        this.name = new File(path).getName();
        // MediaUtils reads the duration from the file, and it is read again for the protobuf.
        this.length = MediaUtils.getVoiceLength(path);
        mVoiceMessage = VoiceMessage.newBuilder()
                .setLength(MediaUtils.getVoiceLength(path))
                .setName(path)
                .build();
    }

    public VoiceMsgContent(byte[] bytes) {
        try {
            // On invalid bytes only the trace is printed, and mVoiceMessage, path and length stay
            // null or zero; name is never set in this constructor.
            mVoiceMessage = VoiceMessage.parseFrom(bytes);
            this.path = mVoiceMessage.getName();
            this.length = mVoiceMessage.getLength();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public static VoiceMsgContent from(byte[] data) {
        return new VoiceMsgContent(data);
    }

    public static VoiceMsgContent obtain(String path) {
        return new VoiceMsgContent(path);
    }

    public long getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public VoiceMessage getVoiceMessage() {
        return mVoiceMessage;
    }

    public void setNetPath(String netPath) {
        // The local path field and the length source stay as they are; only the protobuf's name
        // changes to netPath.
        mVoiceMessage = VoiceMessage.newBuilder()
                .setLength(MediaUtils.getVoiceLength(path))
                .setName(netPath)
                .build();
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() + path + "" +
                StringDecoder._se_v1("").intern() + length +
                StringDecoder._se_v1("").intern() + name + "" +
                StringDecoder._se_v1("").intern() + mVoiceMessage + "";
    }
}
