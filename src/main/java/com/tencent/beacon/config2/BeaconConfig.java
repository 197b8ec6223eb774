/*
 * Holds process-wide reporting settings behind a lazily created singleton and updates them from
 * three sources: a string map passed to applyConfig, type-8 events delivered through
 * EventDispatcher, and individual setters. applyConfig first rebroadcasts a copy of the map as a
 * type-2 event. It then parses each field against fixed bounds, adopting size and interval values
 * only while they still hold their initial values. The enabled state is split into a default and
 * an optional override, and a registered ConfigListener is told when the effective value changes.
 * Two sampling tables decide whether an event is kept: a static integer table checked by
 * shouldSample, and a ratio table filled by parseSampleRates and checked by shouldReport.
 */
package com.tencent.beacon.config2;

import apkmanager.stringen.v1.StringDecoder;
import com.tencent.beacon.base.net.codec2.HostConfig;
import com.tencent.beacon.base.util.CryptoUtil;
import com.tencent.beacon.base.util.LogUtil2;
import com.tencent.beacon.core.event.BeaconEvent2;
import com.tencent.beacon.core.event.EventDispatcher;
import com.tencent.beacon.core.event.EventListener;
import com.tencent.beacon.config.DeviceInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class BeaconConfig implements EventListener {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile BeaconConfig instance = null;
    private static final Random random = new Random();
    /**
     * Static, so shared by every instance; keyed by event name, then by an inner key whose integer
     * is a threshold for the 1 to 10000 roll in shouldSample.
     */
    private static final Map<String, Map<String, Integer>> sampleRates = new HashMap<>();
    protected int batchSize = 48;
    /**
     * Null means no override, and isEnabled then falls back to defaultEnabled.
     */
    protected Boolean overrideEnabled;
    protected int flushIntervalMs = 2000;
    protected int fileBatchSize = 48;
    protected int reportIntervalMs = 5000;
    protected int sessionTimeoutMs = 60000;
    protected boolean defaultEnabled = true;
    protected boolean normalEnabled = true;
    protected boolean autoReport = true;
    protected Set<String> allowList = null;
    /**
     * Maps a lower-cased event name to a keep ratio; it stays null until parseSampleRates runs,
     * and shouldReport keeps every event while it is null.
     */
    protected Map<String, Float> sampleRatios = null;
    protected ConfigListener listener;
    protected boolean debugMode = false;
    protected boolean verbose = false;
    protected boolean fastMode = false;
    protected float ratio = 1.0F;
    protected boolean uploadEnabled = false;
    protected boolean compressEnabled = false;
    protected boolean encryptEnabled = false;
    protected int threadCount = 1;
    protected long maxDataSize = 6400L;
    protected int maxRecords = 20;
    protected int cacheTtlSeconds = 300;
    protected boolean eventEnabled = true;
    protected boolean crashEnabled = true;
    protected boolean dataReportEnabled = true;
    protected boolean statEnabled = true;
    protected boolean pushEnabled = true;
    protected boolean netEnabled = true;
    protected boolean logUploadEnabled = true;
    protected int maxEventCount = 10000;
    protected boolean peerEnabled = true;
    protected boolean sessionEnabled = true;
    protected boolean traceEnabled = true;
    protected boolean reportNow = false;
    protected int maxConcurrency = 1;
    private boolean initialized = false;
    protected int maxBatchCount = 10;
    private int retryCount = 2;
    private int networkType = 0;
    private int logLevel = 2;
    protected boolean realtimeEnabled = true;
    private boolean uploadOnWifi = true;
    private boolean wifiOnly = false;
    private Set<String> blockedEvents = new HashSet<>();
    private Set<String> allowedEvents = new HashSet<>();
    private boolean sampleEnabled = false;

    public BeaconConfig() {
        // Each instance subscribes from construction, and onEvent acts only on type 8.
        EventDispatcher.getInstance().register(8, this);
    }

    private void onConfigChanged() {
        // Copied to a local so the null check and the call use the same reference even if
        // setListener runs at the same time.
        ConfigListener listener = this.listener;
        if (listener != null) {
            listener.onEnabledChanged();
        }

    }

    private void sendConfigEvent(Map<String, String> config) {
        Map<String, Object> params = new HashMap<>();
        // Copied so listeners see the values as they were when applyConfig began, even if the
        // caller later changes its map.
        Map<String, String> copy = new HashMap<>(config);
        params.put(StringDecoder._se_v1("").intern(), copy);
        // Sent as type 2, and onEvent handles only type 8, so this instance does not reprocess its
        // own broadcast.
        BeaconEvent2 event = new BeaconEvent2(2, params);
        EventDispatcher.getInstance().dispatch(event);
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps the common path lock-free, and
     * the second check inside the lock stops two racing threads from both constructing. The
     * constructor is public, so other instances can still be built, and each registers its own
     * listener.
     */
    public static BeaconConfig getInstance() {
        if (instance == null) {
            synchronized (BeaconConfig.class) {
                if (instance == null) {
                    instance = new BeaconConfig();
                }
            }
        }
        return instance;
    }


    private void updateNetworkType(int type) {
        // Only a real change triggers the strategy refresh: 0 then 0 does nothing, while 0 then 1
        // refreshes once.
        if (this.networkType != type) {
            StrategyConfig.getInstance().refreshEncodedData();
        }
        this.networkType = type;
    }

    public boolean isDataReportEnabled() {
        return this.dataReportEnabled;
    }


    public synchronized boolean isReportNow() {
        return this.reportNow;
    }

    public boolean isSampleEnabled() {
        return this.sampleEnabled;
    }

    public Set<String> getBlockedEvents() {
        return this.blockedEvents;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void onEvent(BeaconEvent2 event) {
        // Each recognised key overwrites one field, and missing keys keep the current value; as
        // the casts require, each present value must be a Boolean, or an Integer for
        // maxEventCount.
        if (event.type == 8) {
            Map<String, Object> params;
            String key;
            if (event.params.containsKey(StringDecoder._se_v1("").intern())) {
                params = event.params;
                key = StringDecoder._se_v1("").intern();
                this.crashEnabled = (Boolean) params.get(key);
            }
            if (event.params.containsKey(StringDecoder._se_v1("").intern())) {
                params = event.params;
                key = StringDecoder._se_v1("").intern();
                this.eventEnabled = (Boolean) params.get(key);
            }

            if (event.params.containsKey(StringDecoder._se_v1("").intern())) {
                params = event.params;
                key = StringDecoder._se_v1("").intern();
                // Taken as given, without the 10000 to 100000 bounds that applyConfig passes for
                // the same field.
                this.maxEventCount = (Integer) params.get(key);
            }

            if (event.params.containsKey(StringDecoder._se_v1("").intern())) {
                params = event.params;
                key = StringDecoder._se_v1("").intern();
                this.normalEnabled = (Boolean) params.get(key);
            }

            if (event.params.containsKey(StringDecoder._se_v1("").intern())) {
                params = event.params;
                key = StringDecoder._se_v1("").intern();
                this.dataReportEnabled = (Boolean) params.get(key);
            }
        }

    }

    public void setListener(ConfigListener listener) {
        this.listener = listener;
    }

    public synchronized void putSampleRates(String eventName, Map<String, Integer> rates) {
        // Replaces any earlier table for the same event name rather than merging into it.
        sampleRates.put(eventName, rates);
    }

    public synchronized void applyConfig(Map<String, String> config) {
        // A null config is ignored entirely, and no event is sent.
        if (config != null) {
            // The event goes out before any parsing, so listeners receive the raw map even if
            // parsing later fails.
            this.sendConfigEvent(config);
            String key;
            // One try covers all the parsing: an exception partway leaves earlier fields updated
            // and skips every later key, including the host settings.
            try {
                // Size and interval values are only taken over while they still hold their defaults.
                if (this.batchSize == 48) {
                    key = StringDecoder._se_v1("").intern();
                    // Bounds 24 to 100 match setBatchSize, with the current value as the fallback.
                    // Once setBatchSize(50) has run, the field is no longer 48, so later maps
                    // leave it alone.
                    this.batchSize = CryptoUtil.parseInt(config.get(key), this.batchSize, 24, 100);
                }

                if (this.fileBatchSize == 48) {
                    key = StringDecoder._se_v1("").intern();
                    this.fileBatchSize = CryptoUtil.parseInt(config.get(key), this.fileBatchSize, 24, 100);
                }

                if (this.reportIntervalMs == 5000) {
                    key = StringDecoder._se_v1("").intern();
                    // Bounds are 2000 to 3600000 ms, that is 2 seconds to 1 hour.
                    this.reportIntervalMs = CryptoUtil.parseInt(config.get(key), this.reportIntervalMs, 2000, 3600000);
                }

                if (this.flushIntervalMs == 2000) {
                    key = StringDecoder._se_v1("").intern();
                    this.flushIntervalMs = CryptoUtil.parseInt(config.get(key), this.flushIntervalMs, 1000, 10000);
                }

                key = StringDecoder._se_v1("").intern();
                this.autoReport = CryptoUtil.parseBoolean(config.get(key), this.autoReport);
                key = StringDecoder._se_v1("").intern();
                this.debugMode = CryptoUtil.parseBoolean(config.get(key), this.debugMode);
                key = StringDecoder._se_v1("").intern();
                this.verbose = CryptoUtil.parseBoolean(config.get(key), this.verbose);
                key = StringDecoder._se_v1("").intern();
                this.fastMode = CryptoUtil.parseBoolean(config.get(key), this.fastMode);
                key = StringDecoder._se_v1("").intern();
                // The ratio arrives as two numbers joined by a separator key and is stored as
                // their quotient, so parts 1 and 4 give 0.25; any other part count leaves ratio
                // unchanged.
                String ratioValue = config.get(key);
                if (ratioValue != null) {
                    ratioValue = ratioValue.trim();
                    if (ratioValue.length() > 0) {
                        key = StringDecoder._se_v1("").intern();
                        String[] parts = ratioValue.split(key);
                        if (parts.length == 2) {
                            // Has its own try so a malformed number is logged and keeps the old
                            // ratio without aborting the remaining keys.
                            try {
                                this.ratio = Float.valueOf(parts[0]) / Float.valueOf(parts[1]);
                            } catch (Exception e) {
                                LogUtil2.error(e);
                            }
                        }
                    }
                }

                key = StringDecoder._se_v1("").intern();
                this.reportNow = CryptoUtil.parseBoolean(config.get(key), this.reportNow);
                key = StringDecoder._se_v1("").intern();
                // In practice only the lower bound of 1 limits this, since the upper bound is the
                // largest int.
                this.maxConcurrency = CryptoUtil.parseInt(config.get(key), this.maxConcurrency, 1, Integer.MAX_VALUE);
                key = StringDecoder._se_v1("").intern();
                this.uploadEnabled = CryptoUtil.parseBoolean(config.get(key), this.uploadEnabled);
                key = StringDecoder._se_v1("").intern();
                this.compressEnabled = CryptoUtil.parseBoolean(config.get(key), this.compressEnabled);
                key = StringDecoder._se_v1("").intern();
                this.encryptEnabled = CryptoUtil.parseBoolean(config.get(key), this.encryptEnabled);
                key = StringDecoder._se_v1("").intern();
                this.threadCount = CryptoUtil.parseInt(config.get(key), this.threadCount, 1, 50);
                key = StringDecoder._se_v1("").intern();
                // Uses the long variant, with bounds 1000 to 20000.
                this.maxDataSize = CryptoUtil.parseLong(config.get(key), this.maxDataSize, 1000L, 20000L);
                key = StringDecoder._se_v1("").intern();
                this.maxRecords = CryptoUtil.parseInt(config.get(key), this.maxRecords, 20, 100);
                key = StringDecoder._se_v1("").intern();
                this.cacheTtlSeconds = CryptoUtil.parseInt(config.get(key), this.cacheTtlSeconds, 60, 86400);
                key = StringDecoder._se_v1("").intern();
                this.eventEnabled = CryptoUtil.parseBoolean(config.get(key), this.eventEnabled);
                key = StringDecoder._se_v1("").intern();
                this.crashEnabled = CryptoUtil.parseBoolean(config.get(key), this.crashEnabled);
                key = StringDecoder._se_v1("").intern();
                // The lower bound equals the initial value of 10000.
                this.maxEventCount = CryptoUtil.parseInt(config.get(key), this.maxEventCount, 10000, 100000);
                key = StringDecoder._se_v1("").intern();
                this.maxBatchCount = CryptoUtil.parseInt(config.get(key), this.maxBatchCount, 1, 50);
                key = StringDecoder._se_v1("").intern();
                this.sessionTimeoutMs = CryptoUtil.parseInt(config.get(key), this.sessionTimeoutMs, 2000, 3600000);
                key = StringDecoder._se_v1("").intern();
                // Held to 1 through 3 here, while setRetryCount stores any int.
                this.retryCount = CryptoUtil.parseInt(config.get(key), this.retryCount, 1, 3);
                key = StringDecoder._se_v1("").intern();
                // Goes through updateNetworkType rather than a plain assignment, so a changed
                // value refreshes StrategyConfig's encoded data.
                int newNetworkType = CryptoUtil.parseInt(config.get(key), this.networkType, 0, 1);
                this.updateNetworkType(newNetworkType);
                key = StringDecoder._se_v1("").intern();
                this.netEnabled = CryptoUtil.parseBoolean(config.get(key), this.netEnabled);
                key = StringDecoder._se_v1("").intern();
                // Host values are passed on unparsed, including null when the key is absent from
                // the map.
                HostConfig.setPrimaryHost(config.get(key));
                key = StringDecoder._se_v1("").intern();
                HostConfig.setIpHost(config.get(key));
            } catch (Exception e) {
                LogUtil2.error(e);
            }

        }
    }

    public synchronized void setAllowList(Set<String> allowList) {
        this.allowList = allowList;
    }

    public void setEventLists(Set<String> blockedEvents, Set<String> allowedEvents) {
        // Stores the given sets themselves, so later changes by the caller show through
        // getBlockedEvents and getAllowedEvents.
        this.blockedEvents = blockedEvents;
        this.allowedEvents = allowedEvents;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Example: default true, no override; setEnabled(false, false) flips the effective value to
     * false and notifies. setEnabled(true, true) then sets an override, flips it back to true and
     * notifies. A later setEnabled(false, false) changes only the hidden default, so nothing
     * fires.
     */
    public void setEnabled(boolean enabled, boolean override) {
        String message = StringDecoder._se_v1("").intern() + enabled;
        Object[] args = new Object[0];
        LogUtil2.debug(message, args);
        // Read before the write so the listener fires only when the effective value actually
        // flips.
        boolean wasEnabled = this.isEnabled();
        if (override) {
            this.overrideEnabled = enabled;
        } else {
            this.defaultEnabled = enabled;
        }

        if (wasEnabled != this.isEnabled()) {
            this.onConfigChanged();
        }

    }

    public synchronized boolean isAllowed(String name) {
        // A null or empty allow list rejects every name; otherwise membership decides.
        return this.allowList != null && this.allowList.size() > 0 ? this.allowList.contains(name) : false;
    }

    /**
     * True when the roll reaches the threshold: with 3000, rolls of 3000 through 10000 succeed,
     * which is 7001 of 10000 outcomes. A missing event or key gives false.
     */
    public synchronized boolean shouldSample(String eventName, String key) {
        Map<String, Integer> rates = sampleRates.get(eventName);
        if (rates != null && rates.get(key) != null) {
            int threshold = rates.get(key);
            int roll = random.nextInt(10000) + 1;
            return roll >= threshold;
        } else {
            return false;
        }
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public synchronized void parseSampleRates(Set<String> entries) {
        // The map is created even when entries is null, and new entries merge into it without
        // clearing earlier ones.
        if (this.sampleRatios == null) {
            this.sampleRatios = new HashMap<>();
        }

        if (entries == null) {
            return;
        }
        for (String entry : entries) {
            String separator = StringDecoder._se_v1("").intern();
            String[] splits = entry.split(separator);
            // Expects name, numerator and denominator, so parts x, 1 and 4 store 0.25 under the
            // lower-cased name. Other part counts are skipped silently, and bad numbers are logged
            // and skipped.
            if (splits.length == 3) {
                try {
                    float sampleRatio = Float.valueOf(splits[1]) / Float.valueOf(splits[2]);
                    this.sampleRatios.put(splits[0].toLowerCase(), sampleRatio);
                } catch (Exception e) {
                    LogUtil2.error(e);
                }
            }
        }

    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }
    public synchronized boolean shouldReport(String name) {
        if (this.sampleRatios != null && this.sampleRatios.get(name.toLowerCase()) != null) {
            // The ratio is scaled to thousandths and truncated, so 0.25 gives 250 and rolls 1 to
            // 250 out of 1000 report. A ratio of 1 or more always reports; below 0.001 it never
            // does.
            int threshold = (int) (this.sampleRatios.get(name.toLowerCase()) * 1000.0F);
            int roll = random.nextInt(1000) + 1;
            return roll <= threshold;
        } else {
            // Events with no ratio entry are always reported.
            return true;
        }
    }

    public Set<String> getAllowedEvents() {
        return this.allowedEvents;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public void setFileBatchSize(int fileBatchSize) {
        // Out-of-range values are dropped without notice: 20 keeps the old size, while 50 is
        // stored and then shields the field from applyConfig.
        if (fileBatchSize >= 24 && fileBatchSize <= 100) {
            this.fileBatchSize = fileBatchSize;
        }

    }

    public void setNetEnabled(boolean netEnabled) {
        this.netEnabled = netEnabled;
    }


    public void setBatchSize(int batchSize) {
        if (batchSize >= 24 && batchSize <= 100) {
            this.batchSize = batchSize;
        }

    }

    public int getLogLevel() {
        return this.logLevel;
    }

    public void setStatEnabled(boolean statEnabled) {
        this.statEnabled = statEnabled;
    }

    public void setNetworkType(int networkType) {
        // A plain assignment, unlike updateNetworkType, so no StrategyConfig refresh happens here.
        this.networkType = networkType;
    }

    public int getMaxEventCount() {
        return this.maxEventCount;
    }

    public void setRealtimeEnabled(boolean realtimeEnabled) {
        this.realtimeEnabled = realtimeEnabled;
        // Device info is notified only when realtime is turned on; turning it off just stores the
        // flag.
        if (realtimeEnabled) {
            DeviceInfo.getInstance().onConnected();
        }

    }

    public int getMaxBatchCount() {
        return this.maxBatchCount;
    }

    public void setLogUploadEnabled(boolean logUploadEnabled) {
        this.logUploadEnabled = logUploadEnabled;
    }

    public void setTraceEnabled(boolean traceEnabled) {
        this.traceEnabled = traceEnabled;
    }

    public boolean isRealtimeEnabled() {
        return this.realtimeEnabled;
    }

    /**
     * This and the other synchronized getters share the lock that applyConfig holds while writing;
     * the unsynchronized getters read without it.
     */
    public synchronized int getReportIntervalMs() {
        return this.reportIntervalMs;
    }

    public void setUploadOnWifi(boolean uploadOnWifi) {
        this.uploadOnWifi = uploadOnWifi;
    }

    public synchronized int getFileBatchSize() {
        return this.fileBatchSize;
    }

    public void setSampleEnabled(boolean sampleEnabled) {
        this.sampleEnabled = sampleEnabled;
    }

    public synchronized int getFlushIntervalMs() {
        return this.flushIntervalMs;
    }

    public synchronized int getBatchSize() {
        return this.batchSize;
    }

    public int getNetworkType() {
        return this.networkType;
    }

    public synchronized int getMaxConcurrency() {
        return this.maxConcurrency;
    }

    public boolean isUploadOnWifi() {
        return this.uploadOnWifi;
    }

    public synchronized int getSessionTimeoutMs() {
        return this.sessionTimeoutMs;
    }


    public boolean isEnabled() {
        // A local copy keeps the null check and the unboxing on the same reference.
        Boolean overrideEnabled = this.overrideEnabled;
        return overrideEnabled == null ? this.defaultEnabled : overrideEnabled;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public synchronized boolean isVerbose() {
        return this.verbose;
    }

    public boolean isPushEnabled() {
        return this.pushEnabled;
    }

    public boolean isNetEnabled() {
        return this.netEnabled;
    }

    public boolean isStatEnabled() {
        return this.statEnabled;
    }

    public boolean isNormalEnabled() {
        return this.normalEnabled;
    }

    public boolean isLogUploadEnabled() {
        return this.logUploadEnabled;
    }

    public boolean isTraceEnabled() {
        return this.traceEnabled;
    }

    public boolean isWifiOnly() {
        return this.wifiOnly;
    }

}
