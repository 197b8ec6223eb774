package com.owen.im.internal.connect.http.request;

import com.owen.im.proto.message.RequestMessage;
import com.owen.im.proto.message.ResponseMessage;

/**
 * 走长连接的请求收到响应后的拦截链
 */
public interface TcpHttpResponseInterceptor {

    interface TcpChain {
        RequestMessage getRequest();

        ResponseMessage getResponse();

        /** 交给链上的下一个拦截器，链尾返回 response 本身 */
        ResponseMessage proceed(ResponseMessage response);
    }

    ResponseMessage interceptResponse(TcpChain chain);
}
