package com.owen.im.internal.connect.http.request;

/**
 * 把请求失败的异常转换为调用方需要的异常
 */
public interface IExceptionHandler {
    Exception handle(Throwable throwable, String path);
}
