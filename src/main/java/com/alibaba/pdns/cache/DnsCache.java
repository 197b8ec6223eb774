/*
 * Keeps one process-wide map, keyed by domain and query type, of entries that each hold at most
 * one pending refresh task. scheduleRefresh acts only for domains in
 * DNSResolver.mPersistentCacheDomains: it builds the key, reuses or creates an entry, attaches and
 * posts a RefreshTask on ThreadUtils2.handlerExecutor, and then stores the entry. isCached lets
 * callers check whether a refresh is already queued for a record's key, so they can avoid
 * requesting a second one.
 */
package com.alibaba.pdns.cache;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.DNSResolver;
import com.alibaba.pdns.log.Logger;
import com.alibaba.pdns.model.DnsRecord;
import com.alibaba.pdns.thread.ThreadUtils2;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.Set;

public final class DnsCache {
    /**
     * Static, so every DnsCache instance shares it. Keys are the domain, then the string from
     * StringDecoder._se_v1, then the query type, built the same way in isCached and
     * scheduleRefresh so that lookups match.
     */
    private static final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();
    /**
     * Fraction of the record TTL to wait before the refresh runs; scheduleRefresh multiplies the
     * TTL by it and converts the result to milliseconds.
     */
    private static final float ttlRatio = 0.75f;
    /**
     * Returns the live map rather than a copy, so callers see and can change the shared entries.
     */
    public static Map getEntries() {
        return entries;
    }

    public static class CacheEntry {
        /**
         * Set only by scheduleRefresh just before posting; a non-null value marks a refresh as
         * pending and blocks another one for the same key.
         */
        public Runnable refreshTask;

        private CacheEntry() {
        }
    }

    /**
     * Returns true only when an entry exists for the record's key and already has a task attached;
     * a null record gives false.
     */
    public static boolean isCached(DnsRecord record) {
        if (record == null) {
            return false;
        } else {
            String domain = record.domain;
            String queryType = record.queryType;
            String key = domain + StringDecoder._se_v1("").intern() + queryType;

            CacheEntry entry;
            return (entry = entries.get(key)) != null && entry.refreshTask != null;
        }
    }

    public void scheduleRefresh(final DnsRecord record) {
        if (record == null) {
            return;
        }

        try {
            final String domain = record.domain;
            final String queryType = record.queryType;
            final int ttl = record.ttl;
            String key = domain + StringDecoder._se_v1("").intern() + queryType;
            Set<String> persistentDomains = DNSResolver.mPersistentCacheDomains;
            // A null or empty persistent set, or a domain not in it, schedules nothing and leaves
            // the map untouched.
            if (persistentDomains != null && persistentDomains.size() > 0 && persistentDomains.contains(domain)) {
                CacheEntry entry = entries.get(key);
                if (entry != null) {
                    // An entry that already has a task returns early, so one key never gets two
                    // queued refreshes.
                    if (entry.refreshTask != null) {
                        return;
                    }
                } else {
                    entry = new CacheEntry();
                }

                // For a TTL of 60 seconds the delay is 60 × 0.75 × 1000 = 45000 ms.
                RefreshTask task;
                entry.refreshTask = task = new RefreshTask(this, domain, queryType, entry);
                // refresh persistent domains once 75% of the TTL has passed
                ThreadUtils2.handlerExecutor.postDelayed(task, (long)((float)ttl * ttlRatio * 1000.0F));
                // A reused entry is already in the map; only a newly created one needs to be put
                // here.
                if (!entries.containsKey(key)) {
                    entries.put(key, entry);
                }

            }
        } catch (Exception | Error e) {
            if (Logger.IS_DEBUG) {
                e.printStackTrace();
            }
        }

    }

}
