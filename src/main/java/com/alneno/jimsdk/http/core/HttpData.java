/*
 * Gson model of the server's response envelope, holding a code, a message read from either "msg"
 * or "message", and a typed payload. It also carries a server time, which RequestHandler fills in
 * from a response header, and a trace id.
 */
package com.alneno.jimsdk.http.core;

import com.google.gson.annotations.SerializedName;

public class HttpData<T> {

    /** 返回码 */
    private int code;

    /** 提示语 */
    @SerializedName(value = "msg", alternate = {"message"})
    private String message;

    /** 数据 */
    private T data;

    /**
     * 用户校时准备
     */
    private String responseDate;

    /**
     * 日志排查
     */
    private String traceId;

    /**
     * 获取返回码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取数据
     */
    public T getData() {
        return data;
    }

    /**
     * 获取提示语
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns the same field as getMessage; logRequestError uses it when building its error text.
     */
    public String getErrorMessage() {
        return message;
    }

    /**
     * 获取服务器时间
     */
    public String getResponseDate() {
        return responseDate;
    }

    /**
     * 日志排查
     */
    public String getTraceId() {
        return traceId;
    }

    /**
     * 是否请求成功
     */
    public boolean isSuccess() {
        // Only code 10000 counts as success; RequestHandler throws ResultException for other
        // codes, except three that it lets through.
        return code == 10000;
    }

    /**
     * 设置服务器时间
     */
    public void setResponseDate(String date) {
        responseDate = date;
    }

}
