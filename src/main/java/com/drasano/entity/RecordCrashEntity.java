/*
 * Crash record holding a message and the Throwable behind it. Two time stamps are taken in the
 * constructor. Only the short stamp has a getter; content and exception are set afterwards.
 */
package com.drasano.entity;

import apkmanager.stringen.v1.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordCrashEntity {
    private String recordTime;   // 异常的时间
    private String recordSimpleTime;   // 简化的日志时间
    private String content;   // 异常的内容
    private Throwable exception;   // 具体的异常

    public RecordCrashEntity() {
        // The two stamps each call new Date() separately, so they can fall on opposite sides of a
        // second boundary. Each uses its own decoded pattern, formatted with Locale.ENGLISH.
        recordTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
        recordSimpleTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
    }

    /**
     * Returns the short stamp set by the constructor; format never returns null.
     */
    public String getRecordSimpleTime() {
        return recordSimpleTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setException(Throwable exception) { this.exception = exception; }
}
