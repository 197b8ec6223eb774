/*
 * HTTP call record holding environment, headers, request parameters, URL, method, response, ztid
 * and the Throwable. Each setter replaces a single field. A full and a short time stamp are taken
 * in the constructor. Only the short stamp has a getter.
 */
package com.drasano.entity;

import apkmanager.stringen.v1.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordHttpEntity {
    private String recordTime;      // 异常的时间
    private String recordSimpleTime;      // 简化的时间
    private String curServer;       // 当前环境
    private String headers;         // 请求头
    private String requestParams;   // 请求参数
    private Throwable exception;    // 具体的异常
    private String requestUrl;      // 请求地址
    private String response;        // 返回参数
    private String ztid;
    private String requestMethod;   // 请求方式

    public RecordHttpEntity() {
        // Formatted here, not in the setters, so the stamps mark when the record was created
        // rather than when the request details were filled in.
        recordTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
        recordSimpleTime = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.ENGLISH).format(new Date());
    }

    /**
     * Returns the short stamp made at construction, never null.
     */
    public String getRecordSimpleTime() {
        return recordSimpleTime;
    }

    public void setCurServer(String curServer) { this.curServer = curServer; }

    public void setHeaders(String headers) { this.headers = headers; }

    public void setRequestParams(String requestParams) { this.requestParams = requestParams; }

    /**
     * Stores the given Throwable reference without copying it.
     */
    public void setException(Throwable exception) { this.exception = exception; }

    public void setRequestUrl(String requestUrl) { this.requestUrl = requestUrl; }

    public void setResponse(String response) { this.response = response; }

    public void setZtid(String ztid) { this.ztid = ztid; }

    public void setRequestMethod(String requestMethod) { this.requestMethod = requestMethod; }
}
