/*
 * Resolves a domain through an HTTP DNS service and turns the text reply into a
 * `com.alibaba.pdns.model.d` record, either on the calling thread or in the background. A lazily
 * built singleton holds one HTTP client and two reply parsers; `DNSResolver.iSEnableShort()` picks
 * `k_2` for the short reply form or `j_2` for the full form. Query URLs come in two variants: a
 * plain one, and a longer one with an expiry, a value from `k.a`, the key id, the session id and
 * an optional EDNS subnet. Background results go to the DNS cache, and an empty background reply
 * falls back to the local resolver `d`.
 */
package com.alibaba.pdns.v.e;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.DNSResolver;
import com.alibaba.pdns.g;
import com.alibaba.pdns.j;
import com.alibaba.pdns.k;
import com.alibaba.pdns.l;
import com.alibaba.pdns.log.Logger;
import com.alibaba.pdns.net.HttpRequestAysnc;
import com.alibaba.pdns.net.e;

import java.net.IDN;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class c implements com.alibaba.pdns.v.c {
    /**
     * Volatile so that `a()`'s double-checked locking hands other threads a fully built instance,
     * not one still being constructed.
     */
    private static volatile c a_3 = null;

    public static final String b = "";
    public static final String c = "";

    private static final String d = "";
    private static final String h = "";

    public static String e = "";
    private static String f_2 = "";
    private static String g_2 = "";
    private String l_2 = StringDecoder._se_v1("").intern();
    private String m = StringDecoder._se_v1("").intern();
    private String n = StringDecoder._se_v1("").intern();
    private String o = StringDecoder._se_v1("").intern();
    private String p = StringDecoder._se_v1("").intern();
    private String q = StringDecoder._se_v1("").intern();
    private String r = StringDecoder._se_v1("").intern();

    private e i;
    private a j_2;
    private b k_2;

    private c() {
        i = new com.alibaba.pdns.net.b<>();
        j_2 = new a();
        k_2 = new b();
    }

    /**
     * The first check skips the lock once the instance exists; the second check, under the lock,
     * stops two threads that both saw null from each building one.
     */
    public static c a() {
        if (a_3 == null) {
            synchronized (c.class) {
                if (a_3 == null) {
                    a_3 = new c();
                }
            }
        }
        return a_3;
    }


    /**
     * Appends the fixed pieces and values in a set order to the caller's buffer and returns the
     * buffer's whole content, so anything already in it ends up at the front. The EDNS subnet
     * piece is added only when `getEdnsSubnet()` is non-empty.
     */
    private String a(StringBuffer sbFormatUrl, String domain, String dnsIp, Long timeStamp, String accountId, String key, String sign) {
        sbFormatUrl.append(StringDecoder._se_v1("").intern());
        sbFormatUrl.append(g_2);
        sbFormatUrl.append(domain);
        sbFormatUrl.append(f_2);
        sbFormatUrl.append(dnsIp);
        sbFormatUrl.append(l_2);
        sbFormatUrl.append(accountId);
        sbFormatUrl.append(n);
        sbFormatUrl.append(StringDecoder._se_v1("").intern());
        sbFormatUrl.append(o);
        sbFormatUrl.append(StringDecoder._se_v1("").intern());
        sbFormatUrl.append(p);
        sbFormatUrl.append(timeStamp);
        sbFormatUrl.append(m);
        sbFormatUrl.append(sign);
        sbFormatUrl.append(q);
        sbFormatUrl.append(key);
        sbFormatUrl.append(r);
        sbFormatUrl.append(DNSResolver.getSessionId());
        if (DNSResolver.getEdnsSubnet().length() > 0) {
            sbFormatUrl.append(StringDecoder._se_v1("").intern() + DNSResolver.getEdnsSubnet());
            return sbFormatUrl.toString();
        } else {
            return sbFormatUrl.toString();
        }
    }


    /**
     * Stops after the account id and the two fixed pieces after it: there is no expiry, key id,
     * `k.a` value or session id.
     */
    private String a(StringBuffer sbFormatUrl, String domain, String dnsIp, String accountId) {
        sbFormatUrl.append(StringDecoder._se_v1("").intern());
        sbFormatUrl.append(g_2);
        sbFormatUrl.append(domain);
        sbFormatUrl.append(f_2);
        sbFormatUrl.append(dnsIp);
        sbFormatUrl.append(l_2);
        sbFormatUrl.append(accountId);
        sbFormatUrl.append(n);
        sbFormatUrl.append(StringDecoder._se_v1("").intern());
        sbFormatUrl.append(o);
        sbFormatUrl.append(StringDecoder._se_v1("").intern());
        return sbFormatUrl.toString();
    }


    /**
     * `IDN.toASCII` with `ALLOW_UNASSIGNED` accepts unassigned code points; it runs outside any
     * try, so an `IllegalArgumentException` from it reaches the caller.
     */
    @Override
    public com.alibaba.pdns.model.d a(String domain, String dnsIp, int type) {
        domain = IDN.toASCII(domain, IDN.ALLOW_UNASSIGNED);
        boolean enableShort = DNSResolver.iSEnableShort();
        return a(domain, dnsIp, enableShort, type);
    }

    /**
     * Synchronous path. It returns null when there is no client, no config or unsupported types,
     * when no data comes back, or when any `Error` or `Exception` is thrown.
     */
    public com.alibaba.pdns.model.d a(String domain, String dnsIp, boolean enableShort, int type) {
        if (i == null) {
            return null;
        }
        try {
            com.alibaba.pdns.model.d dnsRequest;
            com.alibaba.pdns.model.e requestStats = new com.alibaba.pdns.model.e();
            com.alibaba.pdns.model.b responseStats = DNSResolver.getDomainStats(DNSResolver.sdkStartUpISP, domain, dnsIp);
            if (responseStats != null) {
                requestStats.a(responseStats);
            }
            com.alibaba.pdns.model.f config = g.c((Object) null);
            if (config == null) {
                return null;
            }
            String domainSupportedTypes = config.e;
            // When `f.a` rejects the config's supported-types string, no request is made.
            if (!com.alibaba.pdns.f.a(domainSupportedTypes)) {
                return null;
            }
            String queryUrl = g.a(domain, domainSupportedTypes, dnsIp, enableShort);
            com.alibaba.pdns.model.e data = (com.alibaba.pdns.model.e) i.a(queryUrl, config, null, domain, enableShort, dnsIp, requestStats);
            if (data == null) {
                return null;
            }
            String buffer = data.b;
            if (TextUtils.isEmpty(buffer) || TextUtils.equals(buffer, "")) {
                dnsRequest = null;
            } else {
                // Taken from `requestStats` after the request, which was given `requestStats`, so
                // it reflects this call; its `c()` result goes into field `f`.
                com.alibaba.pdns.model.b responsestats = requestStats.d();
                if (enableShort) {
                    dnsRequest = k_2.b(buffer, dnsIp);
                } else {
                    dnsRequest = j_2.a(buffer, dnsIp);
                }
                if (dnsRequest != null) {
                    dnsRequest.c = domain;
                    dnsRequest.h = dnsIp;
                    dnsRequest.i = StringDecoder._se_v1("").intern();
                    dnsRequest.k = data.c;
                    dnsRequest.j = data.e();
                    dnsRequest.d = responsestats;
                    dnsRequest.f = responsestats.c();
                }
            }
            // Runs even when the reply was empty or could not be parsed, in which case `j.a`
            // receives a null record.
            j.a(dnsRequest, responseStats, type, domain, dnsIp);
            return dnsRequest;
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

    /**
     * The expiry is in seconds: the current time in milliseconds divided by 1000, plus the
     * `atomicLong` value. For example, 5,000,000 ms with a value of 600 gives 5600.
     */
    public String a(StringBuffer stringBuffer, String hostName, String session) {

        long timeout = DNSResolver.atomicLong.longValue();
        Long expired = System.currentTimeMillis() / 1000 + timeout;

        String accountId = DNSResolver.getAccountId();
        String accessKeySecret = DNSResolver.getAccessKeySecret();
        String accessKeyId = DNSResolver.getAccessKeyId();
        // Without both the access key secret and id the query is left unsigned
        if (TextUtils.isEmpty(accessKeySecret) || TextUtils.equals(accessKeySecret, "")) {
            return a(stringBuffer, hostName, session, accountId);
        }
        if (TextUtils.isEmpty(accessKeyId) || TextUtils.equals(accessKeyId, "")) {
            return a(stringBuffer, hostName, session, accountId);
        }
        // The input to `k.a` is the plain concatenation account id, secret, expiry, host, key id.
        // For example, `"acc"`, `"sec"`, 5600, `"h"`, `"kid"` gives `"accsec5600hkid"`, so
        // changing the order changes the value placed in the URL.
        StringBuffer tmp = new StringBuffer();
        String message = tmp.append(accountId).append(accessKeySecret).append(expired).append(hostName).append(accessKeyId).toString();
        String signedKey = k.a(message, StringDecoder._se_v1("").intern());
        return a(stringBuffer, hostName, session, expired, accountId, accessKeyId, signedKey);
    }


    /**
     * Fallback that resolves through `d` with type -1 and stores only a non-null record in the
     * cache.
     */
    public void a(String host, String session) {
        com.alibaba.pdns.model.d dnsRequest = new d().a(host, session, -1);
        if (dnsRequest != null) {
            com.alibaba.pdns.u.e cacheApi = DNSResolver.getInstance().getDnsCacheManager();
            cacheApi.a(dnsRequest);
        }
    }


    /**
     * Turns a reply fetched elsewhere into a record. Nothing happens when `requestStats` is null.
     * Unlike the synchronous path, the cache and `j.a` are touched only when parsing yields a
     * record.
     */
    public void a(final String domain, final String dnsIp, int type, com.alibaba.pdns.model.e requestStats, boolean useShort) {
        if (requestStats != null) {
            try {
                final com.alibaba.pdns.model.b responseStats = requestStats.d();
                com.alibaba.pdns.model.d dnsRequest;

                if (useShort) {
                    dnsRequest = k_2.b(requestStats.b, dnsIp);
                } else {
                    dnsRequest = j_2.a(requestStats.b, dnsIp);
                }
                if (dnsRequest != null) {
                    dnsRequest.c = domain;
                    dnsRequest.h = dnsIp;
                    dnsRequest.k = requestStats.c();
                    dnsRequest.i = StringDecoder._se_v1("").intern();
                    dnsRequest.d = requestStats.d();
                    dnsRequest.j = requestStats.e();
                    dnsRequest.f = responseStats.c();
                    com.alibaba.pdns.u.e cacheApi = DNSResolver.getInstance().getDnsCacheManager();
                    if (cacheApi != null) {
                        // The cache's `a` is applied to the record and its result is passed to
                        // `b`.
                        cacheApi.b(cacheApi.a(dnsRequest));
                    }
                    j.a(dnsRequest, responseStats, type, domain, dnsIp);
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

        }
    }

    /**
     * Background path. IDN and config failures are swallowed, and a null config or unsupported
     * types end it before any request. The HTTP request is submitted to `l.a()`, while a separate
     * task on `pools.a.a()` waits for it, so the caller returns without blocking.
     */
    public void b(String domainName, final String dnsIp, final int requestForm) {
        try {
            domainName = IDN.toASCII(domainName, IDN.ALLOW_UNASSIGNED);
            final String domain = domainName;
            com.alibaba.pdns.model.e requestStats = new com.alibaba.pdns.model.e();
            com.alibaba.pdns.model.b responseStats = DNSResolver.getDomainStats(DNSResolver.sdkStartUpISP, domain, dnsIp);
            if (responseStats != null) {
                requestStats.a(responseStats);
            }
            final boolean useShort = DNSResolver.iSEnableShort();
            com.alibaba.pdns.model.f config = g.c((Object) null);
            if (config == null) {
                return;
            }
            String domainSupportedTypes = config.e;
            if (!com.alibaba.pdns.f.a(domainSupportedTypes)) return;
            String queryUrl = g.a(domain, domainSupportedTypes, dnsIp, useShort);
            HttpRequestAysnc httpRequestAysnc = new HttpRequestAysnc(
                    queryUrl, config, domain, useShort, dnsIp, requestStats);
            // `submit` returns a raw `Future`; its result is cast back to
            // `com.alibaba.pdns.model.e` when it is read.
            final Future pending = l.a().submit(httpRequestAysnc);

            com.alibaba.pdns.pools.a.a().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (pending != null) {
                            // `get()` blocks the pool thread until the request finishes. A null
                            // result ends the task without caching or fallback.
                            com.alibaba.pdns.model.e data = (com.alibaba.pdns.model.e) pending.get();
                            if (data != null) {
                                String buffer = data.b;
                                if (buffer != null && !TextUtils.isEmpty(buffer)) {
                                    a(domain, dnsIp, requestForm, data, useShort);
                                } else {
                                    // Empty response: resolve through the local DNS and cache that result
                                    a(domain, dnsIp);
                                }
                            }
                        }
                    } catch (ExecutionException e) {
                        // These two exceptions are printed whatever the debug flag; any other
                        // exception leaves `run()` uncaught.
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Error e) {
            if (Logger.IS_DEBUG) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (Logger.IS_DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
