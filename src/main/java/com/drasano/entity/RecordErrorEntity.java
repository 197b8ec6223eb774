/*
 * Error record holding content and the current environment, set through setters. A full and a
 * short time stamp are taken when the object is constructed.
 */
package com.drasano.entity;

import apkmanager.stringen.v1.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordErrorEntity {
    private String recordTime;   // 异常的时间
    private String recordSimpleTime;   // 简化的日志时间
    private String content;      // 异常的内容
    private String curServer;    // 当前环境

    public void setContent(String content) { this.content = content; }

    public void setCurServer(String curServer) { this.curServer = curServer; }

    public RecordErrorEntity() {
        // Both stamps use Locale.ENGLISH with separately decoded patterns, and each takes its own
        // new Date().
        recordTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
        recordSimpleTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
    }

    /**
     * Gives only the short form; the full stamp has no getter here.
     */
    public String getRecordSimpleTime() {
        return recordSimpleTime;
    }
}
