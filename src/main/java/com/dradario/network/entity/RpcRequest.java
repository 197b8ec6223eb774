package com.dradario.network.entity;

import java.util.List;

/**
 * JSON-RPC 2.0 请求体（由 Gson 序列化）。
 */
public class RpcRequest {
    private final String jsonrpc = "2.0";
    private final String method;
    private final List<Object> params;
    private final int id = 1;

    public RpcRequest(String method, List<Object> params) {
        this.method = method;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public List<Object> getParams() {
        return params;
    }
}
