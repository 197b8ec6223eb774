package com.owen.im.net.listener.util;

/**
 * 网络监听使用不当（未初始化等）
 */
public class NetworkException extends RuntimeException {
    public NetworkException(String message) {
        super(message);
    }
}
