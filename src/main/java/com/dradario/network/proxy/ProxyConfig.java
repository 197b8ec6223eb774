/*
 * Immutable holder for one proxy endpoint: its ProxyManager type, host, port and credentials, all
 * fixed at construction and exposed as public final fields.
 */
package com.dradario.network.proxy;

import apkmanager.stringen.v1.StringDecoder;

public class ProxyConfig {
    public final String host;
    public final String password;
    public final int port;
    public final ProxyManager.ProxyType type;
    public final String username;

    public ProxyConfig(ProxyManager.ProxyType type, String host, int port, String username, String password) {
        this.type = type;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    @Override
    public String toString() {
        return "" + StringDecoder._se_v1("").intern() + this.type + StringDecoder._se_v1("").intern() + this.host + "" + StringDecoder._se_v1("").intern() + this.port + StringDecoder._se_v1("").intern() + this.username + "" + StringDecoder._se_v1("").intern() + this.password + "";
    }
}
