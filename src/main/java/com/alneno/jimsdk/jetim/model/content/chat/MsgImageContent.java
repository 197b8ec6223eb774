/*
 * Describes an image chat message and carries it across Parcel boundaries. Two factories build it.
 * obtain starts from a file on disk and fills the local paths, the byte length, the pixel bounds
 * and a MessageImageExt that mirrors the paths and file names. obtainCollect starts from an
 * already-uploaded URL and takes size and dimensions from the caller. The base-class path getters
 * map onto the local, origin and thumbnail fields. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alneno.imsdk.R;
import com.alneno.jimsdk.jetim.model.content.chat.ext.MessageImageExt;

import java.io.File;

public class MsgImageContent extends MsgBaseContent implements Parcelable {

    private String localPath;
    private String thumbLocalPath;
    private String originPath;
    private String thumbPath;
    private int width;
    private int height;
    private long size;
    private MessageImageExt ext;

    public MsgImageContent() {
        // Tags instances built through this constructor, including both factories, with element
        // type code 1 held by the base class.
        setElementType(1);
    }

    public static MsgImageContent obtain(File img, File thumbImg) {
        // A missing image yields null rather than an exception, so callers must null-check. The
        // thumbnail is optional: without it, only the thumbnail path and thumbnail name stay null.
        if (!FileUtils.isFileExists(img)) {
            return null;
        }
        MsgImageContent content = new MsgImageContent();
        content.setLocalPath(img.getPath());
        content.setThumbLocalPath(thumbImg != null ? thumbImg.getPath() : null);
        // Size is the file length in bytes, for example 204800 for a 200 KB file.
        content.setSize(img.length());
        // Only read the image bounds, without decoding the pixels
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(img.getPath(), options);
        // If the file cannot be decoded as an image, BitmapFactory reports -1 for the bounds, so
        // width and height become -1 instead of the call failing.
        content.setWidth(options.outWidth);
        content.setHeight(options.outHeight);
        // The ext repeats the paths and adds bare file names, for example a path ending in /p.jpg
        // gives the file name p.jpg.
        MessageImageExt ext = new MessageImageExt();
        ext.setLocalPath(img.getPath());
        ext.setFileName(img.getName());
        ext.setThumbLocalPath(thumbImg != null ? thumbImg.getPath() : null);
        ext.setThumbFileName(thumbImg != null ? thumbImg.getName() : null);
        content.setExt(ext);
        return content;
    }

    public static MsgImageContent obtainCollect(String originUrl, String smallPath, long size, int width,
                                                int height) {
        // A null or empty URL yields null. No local path or ext is set here, so getLocalFilePath
        // returns null and getExt returns null for collected images.
        if (TextUtils.isEmpty(originUrl)) {
            return null;
        }
        MsgImageContent content = new MsgImageContent();
        content.setOriginPath(originUrl);
        content.setThumbPath(smallPath);
        content.setSize(size);
        content.setWidth(width);
        content.setHeight(height);
        return content;
    }

    /**
     * Reads the base fields, then width, height, size, localPath, thumbLocalPath, thumbPath,
     * originPath and ext, matching writeToParcel. Reordering either side shifts every later field.
     */
    public MsgImageContent(Parcel in) {
        super(in);
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        localPath = in.readString();
        thumbLocalPath = in.readString();
        thumbPath = in.readString();
        originPath = in.readString();
        ext = in.readParcelable(MessageImageExt.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeString(localPath);
        dest.writeString(thumbLocalPath);
        dest.writeString(thumbPath);
        dest.writeString(originPath);
        dest.writeParcelable(ext, flags);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MsgImageContent> CREATOR = new Creator<MsgImageContent>() {
        @Override
        public MsgImageContent createFromParcel(Parcel source) {
            return new MsgImageContent(source);
        }

        @Override
        public MsgImageContent[] newArray(int size) {
            return new MsgImageContent[size];
        }
    };

    @Override
    public String getLocalFilePath() {
        return getLocalPath();
    }

    @Override
    public String getOrgFilePath() {
        return getOriginPath();
    }

    /**
     * The base class's thumbnail path is the remote thumbPath, not thumbLocalPath.
     */
    @Override
    public String getThuFilePath() {
        return getThumbPath();
    }

    @Override
    public String getSimpleDisplayContent() {
        return StringUtils.getString(R.string.chat_quote_content_image);
    }


    public MessageImageExt getExt() {
        return ext;
    }

    public void setExt(MessageImageExt ext) {
        this.ext = ext;
    }

    public String getThumbLocalPath() {
        return thumbLocalPath;
    }

    public void setThumbLocalPath(String thumbLocalPath) {
        this.thumbLocalPath = thumbLocalPath;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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
}
