package com.owen.im.internal.connect.http.request;

import com.owen.im.proto.message.RequestMessage;
import com.owen.im.proto.message.ResponseMessage;

import java.util.List;

/**
 * 按顺序调用响应拦截器的链
 */
public class TcpResponseChain implements TcpHttpResponseInterceptor.TcpChain {

    private final int index;
    private final RequestMessage request;
    private final ResponseMessage response;
    private final List interceptors;

    public TcpResponseChain(int index, RequestMessage request, ResponseMessage response, List interceptors) {
        this.index = index;
        this.request = request;
        this.response = response;
        this.interceptors = interceptors;
    }

    @Override
    public RequestMessage getRequest() {
        return request;
    }

    @Override
    public ResponseMessage getResponse() {
        return response;
    }

    @Override
    public ResponseMessage proceed(ResponseMessage response) {
        if (index >= interceptors.size()) {
            return response;
        }
        TcpHttpResponseInterceptor interceptor = (TcpHttpResponseInterceptor) interceptors.get(index);
        return interceptor.interceptResponse(new TcpResponseChain(index + 1, request, response, interceptors));
    }
}
