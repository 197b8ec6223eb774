/*
 * Persists resolved endpoint payloads in an MMKV store as JSON, keyed by a digest of the settings
 * that produced them. putPayload flattens each endpoint into its host:port text, and getPayload
 * parses those strings back. getPayload returns null rather than a partial payload whenever
 * anything is missing or malformed. buildCacheKey is static, so callers derive the key from the
 * app key, both domains and the bin template before reading or writing.
 */
package com.dradario.network.dns1;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.GsonUtils;
import com.dradario.network.util.DecoderUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Dns1Cache {

    private static final String MMKV_ID = "";

    private final MMKV mmkv;

    public Dns1Cache() {
        // MMKV.mmkvWithID expects MMKV to have been initialized already, so construct this only
        // after that setup has run.
        this.mmkv = MMKV.mmkvWithID(H9036c7ab._se_v1("").intern());
    }

    public static String buildCacheKey(String appKey,
                                       String mainDomain,
                                       String backupDomain,
                                       String binUrlTemplate) {
        String prefix = H9036c7ab._se_v1("").intern();
        String separator = H9036c7ab._se_v1("").intern();
        // Joining all four settings means changing any one of them, such as the backup domain,
        // yields a different key, so a payload cached under the old settings is never reused.
        String normalized = prefix + appKey
                + separator + mainDomain
                + separator + backupDomain
                + separator + binUrlTemplate;
        try {
            // The prefix is added again outside the digest, so every key, hashed or fallback,
            // starts with it.
            return prefix + DecoderUtil.utf8DigestHex(normalized);
        } catch (Exception ex) {
            // Fall back to the string hash when the digest is unavailable.
            return prefix + Integer.toHexString(normalized.hashCode());
        }
    }

    public Dns1Payload getPayload(String key) {
        if (key == null) {
            return null;
        }

        String value = mmkv.getString(key, "");
        if (value == null || value.isEmpty()) {
            return null;
        }

        try {
            Dns1CacheEntry entry = GsonUtils.fromJson(value, Dns1CacheEntry.class);
            // A stored entry without TCP endpoints counts as a miss, so callers see the same null
            // as for an absent key.
            if (entry == null || entry.tcp == null || entry.tcp.isEmpty()) {
                return null;
            }

            List<Dns1Endpoint> endpoints = new ArrayList<Dns1Endpoint>();
            for (String raw : entry.tcp) {
                Dns1Endpoint endpoint = Dns1PayloadParser.parseEndpoint(raw);
                // One unparsable endpoint discards the whole entry; for example, three stored
                // strings with a bad second one give null, not a one- or two-endpoint payload.
                if (endpoint == null) {
                    return null;
                }
                endpoints.add(endpoint);
            }

            List<String> httpUrls = entry.httpUrls == null ? Collections.<String>emptyList() : entry.httpUrls;
            return new Dns1Payload(endpoints, httpUrls);
        } catch (Exception ex) {
            return null;
        }
    }

    public void putPayload(String key, Dns1Payload payload) {
        if (key == null || payload == null) {
            return;
        }

        Dns1CacheEntry entry = new Dns1CacheEntry();
        List<String> tcp = new ArrayList<String>();
        for (Dns1Endpoint endpoint : payload.tcp) {
            // These strings are read back through Dns1PayloadParser.parseEndpoint in getPayload,
            // so the written and parsed formats must stay in step.
            tcp.add(endpoint.toHostPort());
        }
        entry.tcp = tcp;
        entry.httpUrls = new ArrayList<String>(payload.httpUrls);

        mmkv.putString(key, GsonUtils.toJson(entry));
    }

    public static class Dns1CacheEntry {
        public List<String> httpUrls;
        public List<String> tcp;

        /**
         * Gson builds instances reflectively, so the private constructor does not block
         * deserialization while limiting direct construction to Dns1Cache itself.
         */
        private Dns1CacheEntry() {
        }
    }
}
