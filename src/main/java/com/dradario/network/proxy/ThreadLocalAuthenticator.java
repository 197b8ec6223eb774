package com.dradario.network.proxy;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * SOCKS5 代理认证：JDK 的 SOCKS 实现只向默认 {@link Authenticator} 取账号密码，
 * 这里按线程保存代理配置，各请求线程用各自的账号密码。
 */
public class ThreadLocalAuthenticator extends Authenticator {

    private static final ThreadLocal<ProxyConfig> THREAD_CONFIG = new ThreadLocal<>();
    private static volatile boolean installed;

    public static void setThreadProxyConfig(ProxyConfig config) {
        install();
        THREAD_CONFIG.set(config);
    }

    public static void clearThreadProxyConfig() {
        THREAD_CONFIG.remove();
    }

    static synchronized void install() {
        if (!installed) {
            Authenticator.setDefault(new ThreadLocalAuthenticator());
            installed = true;
        }
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        ProxyConfig config = THREAD_CONFIG.get();
        if (config == null || config.username == null || config.password == null || !isProxyHost(config)) {
            return null;
        }
        return new PasswordAuthentication(config.username, config.password.toCharArray());
    }

    private boolean isProxyHost(ProxyConfig config) {
        return config.host != null && config.host.equalsIgnoreCase(getRequestingHost())
                && config.port == getRequestingPort();
    }
}
