/*
 * Upload log record holding environment, a tag, text content and the Throwable, each replaced by
 * its own setter. A full and a short time stamp are fixed when the object is constructed. Only the
 * short stamp has a getter.
 */
package com.drasano.entity;

import apkmanager.stringen.v1.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordUploadEntity {
    private String recordTime;      // 异常的时间
    private String recordSimpleTime;      // 简化的时间
    private String curServer;       // 当前环境
    private String tag;             // 日志标识
    private Throwable exception;    // 具体的异常
    private String content;         // 日志内容

    public RecordUploadEntity() {
        // Both stamps come from separate new Date() calls with their own decoded patterns and
        // Locale.ENGLISH, so they reflect construction time only.
        recordTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
        recordSimpleTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
    }

    /**
     * Returns the short stamp from the constructor; later setter calls never change it.
     */
    public String getRecordSimpleTime() {
        return recordSimpleTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContent(String content) { this.content = content; }

    public void setCurServer(String curServer) { this.curServer = curServer; }

    public void setException(Throwable exception) { this.exception = exception; }
}
