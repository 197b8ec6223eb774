package com.dradario.network.proxy;

import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

/**
 * 代理配置：当前代理（用户设置）与内部代理，以及按配置给 OkHttp 客户端挂上代理。
 * 未设置时两者都是直连（{@link ProxyType#NONE}）。
 */
public class ProxyManager {

    public enum ProxyType {
        NONE,
        HTTP,
        SOCKS5
    }

    private static volatile ProxyManager instance;

    private static final ProxyConfig DIRECT = new ProxyConfig(ProxyType.NONE, null, 0, null, null);

    private volatile ProxyConfig currentConfig = DIRECT;
    private volatile ProxyConfig innerConfig = DIRECT;

    public static ProxyManager getInstance() {
        if (instance == null) {
            synchronized (ProxyManager.class) {
                if (instance == null) {
                    instance = new ProxyManager();
                }
            }
        }
        return instance;
    }

    public ProxyConfig getCurrentConfig() {
        return currentConfig;
    }

    public void setCurrentConfig(ProxyConfig config) {
        this.currentConfig = config == null ? DIRECT : config;
    }

    public ProxyConfig getInnerConfig() {
        return innerConfig;
    }

    public void setInnerConfig(ProxyConfig config) {
        this.innerConfig = config == null ? DIRECT : config;
    }

    /**
     * 按代理配置返回客户端：直连原样返回；HTTP 代理带 Proxy-Authorization；
     * SOCKS5 的账号密码由 {@link ThreadLocalAuthenticator} 按线程提供。
     */
    public OkHttpClient getOkHttpClientWithProxy(OkHttpClient client, ProxyConfig config) {
        if (config == null || config.type == ProxyType.NONE || config.host == null) {
            return client;
        }
        InetSocketAddress address = InetSocketAddress.createUnresolved(config.host, config.port);
        OkHttpClient.Builder builder = client.newBuilder();
        if (config.type == ProxyType.HTTP) {
            builder.proxy(new Proxy(Proxy.Type.HTTP, address));
            if (config.username != null && config.password != null) {
                String credential = Credentials.basic(config.username, config.password);
                builder.proxyAuthenticator((route, response) -> response.request().newBuilder()
                        .header("Proxy-Authorization", credential).build());
            }
        } else {
            ThreadLocalAuthenticator.install();
            builder.proxy(new Proxy(Proxy.Type.SOCKS, address));
        }
        return builder.build();
    }
}
