package com.dradario.network.netty;

/**
 * {@link NettyHttpClient} 的请求在完成前被取消。
 */
public class RequestCancelledException extends Exception {
    public RequestCancelledException(String message) {
        super(message);
    }
}
