/*
 * Resolves a host with the platform resolver `InetAddress.getAllByName` and wraps the addresses in
 * the record model the HTTP path builds. It returns null when local DNS is disabled, when the host
 * or session is empty, or when any `Error` or `Exception` is thrown. A record with addresses has
 * `j` set to 101 and bumps stats counter `q`; a record without addresses has `j` set to 100 and
 * bumps counter `k`. In both, `k` holds the elapsed lookup time in milliseconds.
 */
package com.alibaba.pdns.v.e;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.DNSResolver;
import com.alibaba.pdns.log.HttpDnsLog;
import com.alibaba.pdns.log.Logger;
import com.alibaba.pdns.net.connectivity.g;

import java.net.IDN;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class d implements com.alibaba.pdns.v.c {
    @Override
    public com.alibaba.pdns.model.d a(String host, String session, int type) {
        try {
            if (!DNSResolver.isEnableLocalDns()) {
                return null;
            }
            // When `g.a.f()` is false, counter `c` of the stats is incremented and no lookup is
            // done. This stats lookup uses the host before IDN conversion, while later ones use
            // the converted form.
            if (!g.a.f()) {
                Logger.e("", StringDecoder._se_v1("").intern());
                HttpDnsLog.d("");
                com.alibaba.pdns.model.b domainStats = DNSResolver.getDomainStats(DNSResolver.sdkStartUpISP, host, session);
                domainStats.c.incrementAndGet();
                return null;
            }
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(session)) {
                return null;
            }
            host = IDN.toASCII(host, IDN.ALLOW_UNASSIGNED);
            String tmpNetworkType = DNSResolver.sdkStartUpISP;
            com.alibaba.pdns.model.b responseStats = DNSResolver.getDomainStats(tmpNetworkType, host, session);
            long startTime = System.nanoTime();
            String blankValue = StringDecoder._se_v1("").intern();
            InetAddress[] inetAddresses = null;
            // A lookup happens only when the session equals one of the two constants; for any
            // other session `inetAddresses` stays null and the result is the record with `j` set
            // to 100.
            if (TextUtils.equals(session, "")) {
                inetAddresses = InetAddress.getAllByName(host);
            } else if (TextUtils.equals(session, blankValue)) {
                inetAddresses = InetAddress.getAllByName(host);
            }
            long finishTime = System.nanoTime();
            // Nanoseconds to whole milliseconds, truncated: 2,500,000 ns becomes 2.
            long time = (finishTime - startTime) / (1000 * 1000);
            List<String> ipResult = new ArrayList<String>();
            if (inetAddresses != null && inetAddresses.length > 0) {
                // Filter the addresses by the requested type
                for (int i = 0; i < inetAddresses.length; i++) {
                    if (session.equals("")) {
                        if (inetAddresses[i] instanceof Inet4Address) {
                            ipResult.add(inetAddresses[i].getHostAddress());
                        }
                    } else if (session.equals(blankValue)) {
                        if (inetAddresses[i] instanceof Inet6Address) {
                            ipResult.add(inetAddresses[i].getHostAddress());
                        }
                    } else {
                        ipResult.add(inetAddresses[i].getHostAddress());
                    }
                }
            }
            int size = ipResult.size();
            String blankSuffix = StringDecoder._se_v1("").intern();
            if (size > 0) {
                HttpDnsLog.d(StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + session
                        + StringDecoder._se_v1("").intern());
                com.alibaba.pdns.model.d dnsRequest = new com.alibaba.pdns.model.d();
                String[] ips = ipResult.toArray(new String[ipResult.size()]);
                if (ips != null) {
                    dnsRequest.h = session;
                    dnsRequest.c = host;
                    dnsRequest.i = blankSuffix;
                    dnsRequest.k = time;
                    dnsRequest.f = tmpNetworkType;
                    dnsRequest.j = 101;
                    // `g` starts with a prefix and the host, then the addresses follow with the
                    // separator only between them. For example, addresses `x` and `y` give prefix
                    // + host + `x` + separator + `y`.
                    dnsRequest.g = StringDecoder._se_v1("").intern() + host + "";
                    dnsRequest.e = new com.alibaba.pdns.model.d.a[ips.length];
                    if (responseStats != null) {
                        responseStats.q.incrementAndGet();
                        dnsRequest.d = responseStats;
                    }
                    for (int i = 0; i < ips.length; i++) {
                        String ip = ips[i];
                        if (i == ips.length - 1) {
                            dnsRequest.g += ip;
                        } else {
                            dnsRequest.g += ip + StringDecoder._se_v1("").intern();
                        }
                        dnsRequest.e[i] = new com.alibaba.pdns.model.d.a();
                        dnsRequest.e[i].a = ip;
                        // Every entry gets the fixed value 60 in `b` and the session in `c`.
                        dnsRequest.e[i].b = 60;
                        dnsRequest.e[i].c = session;
                    }
                }
                return dnsRequest;
            } else {
                // When no address matched, the record carries no entries and no `g` string, only
                // the request fields, the timing and the stats.
                com.alibaba.pdns.model.d dnsRequest = new com.alibaba.pdns.model.d();
                dnsRequest.h = session;
                dnsRequest.c = host;
                dnsRequest.f = tmpNetworkType;
                dnsRequest.i = blankSuffix;
                dnsRequest.j = 100;
                dnsRequest.k = time;
                if (responseStats != null) {
                    responseStats.k.incrementAndGet();
                    dnsRequest.d = responseStats;
                }
                return dnsRequest;
            }
        } catch (Error e) {
            if (Logger.IS_DEBUG) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (Logger.IS_DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
