// Stand-in for Tencent HTTPDNS (com.tencent.msdk.dns, not served): a resolution result.
package com.tencent.msdk.dns.core;

public class IpSet {
    public final String[] v4Ips;
    public final String[] v6Ips;

    public IpSet(String[] v4Ips, String[] v6Ips) {
        this.v4Ips = v4Ips;
        this.v6Ips = v6Ips;
    }
}
