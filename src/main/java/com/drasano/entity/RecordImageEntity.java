/*
 * Image failure record holding the image URL, an error description and the Throwable, each filled
 * by a setter. Two time stamps are fixed in the constructor, and only the short one is exposed.
 */
package com.drasano.entity;

import apkmanager.stringen.v1.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordImageEntity {
    private String recordTime;      // 异常的时间
    private String recordSimpleTime;      // 简化的时间
    private String url;             // 图片地址
    private String desc;            // 错误描述
    private Throwable exception;    // 具体的异常

    public RecordImageEntity() {
        // The short stamp takes its own new Date() and its own decoded pattern, separate from the
        // full stamp above.
        recordTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
        recordSimpleTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
    }

    /**
     * Returns the short stamp set at construction, never null.
     */
    public String getRecordSimpleTime() {
        return recordSimpleTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setException(Throwable exception) { this.exception = exception; }
}
