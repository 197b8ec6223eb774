package com.owen.im.racing.model;

/**
 * 待竞速的地址：主机与端口（端口以字符串保存）。
 */
public class Domain {
    private final String host;
    private final String port;

    public Domain(String host, String port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
