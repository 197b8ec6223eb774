package com.owen.im.internal.connect.core.exception;

/**
 * 消息发送失败
 */
public class SendErrorException extends Exception {
    public SendErrorException(String message) {
        super(message);
    }
}
