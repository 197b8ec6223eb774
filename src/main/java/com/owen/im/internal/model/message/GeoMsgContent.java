/*
 * Carries a location message: coordinates as strings, a place name and details, and a snapshot
 * image path with its pixel size. It can be parsed from protobuf bytes, built from values with the
 * image size read from the file, or restored from a Parcel when passed between Android components.
 * The GEOMessage protobuf is built alongside the fields, and setNetPath swaps only its image path.
 */
package com.owen.im.internal.model.message;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringDecoder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.owen.im.proto.message.GEOMessage;

/**
 * 地理位置
 */
public class GeoMsgContent extends MsgContent implements Parcelable {
    private String lat;
    private String lng;
    private String name;
    private String details;
    private int width;
    private int height;
    //图片地址
    private String path;
    private GEOMessage mGEOMessage;

    public static GeoMsgContent from(byte[] content) {
        return new GeoMsgContent(content);
    }

    public static GeoMsgContent obtain(String lat, String lng, String name, String details, String path) {
        return new GeoMsgContent(lat, lng, name, details, path);
    }

    /**
     * Unparseable bytes are logged. Strings then stay null and sizes stay 0.
     */
    private GeoMsgContent(byte[] content) {
        try {
            mGEOMessage = GEOMessage.parseFrom(content);
            lat = mGEOMessage.getLat();
            lng = mGEOMessage.getLng();
            name = mGEOMessage.getName();
            details = mGEOMessage.getDetails();
            width = mGEOMessage.getCWidth();
            height = mGEOMessage.getCHeight();
            path = mGEOMessage.getCImg();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    private GeoMsgContent(String lat, String lng, String name, String details, String path) {
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.details = details;
        this.path = path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image header: with inJustDecodeBounds set, decodeFile allocates no bitmap
        // and just fills outWidth and outHeight. If the file can't be decoded, these are -1, and
        // that value goes into the protobuf.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        this.width = options.outWidth;
        this.height = options.outHeight;
        mGEOMessage = GEOMessage.newBuilder().setLat(lat).setCImg(path).setCHeight(height).setCWidth(width).setLng(lng).setName(name).setDetails(details).build();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: lat, lng, name, details, width,
     * height, path. Changing either side alone corrupts restored objects. The protobuf is not
     * parceled, so a restored instance returns null from getGEOMessage until setNetPath is called.
     */
    public GeoMsgContent(Parcel in) {
        lat = in.readString();
        lng = in.readString();
        name = in.readString();
        details = in.readString();
        width = in.readInt();
        height = in.readInt();
        path = in.readString();
    }

    /**
     * 设置远程地址
     * @param path
     */
    public void setNetPath(String path) {
        // Rebuilds the protobuf with the new image path. The path field keeps the value set at
        // construction.
        mGEOMessage = GEOMessage.newBuilder().setLat(lat).setCImg(path).setCHeight(height).setCWidth(width).setLng(lng).setName(name).setDetails(details).build();
    }

    public String getDetails() {
        return details;
    }

    public GEOMessage getGEOMessage() {
        return mGEOMessage;
    }

    public int getHeight() {
        return height;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() +
                lat + "" + StringDecoder._se_v1("").intern() +
                lng + "" + StringDecoder._se_v1("").intern() +
                name + "" + StringDecoder._se_v1("").intern() +
                details + "" + StringDecoder._se_v1("").intern() +
                width + StringDecoder._se_v1("").intern() +
                height + StringDecoder._se_v1("").intern() +
                path + "" + StringDecoder._se_v1("").intern() +
                mGEOMessage + "";
    }

    public static final Creator<GeoMsgContent> CREATOR = new Creator<GeoMsgContent>() {
        @Override
        public GeoMsgContent createFromParcel(Parcel in) {
            return new GeoMsgContent(in);
        }

        @Override
        public GeoMsgContent[] newArray(int size) {
            return new GeoMsgContent[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(name);
        dest.writeString(details);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(path);
    }
}
