package com.owen.im.internal.connect.http.request;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import com.google.protobuf.ByteString;

/**
 * 一次请求的路径、参数、请求头和请求体
 */
public class RequestParams {

    private String path;
    private ParamType paramType = ParamType.JSON;
    private final Map<String, Object> params = new HashMap<>();
    private final Map<String, Object> headers = new HashMap<>();
    private RequestBody body;
    private ByteString bytesBody;

    public static RequestParams obtain() {
        return new RequestParams();
    }

    /** 用完后清空，便于复用 */
    public void recycle() {
        path = null;
        paramType = ParamType.JSON;
        params.clear();
        headers.clear();
        body = null;
        bytesBody = null;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ParamType getParamType() {
        return paramType;
    }

    public void setParaType(ParamType paramType) {
        this.paramType = paramType;
    }

    public RequestParams addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

    public ByteString getBytesBody() {
        return bytesBody;
    }

    public void setBytesBody(ByteString bytesBody) {
        this.bytesBody = bytesBody;
    }
}
