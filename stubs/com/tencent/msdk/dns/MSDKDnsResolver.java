// Stand-in for Tencent HTTPDNS (com.tencent.msdk.dns.MSDKDnsResolver, not served), under the
// names the callers use (j: getInstance, k: init, f: getAddrsByName): resolves through the
// system resolver (InetAddress) within the configured timeout.
package com.tencent.msdk.dns;

import android.content.Context;

import com.tencent.msdk.dns.core.IpSet;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class MSDKDnsResolver {

    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    private volatile int timeoutMillis = 2000;

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public static MSDKDnsResolver j() {
        return INSTANCE;
    }

    public void k(Context context, DnsConfig config) {
        if (config != null && config.timeoutMillis > 0) {
            timeoutMillis = config.timeoutMillis;
        }
    }

    /** 解析域名；超时或失败时两个列表为空 */
    public IpSet f(String domain) {
        List<String> v4 = new ArrayList<>();
        List<String> v6 = new ArrayList<>();
        try {
            InetAddress[] addresses = CompletableFuture.supplyAsync(() -> {
                try {
                    return InetAddress.getAllByName(domain);
                } catch (Exception e) {
                    return new InetAddress[0];
                }
            }).get(timeoutMillis, TimeUnit.MILLISECONDS);
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    v4.add(address.getHostAddress());
                } else if (address instanceof Inet6Address) {
                    v6.add(address.getHostAddress());
                }
            }
        } catch (Exception ignored) {
            // 超时：无结果
        }
        return new IpSet(v4.toArray(new String[0]), v6.toArray(new String[0]));
    }
}
