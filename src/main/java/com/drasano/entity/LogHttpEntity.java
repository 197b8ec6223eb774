package com.drasano.entity;

public class LogHttpEntity extends LogBaseEntity {
    private String url;           // 请求地址
    private String method;        // 请求方式
    private String headers;       // 请求头
    private String params;        // 请求参数
    private String requestBody;   // 请求体
    private String responseBody;  // 返回内容

    public void setUrl(String url) { this.url = url; }

    public void setMethod(String method) { this.method = method; }

    public void setHeaders(String headers) { this.headers = headers; }

    public void setParams(String params) { this.params = params; }

    public void setRequestBody(String requestBody) { this.requestBody = requestBody; }

    public void setResponseBody(String responseBody) { this.responseBody = responseBody; }
}
