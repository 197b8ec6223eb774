/*
 * Describes a file attachment in a chat message, with paths, names, an extension type, a byte size
 * and a MessageFileExt. obtain builds one from a file that exists on disk, reading its size and
 * extension from it. obtainCollect builds one from a path string and a size supplied by the
 * caller, without touching the disk. Parcel data puts the base element type first and the fields
 * in the order writeToParcel writes them, which both the Parcel constructor and readFromParcel
 * follow.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.owen.im.internal.cache.MessageCacheUtil;
import com.alneno.imsdk.R;
import com.alneno.jimsdk.jetim.model.content.chat.ext.MessageFileExt;

import java.io.File;

public class MsgFileContent extends MsgBaseContent implements Parcelable {
    private String localPath;
    private String originPath;
    private String name;
    private String noCacheName;

    private String type;
    private long size;
    private MessageFileExt ext;

    public MsgFileContent() {
        // element type of a file message
        this.setElementType(5);
    }

    /**
     * The element type comes from the parcel here, not the fixed 5 of the default constructor. ext
     * is read with MessageFileExt's class loader to match writeParcelable.
     */
    public MsgFileContent(Parcel in) {
        super(in);
        this.localPath = in.readString();
        this.originPath = in.readString();
        this.name = in.readString();
        this.noCacheName = in.readString();
        this.type = in.readString();
        this.size = in.readLong();
        this.ext = in.readParcelable(MessageFileExt.class.getClassLoader());
    }

    public static final Creator<MsgFileContent> CREATOR = new Creator<MsgFileContent>() {
        @Override
        public MsgFileContent createFromParcel(Parcel in) {
            return new MsgFileContent(in);
        }

        @Override
        public MsgFileContent[] newArray(int size) {
            return new MsgFileContent[size];
        }
    };

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNoCacheName() {
        return noCacheName;
    }

    public void setNoCacheName(String noCacheName) {
        this.noCacheName = noCacheName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public MessageFileExt getExt() {
        return ext;
    }

    public void setExt(MessageFileExt ext) {
        this.ext = ext;
    }

    /**
     * Returns null when localPath does not name an existing file. Otherwise name keeps the
     * caller's noCacheName, and the noCacheName field is replaced by MessageCacheUtil.getFileName
     * of it. size is the file length in bytes and type is the extension without the dot, so
     * /sdcard/a/report.pdf gives pdf.
     */
    public static MsgFileContent obtain(String noCacheName, String localPath) {
        boolean fileExists = FileUtils.isFileExists(localPath);
        if (!fileExists) {
            return null;
        }
        MsgFileContent file = new MsgFileContent();
        file.setLocalPath(localPath);
        File ff = new File(localPath);
        file.setName(noCacheName);
        file.setSize(ff.length());
        String extension = FileUtils.getFileExtension(ff);
        file.setType(extension);
        String cacheName = MessageCacheUtil.getFileName(noCacheName);
        file.setNoCacheName(cacheName);
        MessageFileExt ext = new MessageFileExt();
        ext.initFromPath(localPath);
        file.setExt(ext);
        return file;
    }

    /**
     * Returns null for a null or empty path. The path is stored as originPath, not localPath, and
     * the size is taken as given. noCacheName and ext stay null.
     */
    public static MsgFileContent obtainCollect(String localPath, String noCacheName, long size) {
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }
        MsgFileContent file = new MsgFileContent();
        file.setOriginPath(localPath);
        file.setName(noCacheName);
        file.setSize(size);
        String extension = FileUtils.getFileExtension(localPath);
        file.setType(extension);
        return file;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.localPath);
        dest.writeString(this.originPath);
        dest.writeString(this.name);
        dest.writeString(this.noCacheName);
        dest.writeString(this.type);
        dest.writeLong(this.size);
        // ext is written as a nested Parcelable, which records its class name so the reader can
        // find its CREATOR.
        dest.writeParcelable(this.ext, flags);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.localPath = in.readString();
        this.originPath = in.readString();
        this.name = in.readString();
        this.noCacheName = in.readString();
        this.type = in.readString();
        this.size = in.readLong();
        this.ext = in.readParcelable(MessageFileExt.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getSimpleDisplayContent() {
        // The name is appended directly after the label with no separator; a null name appears as
        // the text null through string concatenation.
        return StringUtils.getString(R.string.chat_quote_content_file) + getName();
    }

    public String getSimpleDisplayContentWithoutName() {
        return StringUtils.getString(R.string.chat_quote_content_file);
    }

    @Override
    public String getThuFilePath() {
        return getOriginPath();
    }

    @Override
    public String getOrgFilePath() {
        return getOriginPath();
    }

    @Override
    public String getLocalFilePath() {
        return getLocalPath();
    }
}
