package com.owen.im.internal.connect.http.request;

import java.util.Map;

/**
 * 走长连接的请求发出前的拦截（可改写请求头）
 */
public interface TcpHttpInterceptor {
    void interceptRequest(String method, String path, String body, Map header) throws Exception;
}
