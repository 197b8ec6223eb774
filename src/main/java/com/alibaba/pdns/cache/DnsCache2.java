/*
 * Keeps a process-wide cache that maps string keys to CacheEntry values in a concurrent map,
 * alongside a separate copy-on-write key list that holds the most recently touched key first.
 * Writes go through put, which stores nothing and clears the resolver when DNSResolver.enableCache
 * is off, and then through putInternal. putInternal first calls trimCache, which runs evictStale
 * once the map reaches maxSize. evictStale drops keys that are missing from the set filterDomains
 * builds from DNSResolver.domains and qType. touchKey and evictStale change the key list only
 * while holding the DnsCache2 class lock, while map updates are not under that lock.
 */
package com.alibaba.pdns.cache;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.DNSResolver;
import com.alibaba.pdns.log.Logger;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * desc:DNSCache based on Object cache
 */
public class DnsCache2 {
    // DNS maximum number of cached domain names
    private static Integer maxSize = 100;
    // 1 minute
    final static Long expireMillis = 1000 * 60L;
    // DNS cache data
    private static Map<String, CacheEntry> cacheMap = new ConcurrentHashMap<String, CacheEntry>();
    /**
     * New keys are inserted at index 0, so the list is ordered newest first and evictStale
     * inspects the oldest key at the end.
     */
    private static CopyOnWriteArrayList<String> keyList = new CopyOnWriteArrayList<String>();
    private static volatile Boolean enabled = false;
    public static int defaultTtl = 30;

    /**
     * Holds only the cached value, with no timestamp or TTL of its own.
     */
    public static class CacheEntry {
        private Object value;

        public CacheEntry(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern() + value + "";
        }
    }

    /**
     * Returns null when the map is empty, and otherwise returns a plain map lookup that is also
     * null for an absent key.
     */
    private static CacheEntry lookupEntry(String key) {
        if (cacheMap != null && cacheMap.size() > 0) {
            if (Logger.IS_DEBUG) {
                String path = "";
                for (Map.Entry<String, CacheEntry> entry : cacheMap.entrySet()) {
                    path = path + entry.getKey() + StringDecoder._se_v1("").intern();
                }
            }

            return cacheMap.get(key);
        }
        return null;
    }

    /**
     * Builds keys in the same ISP, separator, domain, separator, type form used for cache keys.
     * For example, domains a.com and b.com with type "1" give two keys, each being sdkStartUpISP +
     * separator + domain + separator + "1". A null or empty domain list or an empty qType gives an
     * empty list, and evictStale then treats every key as stale.
     */
    public static CopyOnWriteArrayList<String> filterDomains(CopyOnWriteArrayList<String> domains, String qType) {
        CopyOnWriteArrayList<String> newDomains = new CopyOnWriteArrayList<String>();
        if (domains != null && domains.size() > 0) {
            if (!TextUtils.isEmpty(qType)) {
                for (String domain : domains) {
                    String separator = StringDecoder._se_v1("").intern();
                    newDomains.add(DNSResolver.sdkStartUpISP + separator + domain + separator + qType);
                }
            }

        }
        return newDomains;
    }

    private static void trimCache() {
        int size = cacheMap.size();
        // Pruning starts only at the limit and may remove nothing, so it does not guarantee room
        // for a new key.
        if (size >= maxSize) {
            evictStale();
        }
    }

    /**
     * Takes effect on the next trim and also moves the halfway threshold that touchKey uses.
     */
    public static void setMaxSize(Integer maxSize) {
        DnsCache2.maxSize = maxSize;
    }

    public static void put(String key, Object object) {
        if (!DNSResolver.enableCache) {
            DNSResolver.getInstance().clear();
            return;
        }
        putInternal(key, object);
    }

    public static void clearAll() {
        Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        getCache().clear();
        getKeyList().clear();
    }

    /**
     * Removes the key from both the map and the key list, unlike removeEntry.
     */
    public static void remove2(String k) {
        getCache().remove(k);
        getKeyList().remove(k);
    }

    public static void putInternal(String key, Object object) {
        // Trimming runs before the size check so that a full cache can free room for this key. If
        // the map is still full afterwards, a new key is dropped without notice. For example, with
        // maxSize 100 and 100 entries left after the trim, an unseen key is not stored, while an
        // existing key is still overwritten.
        trimCache();
        // 缓存已满时，已有的键仍可更新
        if (cacheMap.size() < maxSize || cacheMap.containsKey(key)) {
            touchKey(key);
            CacheEntry entry = new CacheEntry(object);
            // Replaces any previous entry for the key as a whole.
            cacheMap.put(key, entry);

        }
    }

    // Remove cached keys that are not in the configured domain list
    private static void evictStale() {
        Logger.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        synchronized (DnsCache2.class) {
            try {
                int last = keyList.size();
                CopyOnWriteArrayList<String> tempDuration = filterDomains(DNSResolver.domains, DNSResolver.qType);
                Logger.print(StringDecoder._se_v1("").intern() + keyList.toString());
                // When the oldest key is not configured, only that key is removed and the full
                // scan is skipped. Otherwise every unconfigured key is removed. For example, with
                // keyList [k1,k2,k3] where only k3 is configured, the scan removes k2 and then k1.
                // With one key or none, nothing is removed.
                if (last > 1 && !tempDuration.contains(keyList.get(last - 1))) {
                    String key = keyList.remove(last - 1);
                    if (key != null)
                        removeEntry(key);
                } else if (last > 1) {
                    // Walking backward keeps index-based removals from shifting entries that have
                    // not been visited yet.
                    for (int i = last - 1; i >= 0; i--) {
                        if (!tempDuration.contains(keyList.get(i))) {
                            String key = keyList.remove(i);
                            if (key != null)
                                removeEntry(key);
                        }
                    }
                }

            } catch (Exception e) {
                if (Logger.IS_DEBUG)
                    e.printStackTrace();
            } catch (Error e) {
                if (Logger.IS_DEBUG)
                    e.printStackTrace();
            }
        }

    }

    /**
     * Touches only the map, so callers must remove the key from keyList themselves, as evictStale
     * does.
     */
    public static void removeEntry(String key) {
        CacheEntry cacheEntry = cacheMap.remove(key);
        if (cacheEntry != null) {
            String path = StringDecoder._se_v1("").intern() + key;

            Logger.d(StringDecoder._se_v1("").intern(), path);

        }
    }

    public static CacheEntry getEntry(String key) {
        if (key != null) {
            CacheEntry entry = lookupEntry(key);
            if (entry != null)
                return entry;
        }
        return null;
    }

    /**
     * Returns the live map itself, so changes made through it affect the cache directly.
     */
    public static Map<String, CacheEntry> getCache() {
        return cacheMap;
    }

    public static List<String> getKeyList() {
        return keyList;
    }

    /**
     * With maxSize 100, up to 50 keys an absent key is added at the front. From 51 to 99 keys, a
     * present key that is not first is moved to the front, and an absent key is added at the
     * front. At 100 keys or more the list is left unchanged, even though putInternal may still
     * update the map.
     */
    public static void touchKey(String key) {
        synchronized (DnsCache2.class) {
            try {
                int maxSize = getMaxSize();
                int size = keyList.size();

                if (size <= maxSize / 2) {
                    if (!keyList.contains(key)) {
                        keyList.add(0, key);
                    }
                } else if (size > (maxSize / 2) && size < maxSize) {
                    String oldFirst = keyList.get(0);
                    if (oldFirst != null && !TextUtils.equals(key, oldFirst) && keyList.contains(key)) {
                        keyList.remove(key);
                        keyList.add(0, key);
                    } else {
                        if (!keyList.contains(key)) {
                            keyList.add(0, key);
                        }
                    }

                }
            } catch (Exception e) {
                if (Logger.IS_DEBUG)
                    e.printStackTrace();
            } catch (Error e) {
                if (Logger.IS_DEBUG)
                    e.printStackTrace();
            }
        }
    }

    /**
     * Lists the tracked keys in debug builds
     */
    public static String dumpKeys() {
        // Outside debug builds this returns an empty string.
        String path = "";
        if (Logger.IS_DEBUG) {
            if (keyList != null && keyList.size() > 0) {
                for (String s : keyList) {
                    path = path + s + StringDecoder._se_v1("").intern();
                }
            }
        }

        return path;
    }

    public static int getMaxSize() {
        return maxSize;
    }

    public static void enableCache() {
        enabled = true;
    }

    private static void init() {
        if (!enabled) {
            new CacheCleaner();
        }
    }
}
