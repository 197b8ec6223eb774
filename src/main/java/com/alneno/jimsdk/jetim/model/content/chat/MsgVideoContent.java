/*
 * Holds a video message body: local and remote paths for the video and its thumbnail, their
 * extensions, byte size, duration, pixel dimensions and a MessageVideoExt. obtain fills it from
 * two existing local files, reading duration through MediaUtils and dimensions from the
 * thumbnail's image header. obtainCollect fills it from two remote path strings and caller-given
 * numbers without touching the file system. The path getters inherited from the base content
 * return the local video, remote video and remote thumbnail paths. Parceling writes the base data
 * and then these fields in one fixed order that both read paths must follow.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alneno.imsdk.R;
import com.alneno.jimsdk.jetim.model.content.chat.ext.MessageVideoExt;
import com.alneno.jimsdk.jetim.utils.MediaUtils;

import java.io.File;

public class MsgVideoContent extends MsgBaseContent implements Parcelable {
  private String videoLocalPath;
  private String videoOriginPath;
  private String videoFileType;
  private String thumbLocalPath;
  private String thumbOriginPath;
  private String thumbFileTyp;
  private long size;
  private long during;
  private int width;
  private int height;
  private MessageVideoExt ext;//拓展信息

  public MsgVideoContent() {
    // Every instance made by this constructor, including those from both factories, is tagged with
    // element type 2.
    setElementType(2);
  }

  public MsgVideoContent(Parcel in) {
    // Reads in writeToParcel's order: two ints, two longs, six strings, then the ext; the class
    // loader lets MessageVideoExt be found while unparceling.
    super(in);
    width = in.readInt();
    height = in.readInt();
    during = in.readLong();
    size = in.readLong();
    videoLocalPath = in.readString();
    thumbLocalPath = in.readString();
    videoFileType = in.readString();
    thumbFileTyp = in.readString();
    videoOriginPath = in.readString();
    thumbOriginPath = in.readString();
    ext = in.readParcelable(MessageVideoExt.class.getClassLoader());
  }

  /**
   * 根据本地视频文件和视频截图文件创建视频内容，任一文件不存在时返回 null
   *
   * @param videoFile 视频文件
   * @param thumbFile 视频截图文件
   */
  public static MsgVideoContent obtain(File videoFile, File thumbFile) {
    // Both files must exist; otherwise nothing is built and the caller gets null.
    if (!FileUtils.isFileExists(videoFile) || !FileUtils.isFileExists(thumbFile)) {
      return null;
    }
    MsgVideoContent videoMsgBody = new MsgVideoContent();

    videoMsgBody.videoLocalPath = videoFile.getPath();
    videoMsgBody.thumbLocalPath = thumbFile.getPath();

    // Stores only the extension taken from the path, e.g. "/tmp/clip.mp4" gives "mp4".
    videoMsgBody.videoFileType = FileUtils.getFileExtension(videoFile.getPath());
    videoMsgBody.thumbFileTyp = FileUtils.getFileExtension(thumbFile.getPath());

    // Duration comes from MediaUtils on the video path; size is the file length in bytes.
    videoMsgBody.during = MediaUtils.getMediaDuration(videoFile.getPath());
    videoMsgBody.size = videoFile.length();

    BitmapFactory.Options options = new BitmapFactory.Options();
    // Decodes only the image header, so no bitmap is allocated; if decoding fails Android sets
    // outWidth and outHeight to -1, and those become the stored dimensions.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(thumbFile.getPath(), options);
    videoMsgBody.width = options.outWidth;
    videoMsgBody.height = options.outHeight;

    // The ext keeps the local paths plus bare file names, e.g. name "clip.mp4" for path
    // "/tmp/clip.mp4".
    MessageVideoExt messageVideoExt = new MessageVideoExt();
    messageVideoExt.setVideoPath(videoFile.getPath());
    messageVideoExt.setVideoName(videoFile.getName());
    messageVideoExt.setThumbPath(thumbFile.getPath());
    messageVideoExt.setThumbName(thumbFile.getName());
    videoMsgBody.setExt(messageVideoExt);
    return videoMsgBody;
  }

  /**
   * 根据远端视频地址和截图地址创建视频内容，任一地址为空时返回 null
   *
   * @param videoFilePath 视频文件
   * @param thumbFilePath 视频截图文件
   */
  public static MsgVideoContent obtainCollect(String videoFilePath, String thumbFilePath,
      long duration, long fileSize, int width, int height) {

    // Only checks that the strings are non-empty; nothing confirms the paths exist.
    if (TextUtils.isEmpty(videoFilePath) || TextUtils.isEmpty(thumbFilePath)) {
      return null;
    }

    MsgVideoContent videoMsgBody = new MsgVideoContent();
    videoMsgBody.videoOriginPath = videoFilePath;
    videoMsgBody.thumbOriginPath = thumbFilePath;

    videoMsgBody.videoFileType = FileUtils.getFileExtension(videoFilePath);
    videoMsgBody.thumbFileTyp = FileUtils.getFileExtension(thumbFilePath);

    // Duration, size and dimensions are stored as given, unchecked. Local paths and ext stay null
    // here, so getLocalFilePath and getExt return null for these instances.
    videoMsgBody.during = duration;
    videoMsgBody.size = fileSize;

    videoMsgBody.width = width;
    videoMsgBody.height = height;

    return videoMsgBody;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public long getDuring() {
    return during;
  }

  public MessageVideoExt getExt() {
    return ext;
  }

  public int getHeight() {
    return height;
  }

  @Override
  public String getLocalFilePath() {
    return getVideoLocalPath();
  }

  @Override
  public String getOrgFilePath() {
    return getVideoOriginPath();
  }

  @Override
  public String getSimpleDisplayContent() {
    // Returns a fixed localized label rather than any file data.
    return com.blankj.utilcode.util.StringUtils.getString(R.string.chat_quote_content_video);
  }

  public long getSize() {
    return size;
  }

  @Override
  public String getThuFilePath() {
    // Returns the remote thumbnail path, which is null for contents built by obtain, since that
    // factory sets only local paths.
    return getThumbOriginPath();
  }

  public String getThumbFileTyp() {
    return thumbFileTyp;
  }

  public String getThumbLocalPath() {
    return thumbLocalPath;
  }

  public String getThumbOriginPath() {
    return thumbOriginPath;
  }

  public String getVideoFileType() {
    return videoFileType;
  }

  public String getVideoLocalPath() {
    return videoLocalPath;
  }

  public String getVideoOriginPath() {
    return videoOriginPath;
  }

  public int getWidth() {
    return width;
  }

  @Override
  public void readFromParcel(Parcel in) {
    super.readFromParcel(in);
    width = in.readInt();
    height = in.readInt();
    during = in.readLong();
    size = in.readLong();
    videoLocalPath = in.readString();
    thumbLocalPath = in.readString();
    videoFileType = in.readString();
    thumbFileTyp = in.readString();
    videoOriginPath = in.readString();
    thumbOriginPath = in.readString();
    ext = in.readParcelable(MessageVideoExt.class.getClassLoader());
  }

  public void setDuring(long during) {
    this.during = during;
  }

  public void setExt(MessageVideoExt ext) {
    this.ext = ext;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public void setThumbFileTyp(String thumbFileTyp) {
    this.thumbFileTyp = thumbFileTyp;
  }

  public void setThumbLocalPath(String thumbLocalPath) {
    this.thumbLocalPath = thumbLocalPath;
  }

  public void setThumbOriginPath(String thumbOriginPath) {
    this.thumbOriginPath = thumbOriginPath;
  }

  public void setVideoFileType(String videoFileType) {
    this.videoFileType = videoFileType;
  }

  public void setVideoLocalPath(String videoLocalPath) {
    this.videoLocalPath = videoLocalPath;
  }

  public void setVideoOriginPath(String videoOriginPath) {
    this.videoOriginPath = videoOriginPath;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    // Field order here is the wire format; the Parcel constructor and readFromParcel must match it
    // exactly.
    dest.writeInt(width);
    dest.writeInt(height);
    dest.writeLong(during);
    dest.writeLong(size);
    dest.writeString(videoLocalPath);
    dest.writeString(thumbLocalPath);
    dest.writeString(videoFileType);
    dest.writeString(thumbFileTyp);
    dest.writeString(videoOriginPath);
    dest.writeString(thumbOriginPath);
    dest.writeParcelable(ext, flags);
  }

  /**
   * Rebuilds instances through the Parcel constructor.
   */
  public static final Creator<MsgVideoContent> CREATOR = new Creator<MsgVideoContent>() {
    @Override
    public MsgVideoContent createFromParcel(Parcel in) {
      return new MsgVideoContent(in);
    }

    @Override
    public MsgVideoContent[] newArray(int size) {
      return new MsgVideoContent[size];
    }
  };
}
