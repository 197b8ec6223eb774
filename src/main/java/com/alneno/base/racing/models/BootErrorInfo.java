/*
 * Carries the outcome of a single request, pairing error details such as server message, trace id
 * and code with a success flag, timing, position and an optional BootInfo payload. Setters other
 * than setData return this, so the object can be filled in one chain. toString renders all fields
 * into one string.
 */
package com.alneno.base.racing.models;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.annotations.Expose;
import com.alneno.jimsdk.model.BootInfo;

public class BootErrorInfo {
    public static final String HTTP = "";
    public static final String TCP = "";
    public static final String UNKNOWN = "";
    /**
     * url地址
     */
    @Expose(serialize = true,deserialize = true)
    private String url;
    /**
     * origin url地址
     */
    private String originUrl;
    /**
     * 错误信息
     */
    @Expose(serialize = true,deserialize = true)
    private String serverMsg;
    /**
     * 服务器追踪ID
     */
    @Expose(serialize = true,deserialize = true)
    private String traceId;
    /**
     * 错误代码
     */
    @Expose(serialize = true,deserialize = true)
    private String code;
    /**
     * 是否成功
     */
    @Expose(serialize = true,deserialize = true)
    private boolean success;

    /**
     * Defaults to 0 until setIndex is called; nothing here checks its range.
     */
    private int index;

    /**
     * Defaults to 0; the unit is whatever the caller passes to setElapsedTime.
     */
    private long elapsedTime;
    /**
     * 服务器正常数据
     */
    private BootInfo data;

    /**
     * 类型,方便获取错误类型
     */
    @Expose(serialize = true,deserialize = true)
    private String type;

    public String getCode() {
        return code;
    }

    public BootInfo getData() {
        return data;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public int getIndex() {
        return index;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getServerMsg() {
        return serverMsg;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }


    public boolean isSuccess() {
        return success;
    }

    public BootErrorInfo setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * Unlike the other setters it returns void, so it cannot sit in a setter chain.
     */
    public void setData(BootInfo data) {
        this.data = data;
    }

    public BootErrorInfo setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    public BootErrorInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    public BootErrorInfo setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
        return this;
    }

    public BootErrorInfo setServerMsg(String serverMsg) {
        this.serverMsg = serverMsg;
        return this;
    }

    public BootErrorInfo setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public BootErrorInfo setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public BootErrorInfo setType(String type) {
        this.type = type;
        return this;
    }

    public BootErrorInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        // Interleaves decoded label strings with type, url, originUrl, serverMsg, traceId, code,
        // success, index, elapsedTime and data, in that order. Null fields appear as the text null
        // through string concatenation.
        return StringDecoder._se_v1("")
                .intern() + type +
                "" + StringDecoder._se_v1("").intern() + url + "" + StringDecoder._se_v1("")
                .intern() + originUrl + "" + StringDecoder._se_v1("").intern() + serverMsg +
                "" + StringDecoder._se_v1("").intern() + traceId + "" + StringDecoder._se_v1("").intern() +
                code + "" + StringDecoder._se_v1("").intern() + success +
                StringDecoder._se_v1("").intern() + index + StringDecoder._se_v1("")
                .intern() + elapsedTime + StringDecoder._se_v1("").intern() + data + "";
    }
}
