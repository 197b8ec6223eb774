package com.dradario.network.netty;

/**
 * {@link NettyHttpClient} 的 HTTP 响应：状态码、状态描述与正文（UTF-8，可为 null）。
 */
public class CustomHttpResponse {
    private final int statusCode;
    private final String statusMessage;
    private final String content;

    public CustomHttpResponse(int statusCode, String statusMessage, String content) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return statusCode + " " + statusMessage;
    }
}
