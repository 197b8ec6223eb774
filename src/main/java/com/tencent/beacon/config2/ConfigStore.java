/*
 * Keeps a lazily created singleton that answers configuration lookups from two places. String
 * values held in a ConfigHolder cache are read by getValue. A separately supplied map, replaced
 * whole through setConfigMap, is read by getConfigInt and isMidnight, which share the instance
 * lock with that setter.
 */
package com.tencent.beacon.config2;

import apkmanager.stringen.v1.StringDecoder;
import com.tencent.beacon.base.util.LogUtil2;

import java.util.Calendar;
import java.util.Map;

public class ConfigStore implements ConfigProvider {
    private static volatile ConfigStore instance = null;
    private boolean loaded = false;
    public boolean enabled = false;
    private int expireSeconds = 360;
    private String tag = StringDecoder._se_v1("").intern();
    private ConfigHolder cache = new ConfigHolder(1);
    private int defaultValue = 100;
    private Map<String, String> configMap = null;

    private ConfigStore() {
    }

    public String getValue(String key) {
        ConfigHolder cache = this.cache;
        // Returns null when the holder or its values are missing, the same as for an absent key.
        if (cache != null) {
            Map<String, String> values = cache.getValues();
            if (values != null) {
                return values.get(key);
            }
        }
        return null;
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    public void setExpireSeconds(int expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    public synchronized void setConfigMap(Map<String, String> configMap) {
        this.configMap = configMap;
    }

    public int getExpireSeconds() {
        return this.expireSeconds;
    }
    public synchronized int getConfigInt() {
        if (this.configMap != null) {
            String value = this.configMap.get(StringDecoder._se_v1("").intern());
            // An absent or blank value gives defaultValue, 100.
            if (value != null && !value.trim().equals("")) {
                int result = defaultValue;
                try {
                    // A non-numeric value such as abc is logged, and the method still returns 100.
                    result = Integer.parseInt(value);
                } catch (Exception e) {
                    LogUtil2.error(e);
                }
                return result;
            }
        }
        return defaultValue;
    }


    public ConfigHolder getCache() {
        return this.cache;
    }


    public synchronized boolean isMidnight() {
        if (this.configMap != null) {
            String value = this.configMap.get(StringDecoder._se_v1("").intern());
            // True only when the flag matches a decoded constant, ignoring case, and the hour in
            // the default time zone is 0, that is from 00:00 to 00:59.
            if (StringDecoder._se_v1("").intern().equalsIgnoreCase(value)) {
                return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0;
            }
        }
        return false;
    }
}
