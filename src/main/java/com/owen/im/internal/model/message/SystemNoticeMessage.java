/*
 * Plain holder for a system notice with title, notice text and images, filled either directly or
 * from a NoticeMessage protobuf.
 */
package com.owen.im.internal.model.message;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.proto.message.NoticeMessage;

public class SystemNoticeMessage {

    private String notice;
    private String title;
    private String images;


    public SystemNoticeMessage() {
    }

    /**
     * The arguments run title first, then notice, which differs from the field order; swapping
     * them at a call site silently mixes the two.
     */
    public SystemNoticeMessage(String title, String notice, String images) {
        this.notice = notice;
        this.title = title;
        this.images = images;
    }

    public static SystemNoticeMessage from(NoticeMessage message) {
        // Copies the three strings as they are; protobuf string getters return an empty string
        // rather than null for unset fields.
        return new SystemNoticeMessage(message.getTitle(), message.getNotice(), message.getImages());
    }

    public String getImages() {
        return images;
    }

    public String getNotice() {
        return notice;
    }

    public String getTitle() {
        return title;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return StringDecoder._se_v1("").intern() + notice + "" +
                StringDecoder._se_v1("").intern() + title + "" +
                StringDecoder._se_v1("").intern() + images + "";
    }
}
