/*
 * Picks one reachable TCP endpoint by trying payload sources in a fixed order and stopping at the
 * first that yields an endpoint passing a TCP probe. resolve walks the cache (special mode only),
 * the main domain, the backup domain when one is set, and then the bin source. Each step loads a
 * Dns1Payload and hands its tcp list to Dns1TcpProbe.firstReachable. A cancelled flag, also
 * forwarded to the loader and the probe, is checked between steps, so a cancel stops the chain
 * with whatever the current step returned.
 */
package com.dradario.network.dns1;

import apkmanager.stringen.v1.StringDecoder;

import com.drasano.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 探测+竞速+编排入口
 */
public final class Dns1Navigation implements Dns1CancelHandle {
    /** 单源时间预算（毫秒），用于计算 TCP 探测超时。 */
    public static final long SOURCE_BUDGET_MS = 9_000L;

    private static final String TAG = "";

    private final Dns1Config config;
    private final Dns1Cache cache;
    private final Dns1SourceLoader loader;
    private final Dns1TcpProbe probe;
    /**
     * Nothing in this class clears the flag, so once cancel runs, every later resolve on this
     * instance returns null.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * The loader shares the caller's config, while the probe and the cache are created per
     * instance, so nothing cached here is visible to other Dns1Navigation objects.
     */
    public Dns1Navigation(Dns1Config config) {
        this.config = config;
        this.loader = new Dns1SourceLoader(config);
        this.probe = new Dns1TcpProbe();
        this.cache = new Dns1Cache();
    }

    @Override
    public void cancel() {
        cancelled.set(true);
        loader.cancel();
        probe.cancel();
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * A null context is never special mode, which lets resolveFromCache read context.configKey
     * without a null check.
     */
    public static boolean isSpecialMode(Dns1Context context) {
        return context != null
                && StringDecoder._se_v1("").intern().equals(context.mode);
    }

    /**
     * 依次尝试缓存（特殊模式下）、主域名、备用域名与 bin 源，返回首个 TCP 探测成功的结果。
     *
     * @param host    待解析的主机标识，须通过 Dns1Config 校验
     * @param context 调用方上下文，可为 null
     */
    public Dns1Selection resolve(String host, Dns1Context context) {
        // Validation runs before the enabled check, so it also happens when the feature is off.
        config.validate();

        if (!config.enabled) {
            return null;
        }
        // A host that fails the label check is logged and rejected before any source is touched.
        if (!Dns1Config.isValidLabel(host)) {
            Logger.logDebugRaw(
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern());
            return null;
        }

        if (cancelled.get()) {
            return null;
        }

        // A cache miss falls through to the network sources; a cancel during the cache step
        // returns at once, even with a null result.
        if (isSpecialMode(context)) {
            Dns1Selection fromCache = resolveFromCache(context);
            if (fromCache != null || cancelled.get()) {
                return fromCache;
            }
        }

        // Returning on cancellation, even with a null result, skips every remaining source.
        Dns1Selection fromMain = resolveFromSource(Dns1Source.MAIN_DNS, host, context, config.mainDomain);
        if (fromMain != null || cancelled.get()) {
            return fromMain;
        }

        // A null or empty backup domain skips this step entirely rather than trying an empty
        // domain.
        if (config.backupDomain != null && !config.backupDomain.isEmpty()) {
            Dns1Selection fromBackup = resolveFromSource(Dns1Source.BACKUP_DNS, host, context, config.backupDomain);
            if (fromBackup != null || cancelled.get()) {
                return fromBackup;
            }
        }

        // The bin source gets a null domain because resolveFromSource loads it by host alone.
        Dns1Selection fromBin = resolveFromSource(Dns1Source.BIN, host, context, null);
        if (fromBin != null || cancelled.get()) {
            return fromBin;
        }

        return null;
    }

    /**
     * Any exception, including a null context or cache failure, is logged and becomes null, so the
     * caller moves on to the network sources.
     */
    public final Dns1Selection resolveFromCache(Dns1Context context) {
        final String tag = StringDecoder._se_v1("").intern();
        long startMs = System.currentTimeMillis();
        try {
            Dns1Payload payload = cache.getPayload(context.configKey);
            if (payload == null || payload.tcp.isEmpty()) {
                Logger.logDebugRaw(tag, "");
                return null;
            }
            if (cancelled.get()) {
                return null;
            }
            // The cache path uses a fixed 4000 ms probe timeout, the same as the upper cap in
            // resolveFromSource, because no load time has been spent.
            Dns1Endpoint winner = probe.firstReachable(payload.tcp, 4000L);
            if (winner == null) {
                Logger.logDebugRaw(tag,
                        StringDecoder._se_v1("").intern() + payload.tcp.size());
                return null;
            }
            Logger.logDebugRaw(tag,
                    StringDecoder._se_v1("").intern() + winner.toHostPort() + StringDecoder._se_v1("").intern()
                            + (System.currentTimeMillis() - startMs) + StringDecoder._se_v1("").intern());
            return new Dns1Selection(winner, payload, Dns1Source.CACHE, context);
        } catch (Exception ex) {
            Logger.logDebugRaw(tag, StringDecoder._se_v1("").intern() + ex.getMessage());
            return null;
        }
    }

    /**
     * Only Dns1ParseException from loading is caught here; other runtime exceptions reach
     * resolve's caller.
     */
    public final Dns1Selection resolveFromSource(Dns1Source source,
                                                 String host,
                                                 Dns1Context context,
                                                 String domain) {
        long startMs = System.currentTimeMillis();
        final String prefix = StringDecoder._se_v1("").intern();
        final String tag = StringDecoder._se_v1("").intern();

        final Dns1Payload payload;
        try {
            // BIN loads by host through loadPayload, every other source resolves through the given
            // domain.
            payload = source == Dns1Source.BIN
                    ? loader.loadPayload(host)
                    : loader.resolvePayload(domain, host);
        } catch (Dns1ParseException ex) {
            Logger.logDebugRaw(tag, "" + source + prefix
                    + (System.currentTimeMillis() - startMs) + "" + ex.getMessage());
            return null;
        }
        if (cancelled.get()) {
            return null;
        }
        if (payload == null || payload.tcp.isEmpty()) {
            Logger.logDebugRaw(tag, "" + source);
            return null;
        }

        // 探测超时取剩余预算，并限制在 1000..4000 毫秒之间
        long elapsed = System.currentTimeMillis() - startMs;
        // Example: a load taking 2500 ms leaves 6500, capped to 4000; taking 6000 ms leaves 3000,
        // used as is; taking 8600 ms leaves 400, raised to 1000.
        long remaining = SOURCE_BUDGET_MS - elapsed;
        long probeTimeoutMs = remaining < 1000L ? 1000L : remaining;
        long maxProbe = 4000L;
        if (probeTimeoutMs > maxProbe) probeTimeoutMs = maxProbe;
        Dns1Endpoint winner = probe.firstReachable(payload.tcp, probeTimeoutMs);
        if (winner == null) {
            Logger.logDebugRaw(tag, "" + source + "" + payload.tcp.size());
            return null;
        }
        Logger.logDebugRaw(tag,
                StringDecoder._se_v1("").intern() + source + StringDecoder._se_v1("").intern() + winner.toHostPort()
                        + prefix + (System.currentTimeMillis() - startMs) + StringDecoder._se_v1("").intern());
        // The selection records which source won so callers can tell main, backup and bin results
        // apart.
        return new Dns1Selection(winner, payload, source, context);
    }

}
