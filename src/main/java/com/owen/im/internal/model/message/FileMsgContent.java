/*
 * Describes a file message built one of three ways: parsed from received protobuf bytes, built
 * from a local file path, or built from a known size, name and path. Each route keeps a
 * FileMessage protobuf alongside copies of its fields. The byte and path routes also keep a name
 * passed through MessageCacheUtil. setNetPath later swaps the path inside the protobuf only, so
 * getPath keeps returning the construction path while getFileMessage carries the new one.
 */
package com.owen.im.internal.model.message;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.internal.cache.MessageCacheUtil;
import com.owen.im.internal.cache.file.FileUtil;
import com.owen.im.proto.message.FileMessage;

import java.io.File;

/**
 * 文件
 */
public class FileMsgContent extends MsgContent {
    private FileMessage mFileMessage;
    private String path;
    private String name;
    /**
     * Name mapped by MessageCacheUtil.getFileName. Only the byte and path constructors set it.
     */
    private String noCacheName;
    private String type;
    private long size;

    public static FileMsgContent from(byte[] content) {
        return new FileMsgContent(content);
    }
    public static FileMsgContent obtain(long size, String name, String path) {
        return new FileMsgContent(size, name, path);
    }

    public static FileMsgContent obtain(String path) {
        return new FileMsgContent(path);
    }

    public FileMsgContent(byte[] content) {
        try {
            mFileMessage = FileMessage.parseFrom(content);
            path = mFileMessage.getPath();
            name = mFileMessage.getName();
            noCacheName = MessageCacheUtil.getFileName(name);
            type = mFileMessage.getType();
            size = mFileMessage.getSize();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public FileMsgContent(String path) {
        this.path = path;
        this.name = FileUtil.getFileName(path);
        noCacheName = MessageCacheUtil.getFileName(name);
        this.type = FileUtil.getFileType(name);
        File file = new File(path);
        // File.length returns 0 when the file does not exist, so a bad path yields a size of 0
        // rather than an error.
        this.size = file.length();
        mFileMessage = FileMessage.newBuilder().setPath(path).setName(name).setType(FileUtil.getFileType(name)).setSize(size).build();
    }

    /**
     * Stores only path, size and name. The type and noCacheName fields stay null here, even though
     * the protobuf gets a type derived from the name.
     */
    public FileMsgContent(long size, String name, String path) {
        this.path = path;
        this.size = size;
        this.name = name;
        mFileMessage = FileMessage.newBuilder().setPath(path).setName(name).setType(FileUtil.getFileType(name)).setSize(size).build();
    }

    /**
     * 设置远程路径下载地址
     * @param path
     */
    public void setNetPath(String path) {
        // Rebuilds the protobuf from the current name and size with the new path. The path field
        // itself is not updated.
        mFileMessage = FileMessage.newBuilder().setPath(path).setName(name).setType(FileUtil.getFileType(name)).setSize(size).build();
    }

    public FileMessage getFileMessage() {
        return mFileMessage;
    }

    public String getName() {
        return name;
    }

    public String getNoCacheName() {
        return noCacheName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setNoCacheName(String noCacheName) {
        this.noCacheName = noCacheName;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() +
                path + "" + StringDecoder._se_v1("").intern() +
                name + "" + StringDecoder._se_v1("").intern() +
                noCacheName + "" + StringDecoder._se_v1("").intern() +
                type + "" + StringDecoder._se_v1("").intern() +
                size + StringDecoder._se_v1("").intern() +
                mFileMessage + "";
    }
}
