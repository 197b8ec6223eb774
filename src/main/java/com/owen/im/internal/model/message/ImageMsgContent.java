/*
 * Carries an image message's width, height, size and paths, paired with an ImageMessage protobuf.
 * There are three ways to build one: parse received bytes, measure a local file, or take known
 * network values. The last two build the protobuf from the fields they have just set. setNetPath
 * also rebuilds it, but the plain setters touch only their field. A local image stores its full
 * local path as the protobuf name, and a parsed one reads that name back into netPath.
 */
package com.owen.im.internal.model.message;

import android.graphics.BitmapFactory;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.ImageMessage;

import java.io.File;

public class ImageMsgContent extends MsgContent {

    private int width;
    private int height;
    private String name;
    private long size;
    private String localPath;
    private String netPath;
    private String localThumbPath;
    private ImageMessage mImageMessage;

    /**
     * On a parse failure the exception is only printed, so the numbers stay 0 and mImageMessage
     * and netPath stay null. name, localPath and localThumbPath are never filled on this path.
     */
    public ImageMsgContent(byte[] mData) {
        try {
            mImageMessage = ImageMessage.parseFrom(mData);
            height = mImageMessage.getHeight();
            width = mImageMessage.getWidth();
            size = mImageMessage.getSize();
            netPath = mImageMessage.getName();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public ImageMsgContent(String localPath, String localThumbPath) {

        this.localPath = localPath;

        File file = new File(this.localPath);

        // Read only the image dimensions without decoding the bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        // When the file cannot be decoded, BitmapFactory sets outWidth and outHeight to -1, and
        // those values go into the message.
        width = options.outWidth;
        height = options.outHeight;
        name = file.getName();
        // File.length() returns 0 for a missing file, so size is 0 in that case.
        size = file.length();
        this.localThumbPath = localThumbPath;
        // The protobuf name gets the whole local path, not the bare file name kept in the name
        // field, and no IImg is set for a local image.
        mImageMessage = ImageMessage.newBuilder().setHeight(this.height).setWidth(this.width).setName(this.localPath).setSize(this.size).build();

    }

    /**
     * The net path goes into both netPath and the protobuf name, while localPath, name and
     * localThumbPath stay null.
     */
    public ImageMsgContent(int width, int height, long size, String netPath, String iImg) {
        this.width = width;
        this.height = height;
        this.size = size;
        this.netPath = netPath;
        mImageMessage = ImageMessage.newBuilder().setHeight(this.height).setWidth(this.width).setName(this.netPath).setIImg(iImg).setSize(this.size).build();
    }

    public static ImageMsgContent from(byte[] data) {
        return new ImageMsgContent(data);

    }

    public static ImageMsgContent obtain(int width, int height, long size, String netPath, String iImg) {
        return new ImageMsgContent(width, height, size, netPath, iImg);

    }

    public static ImageMsgContent obtain(String localPath, String localThumbPath) {

        return new ImageMsgContent(localPath, localThumbPath);
    }

    public int getHeight() {
        return height;
    }

    public ImageMessage getImageMessage() {
        return mImageMessage;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocalThumbPath() {
        return localThumbPath;
    }

    public String getName() {
        return name;
    }

    public String getNetPath() {
        return netPath;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocalThumbPath(String localThumbPath) {
        this.localThumbPath = localThumbPath;
    }

    /**
     * Unlike the other setters, this rebuilds the whole protobuf from the current width, height
     * and size plus the new netPath and iImg. A message that held a local path as its name then
     * carries the net path instead.
     */
    public void setNetPath(String netPath, String iImg) {
        this.netPath = netPath;
        mImageMessage = ImageMessage.newBuilder().setHeight(this.height).setWidth(this.width).setName(this.netPath).setIImg(iImg).setSize(this.size).build();
    }

    @Override
    public String toString() {
        // Each field is preceded by a label from StringDecoder._se_v1; localThumbPath is not
        // included.
        return StringDecoder._se_v1("").intern() + width + StringDecoder._se_v1("").intern() + height + StringDecoder._se_v1("").intern()
                + name + StringDecoder._se_v1("").intern() + size + StringDecoder._se_v1("").intern() + localPath + StringDecoder._se_v1("").intern()
                + netPath + StringDecoder._se_v1("").intern() + mImageMessage;
    }
}
