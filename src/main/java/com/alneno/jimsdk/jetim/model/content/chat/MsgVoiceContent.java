/*
 * Holds a voice message body: its duration, local and remote file paths, playback UI state
 * (playing flag, hide-status flag and progress) and a MessageVoiceExt. obtain builds one from an
 * existing local recording and stores its path in the ext as well. The Parcel constructor and
 * readFromParcel restore every field in the order writeToParcel emits them, so all three must
 * change together.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alneno.imsdk.R;
import com.alneno.jimsdk.jetim.model.content.chat.ext.MessageVoiceExt;
import com.alneno.jimsdk.jetim.utils.MediaUtils;

public class MsgVoiceContent extends MsgBaseContent implements Parcelable {
  private long during;
  private String localPath;//声音位置
  private String originPath;//原音位置
  private boolean isPlay;//是否正在播放
  private boolean isHidePlayStatus;//是否隐藏播放状态
  private int currentProgress;
  private MessageVoiceExt ext;//拓展信息

  public MsgVoiceContent() {
    // Element type 4 is set only by this constructor, which obtain uses; the Parcel constructor
    // does not call it.
    setElementType(4);
  }

  public MsgVoiceContent(Parcel in) {
    super(in);
    during = in.readLong();
    localPath = in.readString();
    originPath = in.readString();
    // Booleans travel as one byte each, and any non-zero byte reads back as true.
    isPlay = in.readByte() != 0;
    isHidePlayStatus = in.readByte() != 0;
    currentProgress = in.readInt();
    ext = in.readParcelable(MessageVoiceExt.class.getClassLoader());
  }

  public static MsgVoiceContent obtain(String voiceUri) {
    // Returns null when no file exists at the path, so callers must check the result.
    if (!FileUtils.isFileExists(voiceUri)) {
      return null;
    }

    MsgVoiceContent videoMsgBody = new MsgVoiceContent();
    videoMsgBody.localPath = voiceUri;
    // Integer duration from MediaUtils, widened to long; originPath stays null until it is set.
    videoMsgBody.during = MediaUtils.getMediaDurationInt(voiceUri);

    MessageVoiceExt messageVoiceExt = new MessageVoiceExt();
    messageVoiceExt.setLocalPath(voiceUri);//保存录音地址
    videoMsgBody.setExt(messageVoiceExt);
    return videoMsgBody;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public int getCurrentProgress() {
    return currentProgress;
  }

  public long getDuring() {
    return during;
  }

  public MessageVoiceExt getExt() {
    return ext;
  }

  @Override
  public String getLocalFilePath() {
    return getLocalPath();
  }

  public String getLocalPath() {
    return localPath;
  }

  @Override
  public String getOrgFilePath() {
    return getOriginPath();
  }

  public String getOriginPath() {
    return originPath;
  }

  @Override
  public String getSimpleDisplayContent() {
    // Returns a fixed localized label rather than any file data.
    return StringUtils.getString(R.string.chat_quote_content_voice);
  }

  @Override
  public String getThuFilePath() {
    // Voice content has no thumbnail field, so this returns the remote audio path instead.
    return getOriginPath();
  }

  public boolean isHidePlayStatus() {
    return isHidePlayStatus;
  }

  public boolean isPlay() {
    return isPlay;
  }

  @Override
  public void readFromParcel(Parcel in) {
    super.readFromParcel(in);
    during = in.readLong();
    localPath = in.readString();
    originPath = in.readString();
    isPlay = in.readByte() != 0;
    isHidePlayStatus = in.readByte() != 0;
    currentProgress = in.readInt();
    ext = in.readParcelable(MessageVoiceExt.class.getClassLoader());
  }

  public void setCurrentProgress(int currentProgress) {
    this.currentProgress = currentProgress;
  }

  public void setDuring(long during) {
    this.during = during;
  }

  public void setExt(MessageVoiceExt ext) {
    this.ext = ext;
  }

  public void setHidePlayStatus(boolean hidePlayStatus) {
    isHidePlayStatus = hidePlayStatus;
  }

  public void setLocalPath(String localPath) {
    this.localPath = localPath;
  }

  public void setOriginPath(String originPath) {
    this.originPath = originPath;
  }

  public void setPlay(boolean play) {
    isPlay = play;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Field order here is the wire format; both read paths must match it exactly.
    dest.writeLong(during);
    dest.writeString(localPath);
    dest.writeString(originPath);
    dest.writeByte((byte) (isPlay ? 1 : 0));
    dest.writeByte((byte) (isHidePlayStatus ? 1 : 0));
    dest.writeInt(currentProgress);
    dest.writeParcelable(ext, flags);
  }

  /**
   * Rebuilds instances through the Parcel constructor.
   */
  public static final Creator<MsgVoiceContent> CREATOR = new Creator<MsgVoiceContent>() {
    @Override
    public MsgVoiceContent createFromParcel(Parcel in) {
      return new MsgVoiceContent(in);
    }

    @Override
    public MsgVoiceContent[] newArray(int size) {
      return new MsgVoiceContent[size];
    }
  };
}
