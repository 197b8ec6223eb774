package com.owen.im.internal.connect.http.exception;

import com.owen.im.proto.message.ResponseMessage;

/**
 * 请求没有得到正常响应（超时、连接失败、状态异常）
 */
public class FailHttpRequestException extends Exception {

    private ResponseMessage response;

    public FailHttpRequestException(String message, ResponseMessage response) {
        super(message);
        this.response = response;
    }

    public FailHttpRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public ResponseMessage getResponse() {
        return response;
    }
}
