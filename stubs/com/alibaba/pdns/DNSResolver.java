// Stand-in for Alibaba Cloud public DNS SDK (com.alibaba.pdns.DNSResolver), which the registry
// doesn't serve: the members the code calls, resolving through the system resolver
// (InetAddress) with the configured timeout; the account settings are kept and unused.
package com.alibaba.pdns;

import android.content.Context;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class DNSResolver {

    private static final DNSResolver INSTANCE = new DNSResolver();

    private static volatile int timeoutSeconds = 3;
    private static volatile boolean enableIPv6 = true;

    public static DNSResolver getInstance() {
        return INSTANCE;
    }

    public static void Init(Context context, String accountId, String accessKeyId, String accessKeySecret) {
    }

    public static void setEnableLogger(boolean enable) {
    }

    public static void setEnableCache(boolean enable) {
    }

    public static void setEnableIPv6(boolean enable) {
        enableIPv6 = enable;
    }

    /** 解析超时（秒） */
    public static void setTimeout(int seconds) {
        timeoutSeconds = seconds;
    }

    public static void setSchemaType(String schemaType) {
    }

    public static void setEnableLocalDns(boolean enable) {
    }

    public static void setImmutableCacheEnable(boolean enable) {
    }

    /** IPv4 地址；无结果或失败时为空数组 */
    public String[] getIPsV4ByHost(String host) {
        return resolve(host, false);
    }

    /** IPv6 地址；无结果、失败或关闭 IPv6 时为空数组 */
    public String[] getIPsV6ByHost(String host) {
        return enableIPv6 ? resolve(host, true) : new String[0];
    }

    private String[] resolve(String host, boolean v6) {
        List<String> out = new ArrayList<>();
        if (host == null || host.isEmpty()) {
            return new String[0];
        }
        try {
            InetAddress[] addresses = CompletableFuture.supplyAsync(() -> {
                try {
                    return InetAddress.getAllByName(host);
                } catch (Exception e) {
                    return new InetAddress[0];
                }
            }).get(timeoutSeconds, TimeUnit.SECONDS);
            for (InetAddress address : addresses) {
                if (v6 ? address instanceof Inet6Address : address instanceof Inet4Address) {
                    out.add(address.getHostAddress());
                }
            }
        } catch (Exception ignored) {
            // 超时或失败：无结果
        }
        return out.toArray(new String[0]);
    }
}
