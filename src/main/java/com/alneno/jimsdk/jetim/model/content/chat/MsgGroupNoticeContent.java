/*
 * Holds a group notice in a chat message: its text, a translation, a notice id and an extra
 * string. The base element type leads the parcel and the four strings follow in one order.
 */
package com.alneno.jimsdk.jetim.model.content.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;
import com.alneno.imsdk.R;

public class MsgGroupNoticeContent extends MsgBaseContent implements Parcelable {
    private String content;
    private String contentTranslate;
    private String NoticeId;
    private String ext;

    public MsgGroupNoticeContent() {
    }

    /**
     * Reads content, translation, notice id and ext in the same order writeToParcel writes them
     * after super; the two must change together.
     */
    public MsgGroupNoticeContent(Parcel in) {
        super(in);
        this.content = in.readString();
        this.contentTranslate = in.readString();
        this.NoticeId = in.readString();
        this.ext = in.readString();
    }

    /**
     * Recreates notices through the Parcel constructor.
     */
    public static final Creator<MsgGroupNoticeContent> CREATOR = new Creator<MsgGroupNoticeContent>() {
        @Override
        public MsgGroupNoticeContent createFromParcel(Parcel in) {
            return new MsgGroupNoticeContent(in);
        }

        @Override
        public MsgGroupNoticeContent[] newArray(int size) {
            return new MsgGroupNoticeContent[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentTranslate() {
        return contentTranslate;
    }

    public void setContentTranslate(String contentTranslate) {
        this.contentTranslate = contentTranslate;
    }

    public String getNoticeId() {
        return NoticeId;
    }

    /**
     * Writes to the capitalised field NoticeId, which getNoticeId and the parcel code also use.
     */
    public void setNoticeId(String noticeId) {
        NoticeId = noticeId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Sets the text, translation and id; ext stays null and elementType stays 0.
     */
    public static MsgGroupNoticeContent obtainCollect(String content, String translate, String noticeId) {
        MsgGroupNoticeContent notice = new MsgGroupNoticeContent();
        notice.setContent(content);
        notice.setContentTranslate(translate);
        notice.setNoticeId(noticeId);
        return notice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
        dest.writeString(this.contentTranslate);
        dest.writeString(this.NoticeId);
        dest.writeString(this.ext);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getSimpleDisplayContent() {
        return StringUtils.getString(R.string.chat_quote_content_group_notice);
    }

    @Override
    public String getThuFilePath() {
        return null;
    }

    @Override
    public String getOrgFilePath() {
        return null;
    }

    @Override
    public String getLocalFilePath() {
        return null;
    }
}
