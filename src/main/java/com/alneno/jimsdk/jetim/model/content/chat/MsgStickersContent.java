/*
 * Describes a custom sticker message and keeps its data twice: as plain fields and as a
 * StickersMessage protobuf. The field constructor, reached through obtain, replaces null strings
 * with empty ones before building the protobuf, because protobuf string setters reject null. from
 * and the byte-array constructor go the other way: they parse the protobuf and copy its fields
 * out. Parcelling carries only the plain fields. The setters change only the plain fields, never
 * mStickersMessage.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.StringUtils;
import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.StickersMessage;
import com.alneno.imsdk.R;

/**
 * 自定义的表情
 */
public class MsgStickersContent extends MsgBaseContent implements Parcelable{

    private int width;
    private int height;
    private long size;
    private String id;
    private String name;
    private String thumbImg;
    private String img;
    private boolean isStickersSet;
    private StickersMessage mStickersMessage;


    public MsgStickersContent(String id, String name, String thumbImg, String img, int width, int height, long size, boolean isStickersSet) {
        super();
        this.width = width;
        this.height = height;
        this.size = size;
        // Each string is replaced with an empty one when null. For example, obtain(null, ...)
        // gives an empty getId() and an empty id inside the protobuf as well.
        this.id = id == null ? "" : id;
        this.name = name == null ? "" : name;
        this.thumbImg = thumbImg == null ? "" : thumbImg;
        this.img = img == null ? "" : img;
        this.isStickersSet = isStickersSet;
        // The protobuf is built once here from the normalized values. Later setters do not rebuild
        // it, so setStickersMessage is the only way to bring it back in step.
        mStickersMessage = StickersMessage.newBuilder()
                .setId(this.id)
                .setName(this.name)
                .setThumbImg(this.thumbImg)
                .setImg(this.img)
                .setWidth(this.width)
                .setHeight(this.height)
                .setSize(this.size)
                .setIsStickersSet(this.isStickersSet)
                .build();
    }

    public MsgStickersContent(){

    }

    public MsgStickersContent(byte[] data) {
        try {
            // A parse failure is caught and printed instead of thrown. The protobuf is then left
            // null, the numbers zero, the strings null and the flag false.
            mStickersMessage = StickersMessage.parseFrom(data);
            width = mStickersMessage.getWidth();
            height = mStickersMessage.getHeight();
            size = mStickersMessage.getSize();
            id = mStickersMessage.getId();
            name = mStickersMessage.getName();
            thumbImg = mStickersMessage.getThumbImg();
            img = mStickersMessage.getImg();
            isStickersSet = mStickersMessage.getIsStickersSet();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    public static MsgStickersContent obtain(String stickersId,
                                            String stickersName,
                                            String smallImgUrl,
                                            String imgUrl,
                                            int width,
                                            int height,
                                            long size,
                                            boolean isStickersSet) {
        // Forwards to the field constructor, so the same null-to-empty rule and protobuf build
        // apply.
        return new MsgStickersContent(stickersId, stickersName, smallImgUrl, imgUrl, width, height, size, isStickersSet);
    }

    @Override
    public String getLocalFilePath() {
        return null;
    }

    @Override
    public String getOrgFilePath() {
        // The base class's original and thumbnail paths are the remote img and thumbImg strings.
        // There is no local file, so getLocalFilePath returns null.
        return getImg();
    }

    @Override
    public String getThuFilePath() {
        return getThumbImg();
    }

    @Override
    public String getSimpleDisplayContent() {
        return StringUtils.getString(R.string.chat_quote_content_stickers);
    }

    /**
     * Same as the byte-array constructor, including the default-valued instance it leaves on bad
     * data.
     */
    public static MsgStickersContent from(byte[] data) {
        return new MsgStickersContent(data);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isStickersSet() {
        return isStickersSet;
    }

    public void setStickersSet(boolean stickersSet) {
        isStickersSet = stickersSet;
    }

    public StickersMessage getStickersMessage() {
        return mStickersMessage;
    }

    public void setStickersMessage(StickersMessage stickersMessage) {
        mStickersMessage = stickersMessage;
    }

    @Override
    public String toString() {
        // Concatenates each field after a decoded string constant. The appended empty literals add
        // nothing to the output.
        return StringDecoder._se_v1("").intern() + width + StringDecoder._se_v1("").intern()
                + height + StringDecoder._se_v1("").intern() + size
                + StringDecoder._se_v1("").intern() + id + ""
                + StringDecoder._se_v1("").intern() + name + ""
                + StringDecoder._se_v1("").intern() + thumbImg + ""
                + StringDecoder._se_v1("").intern() + img + ""
                + StringDecoder._se_v1("").intern() + isStickersSet
                + StringDecoder._se_v1("").intern() + mStickersMessage + "";
    }

    /**
     * Reads the base fields, then width, height, size, id, name, thumbImg, img and the flag byte,
     * in writeToParcel order. mStickersMessage is not part of the parcel, so an instance rebuilt
     * here starts with it null.
     */
    public MsgStickersContent(Parcel in) {
        super(in);
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        id = in.readString();
        name = in.readString();
        thumbImg = in.readString();
        img = in.readString();
        isStickersSet = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(thumbImg);
        dest.writeString(img);
        // The flag is written as one byte, 1 for true and 0 for false, and read back as true for
        // any non-zero value.
        dest.writeByte((byte) (isStickersSet ? 1 : 0));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MsgStickersContent> CREATOR = new Creator<MsgStickersContent>() {
        @Override
        public MsgStickersContent createFromParcel(Parcel source) {
            return new MsgStickersContent(source);
        }

        @Override
        public MsgStickersContent[] newArray(int size) {
            return new MsgStickersContent[size];
        }
    };

}
