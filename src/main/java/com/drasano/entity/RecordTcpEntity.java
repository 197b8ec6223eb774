/*
 * TCP record holding environment, text content, a message body and the Throwable, each set
 * independently. A full and a short time stamp are taken at construction, and only the short one
 * is readable.
 */
package com.drasano.entity;

import apkmanager.stringen.v1.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordTcpEntity {
    private String recordTime;        // 异常的时间
    private String recordSimpleTime;  // 简化的时间
    private String curServer;         // 当前环境
    private String content;           // 内容
    private Object msg;               // 消息体内容
    private Throwable exception;      // 具体的异常

    public RecordTcpEntity() {
        recordTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
        // Each stamp formats its own new Date() with Locale.ENGLISH, so the two may differ
        // slightly.
        recordSimpleTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
    }

    public String getRecordSimpleTime() {
        return recordSimpleTime;
    }

    public void setContent(String content) { this.content = content; }

    public void setCurServer(String curServer) { this.curServer = curServer; }

    public void setException(Throwable exception) { this.exception = exception; }

    /**
     * The body is typed as Object, so any message instance can be attached. It is stored by
     * reference, not copied.
     */
    public void setMsg(Object msg) { this.msg = msg; }
}
