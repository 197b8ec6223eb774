/*
 * Caches resolved DNS records per ISP, domain and query type, and decides when a cached record may
 * still be served. buildRecord turns a DnsRequest's answers into a DnsRecord with one
 * ServerEndpoint per IP, can carry over and re-measure endpoint speeds, asks DnsCache to schedule
 * a refresh and stores the record through putRecord. getRecord reads through DnsCache2 and applies
 * the expiry, near-expiry and freshness checks, asking DNSResolver for an async re-fetch where
 * needed. Record ages come from the nanoTime stamp in createTime via elapsedSeconds. When
 * DNSResolver.enableCache is off, every read clears the resolver and returns null.
 */
package com.alibaba.pdns.cache;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.DNSResolver;
import com.alibaba.pdns.DnsKeys;
import com.alibaba.pdns.log.Logger;
import com.alibaba.pdns.model.DnsRecord;
import com.alibaba.pdns.model.DnsRequest;
import com.alibaba.pdns.model.ResponseStats;
import com.alibaba.pdns.model.ServerEndpoint;
import com.alibaba.pdns.pools.ThreadPools;
import com.alibaba.pdns.probe.SpeedProbeImpl;
import com.alibaba.pdns.probe.SpeedProber;
import com.alibaba.pdns.sort.SpeedSortImpl;
import com.alibaba.pdns.sort.SpeedSorter;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class PdnsCache implements CacheApi{
    
    /**
     * Used here only to schedule refreshes for persistent domains; the records themselves are
     * stored in DnsCache2.
     */
    private final DnsCache memoryCache;
    private volatile SpeedSorter speedSorter = null;
    private volatile SpeedProber speedProber = null;
    /**
     * Age in seconds below which getRecord still serves an expired record even when stale records
     * are not allowed.
     */
    public static int freshSeconds = 30;
    /**
     * Floor for a built record's TTL; a larger answer TTL raises it.
     */
    public static int defaultTtl = 60;
    /**
     * Speed given to endpoints that have no carried-over measurement, and to every endpoint when
     * speed tests are off.
     */
    public static int unreachableSpeed = 9999;
    public PdnsCache() {
        this.memoryCache = new DnsCache();
        this.speedSorter = new SpeedSortImpl();
        this.speedProber = new SpeedProbeImpl();
        
    }

    // Seconds since the given nanoTime stamp; always 0 while cached records never expire.
    private int elapsedSeconds(long startNanos) {
        int seconds = 0;
        if (!DNSResolver.immutableCacheEnable) {
            // The cast truncates, so an age of 59.9 seconds counts as 59.
            seconds = (int)((System.nanoTime() - startNanos) / 1E09);
        }

        return seconds;
    }

    @Override
    public DnsRecord buildRecord(DnsRequest request) {
        // A null request, null answers or an empty answers array gives null and caches nothing.
        if (request != null && request.answers != null && request.answers.length != 0) {
            int ttl = defaultTtl;
            String queryType = request.queryType;
            String domain = request.domain;
            String isp = request.isp;
            DnsRecord record;
            (record = new DnsRecord()).queryType = queryType;
            record.isp = isp;
            record.domain = domain;
            record.latency = request.latency;
            record.source = request.source;
            record.extra = request.extra;
            record.stats = request.stats;
            record.createTime = System.nanoTime();
            record.endpoints = new CopyOnWriteArrayList<>();
            // Maps each IP to the speed stored on the same key's previously cached record, so IPs
            // that are still returned keep their measured speed.
            ConcurrentHashMap<String, Float> previousSpeeds = null;
            if (DNSResolver.isEnableSpeedTest()) {
                // Because allowStale is false, an expired record older than freshSeconds comes
                // back as null and no speeds are reused from it; this lookup can also request an
                // async re-fetch.
                DnsRecord cached = this.getRecord(isp, domain, queryType, false);
                String startUpIsp = DNSResolver.sdkStartUpISP;
                // Speeds are reused only when the cached record belongs to the ISP the SDK started
                // on.
                if (cached != null && TextUtils.equals(startUpIsp, cached.isp)) {
                    CopyOnWriteArrayList<ServerEndpoint> cachedEndpoints;
                    if ((cachedEndpoints = cached.endpoints) != null) {
                        previousSpeeds = new ConcurrentHashMap<>();
                        if (cachedEndpoints.size() > 0) {
                            for (ServerEndpoint cachedEndpoint : cachedEndpoints) {
                                float speed = cachedEndpoint.speed;
                                previousSpeeds.put(cachedEndpoint.ip, speed);
                            }
                        }
                    }
                }
            }

            String joined = "";
            DnsRequest.DnsRequestItem[] answers = request.answers;

            for (DnsRequest.DnsRequestItem item : answers) {
                if (item != null) {
                    // The record TTL becomes the largest of defaultTtl and every answer TTL; for
                    // example, answers of 30 and 120 give 120. Answers without an IP still count
                    // toward the TTL.
                    ttl = Math.max(ttl, item.ttl);
                    if (!TextUtils.isEmpty(item.ip)) {
                        ServerEndpoint endpoint = new ServerEndpoint();
                        endpoint.ip = item.ip;
                        endpoint.ttl = item.ttl;
                        endpoint.type = item.type;
                        // Every endpoint gets port 80, whatever the answer says.
                        endpoint.port = 80;
                        endpoint.isp = record.isp;
                        // Each IP is followed by the string from StringDecoder._se_v1, so the last
                        // separator is trimmed below.
                        joined = joined + endpoint.ip + StringDecoder._se_v1("").intern();
                        if (DNSResolver.isEnableSpeedTest()) {
                            // When speed tests are on but no previous speeds exist, the speed is
                            // left unset here instead of being set to unreachableSpeed.
                            if (previousSpeeds != null && !previousSpeeds.isEmpty()) {
                                Float previousSpeed;
                                if ((previousSpeed = previousSpeeds.get(item.ip)) != null) {
                                    endpoint.speed = previousSpeed;
                                } else {
                                    endpoint.speed = unreachableSpeed;
                                }
                            }
                        } else {
                            endpoint.speed = unreachableSpeed;
                        }

                        record.endpoints.add(endpoint);
                    }
                }
            }

            record.ttl = ttl;
            // If no answer had an IP, joined stays empty and ips is left unset.
            if (joined.length() > 1) {
                // drop the trailing separator
                record.ips = joined.substring(0, joined.length() - 1);
            }

            // Sorting runs only when old speeds were carried over, and it runs before
            // measureSpeeds, whose probes update the speeds later on pool threads.
            if (record.endpoints != null && !record.endpoints.isEmpty() && DNSResolver.isEnableSpeedTest()) {
                if (previousSpeeds != null && !previousSpeeds.isEmpty()) {
                    this.speedSorter.sort(record);
                }

                this.measureSpeeds(record);
            }

            // The refresh is scheduled before the record is stored, and scheduleRefresh does
            // nothing for non-persistent domains.
            this.memoryCache.scheduleRefresh(record);
            // Stored under the request's ISP, domain and query type, the same three parts
            // getRecord uses to build its key.
            this.putRecord(DnsKeys.buildKey(isp, record.domain, request.queryType), record);
            return record;
        } else {
            return null;
        }
    }

    @Override
    public DnsRecord getRecord(String isp, String domain, String queryType, boolean allowStale) {
        try {
            DnsRecord record = null;
            // With caching disabled, every read clears the resolver and misses.
            if (!DNSResolver.enableCache) {
                DNSResolver.getInstance().clear();
                return null;
            } else {
                String key = DnsKeys.buildKey(isp, domain, queryType);
                System.nanoTime();
                DnsCache2.Entry entry;
                if ((entry = DnsCache2.getEntry(key)) != null) {
                    record = (DnsRecord)entry.getValue();
                }

                System.nanoTime();
                // Only records that have an endpoint list mark their key as used.
                if (record != null && record.endpoints != null) {
                    DnsCache2.touchKey(key);
                }

                if (record != null) {
                    // Worked example with ttl 60 and freshSeconds 30: at 61 seconds the record is
                    // expired and is not fresh, so the caller gets it only when allowStale is
                    // true.
                    if (this.isExpired(record)) {
                        // expired records are served only when allowed or still fresh, while a refresh is requested
                        if (allowStale || this.isFresh(record)) {
                            DNSResolver.getInstance().getPDnsDataAsync(domain, queryType, 2);
                            return record;
                        }

                        record = null;
                    } else if (this.isNearExpiry(record)) {
                        if (!DnsCache.isCached(record)) {
                            DNSResolver.getInstance().getPDnsDataAsync(domain, queryType, 2);
                        }

                        return record;
                    }
                }

                return record;
            }
        } catch (Exception | Error e) {
            if (Logger.IS_DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public CopyOnWriteArrayList<DnsRecord> getRecordsForIsp() {
        if (!DNSResolver.enableCache) {
            DNSResolver.getInstance().clear();
            return null;
        } else {
            ArrayList<DnsRecord> records = new ArrayList<>();

            try {
                String startUpIsp = DNSResolver.sdkStartUpISP;
                if (DnsCache2.getCache() != null) {
                    Iterator<?> iterator = DnsCache2.getCache().values().iterator();

                    while(iterator.hasNext()) {
                        DnsCache2.Entry entry;
                        if ((entry = (DnsCache2.Entry)iterator.next()) != null) {
                            DnsRecord record = (DnsRecord)entry.getValue();
                            if (this.isExpired(record) && TextUtils.equals(startUpIsp, record.isp)) {
                                records.add(record);
                            }
                        }
                    }
                }
            } catch (Exception | Error e) {
                if (Logger.IS_DEBUG) {
                    e.printStackTrace();
                }
            }

            // The returned list is new, so changing it does not change the cache.
            return new CopyOnWriteArrayList<>(records);
        }
    }

    @Override
    public void evictOlderThan(int maxAge) {
        // Passes the argument to DnsCache2.setMaxSize unchanged.
        DnsCache2.setMaxSize(Integer.valueOf(maxAge));
    }

    @Override
    public void putRecord(String key, DnsRecord record) {
        if (record != null) {
            String source = record.source;
            boolean empty = TextUtils.isEmpty(source);
            String marker = StringDecoder._se_v1("").intern();
            // A non-empty source other than the marker always overwrites. A null or empty source
            // stores nothing, because neither branch matches.
            if (!empty && !TextUtils.equals(source, marker)) {
                DnsCache2.put(key, record);
            } else if (!TextUtils.isEmpty(source) && TextUtils.equals(source, marker)) {
                // a record with the marked source only replaces an absent record or one with the same source
                DnsCache2.Entry entry;
                if ((entry = DnsCache2.getEntry(key)) != null) {
                    DnsRecord existing;
                    if ((existing = (DnsRecord)entry.getValue()) != null) {
                        String existingSource = existing.source;
                        if (!TextUtils.isEmpty(existingSource) && TextUtils.equals(existingSource, marker)) {
                            DnsCache2.put(key, record);
                        }
                    }
                } else {
                    DnsCache2.put(key, record);
                }
            }
        }

    }

    @Override
    public boolean isExpired(DnsRecord record) {
        // The comparison is strict: with ttl 60, a record aged exactly 60 seconds is not yet
        // expired. A null record counts as not expired.
        return record == null ? false : this.elapsedSeconds(record.createTime) > record.ttl;
    }

    @Override
    public CopyOnWriteArrayList<DnsRecord> getAllRecords() {
        if (!DNSResolver.enableCache) {
            DNSResolver.getInstance().clear();
            return null;
        } else {
            ArrayList<DnsRecord> records = new ArrayList<>();

            try {
                if (DnsCache2.getCache() != null) {
                    Iterator<?> iterator = DnsCache2.getCache().values().iterator();

                    while(iterator.hasNext()) {
                        DnsCache2.Entry entry;
                        if ((entry = (DnsCache2.Entry)iterator.next()) != null) {
                            DnsRecord record;
                            if ((record = (DnsRecord)entry.getValue()) != null) {
                                records.add(record);
                            }
                        }
                    }
                }
            } catch (Exception | Error e) {
                if (Logger.IS_DEBUG) {
                    e.printStackTrace();
                }
            }

            return new CopyOnWriteArrayList<>(records);
        }
    }

    @Override
    public void recordUsage(DnsRecord record) {
        if (record == null) {
            return;
        }

        try {
            ResponseStats stats;
            if ((stats = record.stats) != null) {
                stats.useCount.incrementAndGet();
                // Each call gives the new latency half the weight: an average of 100 and a latency
                // of 50 give 75.
                stats.setAverageLatency((record.latency + stats.getAverageLatency()) / 2.0F);
                stats.setMaxLatency(Math.max(record.latency, stats.getMaxLatency()));
            }
        } catch (Exception | Error e) {
            if (Logger.IS_DEBUG) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void clearCache() {
        DnsCache2.clearAll();
    }

    // True when less than 10% of the TTL (at least one second) remains.
    public boolean isNearExpiry(DnsRecord record) {
        if (record != null) {
            int elapsed = this.elapsedSeconds(record.createTime);
            int ttl = record.ttl;
            // With ttl 60 the threshold is max(6, 1) = 6, so the check is true once the age passes
            // 54. With ttl 5, int(0.5) = 0 is raised to 1, so it is true once the age passes 4. It
            // also stays true after expiry, since the remainder goes negative.
            if (ttl - elapsed < Math.max((int)(ttl * 0.1F), 1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearStatistics() {
        // Clears DNSResolver's shared statistics map, not the stats objects attached to records.
        DNSResolver.statisticalMap.clear();
    }

    public boolean isFresh(DnsRecord record) {
        // The check is strict: with freshSeconds 30, ages 0 to 29 count as fresh.
        return record == null ? false : this.elapsedSeconds(record.createTime) < freshSeconds;
    }

    public void measureSpeeds(final DnsRecord record) {
        if (record != null) {
            try {
                CopyOnWriteArrayList<ServerEndpoint> endpoints;
                if ((endpoints = record.endpoints) != null && endpoints.size() >= 1) {
                    for (final ServerEndpoint endpoint : endpoints) {
                        // Each endpoint gets its own pool task, which writes its result straight
                        // into the shared ServerEndpoint, so the cached record's speeds change
                        // after buildRecord has returned.
                        ThreadPools.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (endpoint != null) {
                                    long startNanos = System.nanoTime();
                                    float speed = speedProber.probe(endpoint.ip, DNSResolver.getSpeedPort());
                                    // Any result above -1 counts as a success. A failure sets
                                    // 9999, the same value unreachableSpeed starts with.
                                    if (speed > -1.0F) {
                                        endpoint.speed = speed;
                                        endpoint.probeTime = startNanos;
                                        // Counters are kept as decimal strings that are parsed,
                                        // incremented and written back; for example, "3" becomes
                                        // "4".
                                        endpoint.successCount = String.valueOf(Integer.valueOf(endpoint.successCount) + 1);
                                        endpoint.lastSuccessTime = String.valueOf(System.currentTimeMillis());
                                    } else {
                                        endpoint.speed = 9999.0F;
                                        endpoint.probeTime = startNanos;
                                        endpoint.failureCount = String.valueOf(Integer.valueOf(endpoint.failureCount) + 1);
                                        endpoint.lastFailureTime = String.valueOf(System.currentTimeMillis());
                                    }

                                }
                            }
                        });
                    }
                }
            } catch (Exception | Error e) {
                if (Logger.IS_DEBUG) {
                    e.printStackTrace();
                }
            }

        }
    }

}
