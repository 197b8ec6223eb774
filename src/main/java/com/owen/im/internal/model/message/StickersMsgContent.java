/*
 * Sticker message content mirrored between plain fields and a StickersMessage protobuf. obtain
 * builds both from arguments, while from() parses received bytes and copies each protobuf field
 * out. The setters change only their plain field, so getStickersMessage still returns the message
 * as first built or parsed. Only setStickersMessage replaces it.
 */
package com.owen.im.internal.model.message;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.StickersMessage;

public class StickersMsgContent extends MsgContent {
    private int width;
    private int height;
    private long size;
    private String id;
    private String name;
    private String thumbImg;
    private String img;
    private boolean isStickersSet;
    private StickersMessage mStickersMessage;

    public StickersMsgContent(String id, String name, String thumbImg, String img, int width, int height, long size, boolean isStickersSet) {
        this.width = width;
        this.height = height;
        this.size = size;
        // Null strings become empty because protobuf-java builder setters throw
        // NullPointerException on null. As a result, the string getters never return null for
        // objects made this way.
        this.id = id == null ? "" : id;
        this.name = name == null ? "" : name;
        this.thumbImg = thumbImg == null ? "" : thumbImg;
        this.img = img == null ? "" : img;
        this.isStickersSet = isStickersSet;
        // Built once from the normalized fields; later setter calls do not update it.
        mStickersMessage = StickersMessage.newBuilder().setId(this.id).setName(this.name).
                setThumbImg(this.thumbImg).setImg(this.img).setWidth(this.width).setHeight(this.height).
                setSize(this.size).setIsStickersSet(this.isStickersSet).build();

    }

    /**
     * On invalid bytes only the stack trace prints. Strings stay null, numbers stay zero,
     * isStickersSet stays false and mStickersMessage stays null, so unlike the other constructor
     * the getters can return null here.
     */
    public StickersMsgContent(byte[] mData) {
        try {
            mStickersMessage = StickersMessage.parseFrom(mData);
            width = mStickersMessage.getWidth();
            height = mStickersMessage.getHeight();
            size = mStickersMessage.getSize();
            // Protobuf string getters return an empty string for unset fields, so after a
            // successful parse these are never null.
            id = mStickersMessage.getId();
            name = mStickersMessage.getName();
            thumbImg = mStickersMessage.getThumbImg();
            img = mStickersMessage.getImg();
            isStickersSet = mStickersMessage.getIsStickersSet();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    public static StickersMsgContent from(byte[] data) {
        return new StickersMsgContent(data);

    }

    public static StickersMsgContent obtain(String id, String name, String thumbImg, String img, int width, int height, long size, boolean isStickersSet) {

        return new StickersMsgContent(id, name, thumbImg, img, width, height, size, isStickersSet);
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public StickersMessage getStickersMessage() {
        return mStickersMessage;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public int getWidth() {
        return width;
    }

    public boolean isStickersSet() {
        return isStickersSet;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Replaces only the protobuf; the plain fields keep their earlier values.
     */
    public void setStickersMessage(StickersMessage stickersMessage) {
        this.mStickersMessage = stickersMessage;
    }

    public void setStickersSet(boolean stickersSet) {
        isStickersSet = stickersSet;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Joins every field plus the protobuf, each preceded by a label from StringDecoder._se_v1.
        return StringDecoder._se_v1("").intern() + width + StringDecoder._se_v1("").intern() + height + StringDecoder._se_v1("").intern() + size + StringDecoder._se_v1("").intern() + id + StringDecoder._se_v1("").intern() + name + StringDecoder._se_v1("").intern() + thumbImg + StringDecoder._se_v1("").intern() + img + StringDecoder._se_v1("").intern() + isStickersSet + StringDecoder._se_v1("").intern() + mStickersMessage;
    }
}
