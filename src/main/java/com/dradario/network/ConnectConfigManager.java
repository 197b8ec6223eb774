/*
 * Picks a working IM connection for a server domain by trying several server-list sources in turn,
 * racing the endpoints each yields, and caching the winning configuration in MMKV. connectInternal
 * drives the chain: a caller-supplied list first, then the standard DNS list, then a list built
 * from navigation nodes, then the navigation-config and OSS path. Every step shares one
 * ConnectErrorEntity that collects failures and error codes. raceImServers is the common racing
 * step, and buildResult forwards a Logan URL and writes the cache. resolveAsync separately runs a
 * Dns1Navigation on a single-thread executor, and the class also resolves a region and starts or
 * stops network quality detection.
 */
package com.dradario.network;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.GsonUtils;
import com.dradario.network.dns1.Dns1Cache;
import com.dradario.network.dns1.Dns1CancelHandle;
import com.dradario.network.dns1.Dns1Config;
import com.dradario.network.dns1.Dns1Context;
import com.dradario.network.dns1.Dns1Navigation;
import com.dradario.network.dns1.Dns1ResolveCallback;
import com.dradario.network.dns1.Dns1Selection;
import com.dradario.network.entity.ConnectConfigEntity;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavConfigEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.dradario.network.entity.RaceTcpResultEntity;
import com.dradario.network.exception.ConnectException;
import com.dradario.network.https.HttpsManager;
import com.dradario.network.quality.NetworkQualityDetectorImpl;
import com.dradario.network.race.RaceWithTcp;
import com.dradario.network.race.base.RaceFailure;
import com.dradario.network.util.Utils;
import com.drasano.LoganHelper;
import com.drasano.Logger;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 连接配置管理器：
 * - 连接状态重置
 * - 指定 Region 连接（getConnectConfig）
 * - 复用服务器节点连接（getConfigWithServers）
 * - 多层竞速连接（IM 服务列表 → IndependentlyDNS → FirstDns → tryDnsRace → NavConfig）
 * - 地域解析
 * - 缓存管理（MMKV）
 * - 异步域名解析与网络质量检测
 */
public class ConnectConfigManager {

    /**
     * Created lazily by getInstance; setDetectionPaused reads it directly and skips stopping
     * detection while it is still null.
     */
    public static ConnectConfigManager instance;

    /** 是否暂停网络质量检测 */
    public static volatile boolean detectionPaused = false;

    // ========== Getter / 初始化 ==========

    public static ConnectConfigManager getInstance() {
        // Checked once outside the lock for the common path and again inside it, so two threads
        // arriving together on first use create only one manager.
        if (instance == null) {
            synchronized (ConnectConfigManager.class) {
                if (instance == null) {
                    instance = new ConnectConfigManager();
                }
            }
        }
        return instance;
    }

    // ========== 重置 ==========

    /**
     * 重置管理器状态：清理缓存存储及 IM 服务列表缓存
     */
    public void reset() {
        // Clears the whole MMKV store rather than one domain, so every domain's cached
        // configuration is dropped together with the entire IM server list cache.
        Logger.logInfoWithTag(
                H9036c7ab._se_v1("").intern(),
                H9036c7ab._se_v1("").intern()
        );
        // 清理缓存存储
        clearCacheStore();
        // 清理 IM 服务列表缓存
        IMServerListManager.getInstance().clearCache();
    }

    /**
     * 清理指定域名的缓存，使后续连接重新走竞速流程。
     * 清除范围：连接配置缓存（ConnectConfigEntity）+ IM 服务列表缓存。
     */
    public void evictConfig(String serverDomain) {
        // This key is only logged; the removal itself goes through cacheConfig, which builds its
        // own key from the domain.
        String key = H9036c7ab._se_v1("").intern() + serverDomain;
        Logger.logInfoWithTag(H9036c7ab._se_v1("").intern(), key);
        // A null config makes cacheConfig remove the entry; an empty domain makes it return
        // without touching the store.
        cacheConfig(serverDomain, null);
        IMServerListManager.getInstance().removeCache(serverDomain);
    }

    /**
     * Shares the instance lock with getCacheStore and cacheConfig, so a clear cannot interleave
     * with a cache write; any exception, including one from opening the store, is only logged and
     * never rethrown.
     */
    public final synchronized void clearCacheStore() {
        try {
            MMKV store = getCacheStore();
            // clearAll deletes every key in this MMKV instance, and clearMemoryCache then drops
            // its in-memory copy so later reads go back to the stored file.
            store.clearAll();
            store.clearMemoryCache();
            Logger.logDebugRaw(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        } catch (Exception e) {
            Logger.logTraceWithTag(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + e);
        }
    }

    // ========== 公开 API ==========

    /**
     * 指定 Region 获取连接配置，先清除该域名的旧缓存再重新竞速。
     *
     * @param serverDomain  服务器域名
     * @param region        Region ID
     * @param forceRefresh  是否强制刷新连接信息（内部始终按强制刷新处理）
     * @return 连接配置实体
     */
    public ConnectConfigEntity getConnectConfig(String serverDomain, String region, boolean forceRefresh) {
        Logger.logInfoWithTag(H9036c7ab._se_v1("").intern(),
                H9036c7ab._se_v1("").intern() + serverDomain + H9036c7ab._se_v1("").intern() + region
                        + H9036c7ab._se_v1("").intern() + forceRefresh);

        // 清除旧缓存，强制重新竞速
        evictConfig(serverDomain);

        // No caller list is passed, so connectInternal skips its reuse step and begins with the
        // DNS-based steps.
        return connectInternal(serverDomain, region, null, true);
    }

    /**
     * 复用服务器节点获取连接配置（服务器提供多个节点，客户端本地进行竞速接入）
     *
     * @param serverDomain  服务器域名
     * @param imServerList  IM 服务器列表（可为 null）
     * @param forceRefresh  是否强制刷新连接信息
     * @return 连接配置实体
     */
    public ConnectConfigEntity getConfigWithServers(String serverDomain, IMServerListEntity imServerList,
                                                     boolean forceRefresh) {
        // resolveRegion runs on every call, so the region used can differ between calls as
        // connectivity or locale changes.
        return connectInternal(serverDomain, resolveRegion(), imServerList, forceRefresh);
    }

    /**
     * 使用解析出的地域 ID 获取连接配置
     *
     * @param serverDomain  服务器域名
     * @param forceRefresh  是否强制刷新连接信息
     * @return 连接配置实体
     */
    public ConnectConfigEntity getConfigForRegion(String serverDomain, boolean forceRefresh) {
        // Same path as getConfigWithServers without a caller list, so the reuse step is skipped
        // and the DNS-based steps run directly.
        return connectInternal(serverDomain, resolveRegion(), null, forceRefresh);
    }

    // ========== 核心连接逻辑 ==========

    public ConnectConfigEntity connectInternal(String serverDomain, String region,
                                                IMServerListEntity serverList, boolean forceRefresh) {
        // All steps below write into the same connectError, so failure entries from earlier steps
        // remain in it when a later step succeeds, and buildResult stores that same entity in the
        // returned configuration.
        String srcTag = H9036c7ab._se_v1("").intern();
        String dstTag = H9036c7ab._se_v1("").intern();
        Logger.logDebugRaw(dstTag, srcTag);
        Logger.logInfoWithTag(dstTag, H9036c7ab._se_v1("").intern() + serverDomain
                + H9036c7ab._se_v1("").intern() + region
                + H9036c7ab._se_v1("").intern() + serverList
                + H9036c7ab._se_v1("").intern() + forceRefresh);

        // 重置配置更新器状态，开始新一轮连接
        updater.reset();

        // One error entity per call; it is passed to every step and, when nothing succeeds,
        // carried by the thrown ConnectException.
        ConnectErrorEntity connectError = new ConnectErrorEntity();
        ConnectConfigEntity resultConfig = null;
        String httpPrefix = H9036c7ab._se_v1("").intern();
        String tcpPrefix = H9036c7ab._se_v1("").intern();
        String unknownUrl = H9036c7ab._se_v1("").intern();

        // A ConnectException raised inside is rethrown unchanged, and any other Exception is
        // wrapped in a new ConnectException with the same connectError, so this method reports
        // failure only as ConnectException.
        try {
            // 0. 如果外部传入了复用服务器列表，直接竞速
            if (serverList != null && serverList.getImServers() != null
                    && !serverList.getImServers().isEmpty()) {
                // A caller list counts only when it holds at least one IM server; null, missing or
                // empty lists skip straight to the standard steps.
                Logger.logDebugRaw(dstTag, H9036c7ab._se_v1("").intern());
                Logger.logDebugRaw(dstTag, H9036c7ab._se_v1("").intern() + serverList.getImServers().size()
                        + H9036c7ab._se_v1("").intern());

                // The race result is used only when it reports success; a null or unsuccessful
                // result falls through to the later steps.
                IMServiceRacingResult reuseResult = raceImServers(serverDomain, serverList, region, connectError);
                if (reuseResult != null && reuseResult.isSuccess()) {
                    Logger.logDebugRaw(dstTag, H9036c7ab._se_v1("").intern());
                    resultConfig = buildResult(serverList, reuseResult, connectError, serverDomain);
                    Logger.logInfoWithTag(dstTag, H9036c7ab._se_v1("").intern());
                    // The null checks keep these log lines from throwing after the result is
                    // built; a missing TCP or HTTP result logs the placeholder text instead of a
                    // URL.
                    Logger.logInfoWithTag(dstTag, tcpPrefix + (resultConfig.getRacTcpResult() != null ? resultConfig.getRacTcpResult().getUrl() : unknownUrl));
                    Logger.logInfoWithTag(dstTag, httpPrefix + (resultConfig.getRacHttpResult() != null ? resultConfig.getRacHttpResult().getUrl() : unknownUrl));
                    return resultConfig;
                }
                Logger.logDebugRaw(dstTag, H9036c7ab._se_v1("").intern());
                // 复用列表失败，清空让后续流程走标准获取路径
                serverList = null;
            }

            // 1. IndependentlyDNS 竞速（条件中的空字符串使该步骤不会执行）
            if (serverList == null && !TextUtils.isEmpty("")) {
                Logger.logDebugRaw(dstTag, H9036c7ab._se_v1("").intern());
                resultConfig = tryPrimaryRace(serverDomain, region, forceRefresh, connectError);
                if (resultConfig != null) {
                    Logger.logInfoWithTag(dstTag, H9036c7ab._se_v1("").intern());
                    Logger.logInfoWithTag(dstTag, tcpPrefix + (resultConfig.getRacTcpResult() != null ? resultConfig.getRacTcpResult().getUrl() : unknownUrl));
                    Logger.logInfoWithTag(dstTag, httpPrefix + (resultConfig.getRacHttpResult() != null ? resultConfig.getRacHttpResult().getUrl() : unknownUrl));
                    return resultConfig;
                }
                Logger.logDebugRaw(dstTag, H9036c7ab._se_v1("").intern());
            }

            // 2. 标准 DNS 竞速
            if (resultConfig == null) {
                Logger.logDebugRaw(dstTag, H9036c7ab._se_v1("").intern());
                // Each try method catches its own exceptions and returns null on failure,
                // recording details in connectError, which is what lets control continue to the
                // next step instead of aborting.
                resultConfig = tryFirstDnsRace(serverDomain, region, forceRefresh, connectError);
                if (resultConfig != null) {
                    Logger.logInfoWithTag(dstTag, H9036c7ab._se_v1("").intern());
                    Logger.logInfoWithTag(dstTag, tcpPrefix + (resultConfig.getRacTcpResult() != null ? resultConfig.getRacTcpResult().getUrl() : unknownUrl));
                    Logger.logInfoWithTag(dstTag, httpPrefix + (resultConfig.getRacHttpResult() != null ? resultConfig.getRacHttpResult().getUrl() : unknownUrl));
                    return resultConfig;
                }
                Logger.logDebugRaw(dstTag, H9036c7ab._se_v1("").intern());
            }

            // 3. DNS 竞速（服务器列表 → IM 服务列表 → 竞速）
            if (resultConfig == null) {
                Logger.logDebugRaw(dstTag, H9036c7ab._se_v1("").intern());
                // Reached only when step 2 returned null; this step obtains navigation nodes first
                // and asks IMServerListManager for the server list, instead of taking a list
                // straight from NavTcpConfigManager.
                resultConfig = tryDnsRace(serverDomain, region, forceRefresh, connectError);
                if (resultConfig != null) {
                    Logger.logInfoWithTag(dstTag, H9036c7ab._se_v1("").intern());
                    Logger.logInfoWithTag(dstTag, tcpPrefix + (resultConfig.getRacTcpResult() != null ? resultConfig.getRacTcpResult().getUrl() : unknownUrl));
                    Logger.logInfoWithTag(dstTag, httpPrefix + (resultConfig.getRacHttpResult() != null ? resultConfig.getRacHttpResult().getUrl() : unknownUrl));
                    return resultConfig;
                }
            }

            // 4. 兜底：Nav 配置 + OSS 服务器列表竞速
            if (resultConfig == null) {
                Logger.logDebugRaw(dstTag, H9036c7ab._se_v1("").intern());
                // Last source tried; if it also returns null, nothing is left and the method
                // throws below.
                resultConfig = tryNavConfigRace(serverDomain, region, forceRefresh, connectError);
                if (resultConfig != null) {
                    Logger.logInfoWithTag(dstTag, H9036c7ab._se_v1("").intern());
                    Logger.logInfoWithTag(dstTag, tcpPrefix + (resultConfig.getRacTcpResult() != null ? resultConfig.getRacTcpResult().getUrl() : unknownUrl));
                    Logger.logInfoWithTag(dstTag, httpPrefix + (resultConfig.getRacHttpResult() != null ? resultConfig.getRacHttpResult().getUrl() : unknownUrl));
                    return resultConfig;
                }
            }

            // 所有方式均失败，携带 connectError 上报
            Logger.logTraceWithTag(dstTag, H9036c7ab._se_v1("").intern() + connectError.getErrorCodeBuilder().build());
            // Reached only when every attempted step returned null; the exception is caught by the
            // ConnectException handler below, logged a second time with the error code, and
            // rethrown unchanged.
            throw new ConnectException(H9036c7ab._se_v1("").intern(), connectError);

        } catch (ConnectException e) {
            Logger.logTraceWithTag(dstTag, H9036c7ab._se_v1("").intern() + connectError.getErrorCodeBuilder().build()
                    + H9036c7ab._se_v1("").intern() + e);
            throw e;
        } catch (Exception e) {
            Logger.logTraceWithTag(dstTag, H9036c7ab._se_v1("").intern() + e);
            // Records an initialization error type on the shared entity, then wraps the original
            // exception's text in the new ConnectException.
            connectError.getErrorCodeBuilder().withInitializationErrorType(H9036c7ab._se_v1("").intern());
            throw new ConnectException(H9036c7ab._se_v1("").intern() + e, connectError);
        }
    }

    /**
     * IndependentlyDNS 竞速：通过 NavTcpConfigManager 获取 IM 服务列表后进行竞速。
     */
    public final ConnectConfigEntity tryPrimaryRace(String serverDomain, String region,
                                                     boolean forceRefresh, ConnectErrorEntity connectError) {
        // Every failure path, including exceptions, ends in a null return, so the caller moves on
        // to the next source instead of aborting.
        String srcTag = H9036c7ab._se_v1("").intern();
        try {
            IMServerListEntity navServerList = NavTcpConfigManager.getInstance()
                    .raceIndependentDns(serverDomain, connectError);
            if (navServerList != null && navServerList.getImServers() != null
                    && !navServerList.getImServers().isEmpty()) {
                Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern() + navServerList.getImServers().size()
                        + H9036c7ab._se_v1("").intern());
                // A failure entry is added as soon as a non-empty list is obtained, before racing,
                // so connectError keeps an entry for this source even when the race below
                // succeeds.
                connectError.getIndependentlyDnsFailure().add(new RaceFailure(srcTag,
                        new RuntimeException(H9036c7ab._se_v1("").intern() + serverDomain)));

                IMServiceRacingResult racingResult = raceImServers(serverDomain, navServerList, region, connectError);
                if (racingResult != null && racingResult.isSuccess()) {
                    Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern());
                    return buildResult(navServerList, racingResult, connectError, serverDomain);
                }
                Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern());
            } else {
                Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern());
            }
        } catch (Exception e) {
            Logger.logTraceWithTag(srcTag, H9036c7ab._se_v1("").intern() + connectError.getErrorCodeBuilder().build()
                    + H9036c7ab._se_v1("").intern() + e);
            // Exceptions are recorded under the independently-DNS failure list together with the
            // domain and the exception text, and are not rethrown.
            connectError.getIndependentlyDnsFailure().add(new RaceFailure(srcTag,
                    new RuntimeException(H9036c7ab._se_v1("").intern() + serverDomain
                            + H9036c7ab._se_v1("").intern() + e)));
        }
        return null;
    }

    /**
     * Nav 配置竞速：先获取 navigation 配置，再据此获取 IM 服务列表并竞速。
     */
    public final ConnectConfigEntity tryNavConfigRace(String serverDomain, String region,
                                                       boolean forceRefresh, ConnectErrorEntity connectError) {
        String errorType = H9036c7ab._se_v1("").intern();
        String srcTag = H9036c7ab._se_v1("").intern();
        try {
            // A DNS failure entry is recorded on entry, before any work, whatever the outcome of
            // this step.
            connectError.getDnsFailure().add(new RaceFailure(srcTag,
                    new RuntimeException(H9036c7ab._se_v1("").intern() + serverDomain)));

            // 获取 navigation 配置
            NavConfigEntity navConfig = NavTcpConfigManager.getInstance()
                    .buildNavConfig(serverDomain, connectError);
            // Without a navigation config there is nothing to derive a server list from, so the
            // step records an OSS failure and an error type and stops.
            if (navConfig == null) {
                Logger.logTraceWithTag(srcTag, H9036c7ab._se_v1("").intern());
                connectError.getOssFailure().add(new RaceFailure(srcTag,
                        new RuntimeException(H9036c7ab._se_v1("").intern() + serverDomain)));
                connectError.getErrorCodeBuilder().withInitializationErrorType(errorType);
                return null;
            }

            // 根据 navigation 配置获取 IM 服务列表
            IMServerListEntity navServerList = NavTcpConfigManager.getInstance()
                    .raceWithOss(serverDomain, region, forceRefresh, navConfig, connectError);
            // Same non-empty rule as the other steps: null, missing or empty IM server lists skip
            // the race.
            if (navServerList != null && navServerList.getImServers() != null
                    && !navServerList.getImServers().isEmpty()) {
                Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern() + navServerList.getImServers().size()
                        + H9036c7ab._se_v1("").intern());
                // As in the other steps, this OSS entry is added before racing and stays even if
                // the race succeeds.
                connectError.getOssFailure().add(new RaceFailure(srcTag,
                        new RuntimeException(H9036c7ab._se_v1("").intern() + serverDomain)));

                IMServiceRacingResult racingResult = raceImServers(serverDomain, navServerList, region, connectError);
                if (racingResult != null && racingResult.isSuccess()) {
                    Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern());
                    return buildResult(navServerList, racingResult, connectError, serverDomain);
                }
                Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern());
            } else {
                Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern());
            }
        } catch (Exception e) {
            Logger.logTraceWithTag(srcTag, H9036c7ab._se_v1("").intern() + connectError.getErrorCodeBuilder().build()
                    + H9036c7ab._se_v1("").intern() + e);
            connectError.getOssFailure().add(new RaceFailure(srcTag,
                    new RuntimeException(H9036c7ab._se_v1("").intern() + serverDomain
                            + H9036c7ab._se_v1("").intern() + e)));
            // The exception path records both an OSS failure and the same error type as the
            // missing-config path.
            connectError.getErrorCodeBuilder().withInitializationErrorType(errorType);
        }
        return null;
    }

    /**
     * 标准 DNS 竞速：通过 NavTcpConfigManager.raceStandardDns() 获取 IM 服务列表后进行竞速。
     */
    public final ConnectConfigEntity tryFirstDnsRace(String serverDomain, String region,
                                                      boolean forceRefresh, ConnectErrorEntity connectError) {
        String srcTag = H9036c7ab._se_v1("").intern();
        try {
            // Unlike tryPrimaryRace, region and forceRefresh are passed on here, so this source
            // can use cached or region-specific data.
            IMServerListEntity firstDnsServerList = NavTcpConfigManager.getInstance()
                    .raceStandardDns(serverDomain, region, forceRefresh, connectError);

            if (firstDnsServerList != null && firstDnsServerList.getImServers() != null
                    && !firstDnsServerList.getImServers().isEmpty()) {
                Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern() + firstDnsServerList.getImServers().size()
                        + H9036c7ab._se_v1("").intern());
                // Added before racing, so a first-DNS entry remains in connectError even when this
                // step wins.
                connectError.getFirstDnsFailure().add(new RaceFailure(srcTag,
                        new RuntimeException(H9036c7ab._se_v1("").intern() + serverDomain)));

                IMServiceRacingResult racingResult = raceImServers(serverDomain, firstDnsServerList, region, connectError);
                if (racingResult != null && racingResult.isSuccess()) {
                    Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern());
                    return buildResult(firstDnsServerList, racingResult, connectError, serverDomain);
                }
                Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern());
            } else {
                Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern());
            }
        } catch (Exception e) {
            Logger.logTraceWithTag(srcTag, H9036c7ab._se_v1("").intern() + connectError.getErrorCodeBuilder().build()
                    + H9036c7ab._se_v1("").intern() + e);
            // Exceptions are recorded under the first-DNS failure list and end in a null return,
            // handing control to the next step.
            connectError.getFirstDnsFailure().add(new RaceFailure(srcTag,
                    new RuntimeException(H9036c7ab._se_v1("").intern() + serverDomain
                            + H9036c7ab._se_v1("").intern() + e)));
        }
        return null;
    }

    /**
     * DNS 竞速：
     * 1. 获取服务器列表
     * 2. 根据服务器列表获取 IM 服务列表
     * 3. 对 IM 服务列表进行竞速
     */
    public final ConnectConfigEntity tryDnsRace(String serverDomain, String region, boolean forceRefresh,
                                                 ConnectErrorEntity connectError) {
        String errorType = H9036c7ab._se_v1("").intern();
        String countPrefix = H9036c7ab._se_v1("").intern();
        String srcTag = H9036c7ab._se_v1("").intern();
        try {
            // A first-DNS failure entry is written on entry, so reaching this step always leaves
            // one in the report.
            connectError.getFirstDnsFailure().add(new RaceFailure(srcTag,
                    new RuntimeException(H9036c7ab._se_v1("").intern() + serverDomain)));
            // Next, fetchTcpServerList receives a constant in its regionId slot and this step's
            // region in its ipaddress slot; only the second value reaches resolveWithFallback, and
            // the first appears only in log and error text.
            Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern());

            // 获取服务器列表
            List<NavigationNodeEntity> tgtlist1ServerList = fetchTcpServerList(H9036c7ab._se_v1("").intern(), region, connectError);
            // A null or empty node list ends the step; fetchTcpServerList has already set the
            // error type in that case.
            if (tgtlist1ServerList == null || tgtlist1ServerList.isEmpty()) {
                Logger.logTraceWithTag(srcTag, "" + connectError.getErrorCodeBuilder().build());
                return null;
            }

            Logger.logDebugRaw(srcTag, countPrefix + tgtlist1ServerList.size() + H9036c7ab._se_v1("").intern());

            // 获取 IM 服务列表
            Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern());
            // The nodes, region and forceRefresh are handed to IMServerListManager, which builds
            // or returns the IM server list for this domain.
            IMServerListEntity imServerList = fetchImServerList(serverDomain, tgtlist1ServerList, region, forceRefresh, connectError);
            // Null, missing or empty IM server lists end the step with an error type set, before
            // any racing.
            if (imServerList == null || imServerList.getImServers() == null
                    || imServerList.getImServers().isEmpty()) {
                Logger.logTraceWithTag(srcTag, "" + connectError.getErrorCodeBuilder().build());
                connectError.getErrorCodeBuilder().withInitializationErrorType(errorType);
                return null;
            }

            Logger.logDebugRaw(srcTag, countPrefix + imServerList.getImServers().size() + H9036c7ab._se_v1("").intern());

            // ip进行竞速
            IMServiceRacingResult racingResult = raceImServers(serverDomain, imServerList, region, connectError);
            if (racingResult != null && racingResult.isSuccess()) {
                Logger.logDebugRaw(srcTag, H9036c7ab._se_v1("").intern());
                return buildResult(imServerList, racingResult, connectError, serverDomain);
            }
            Logger.logDebugRaw(srcTag, "");
        } catch (Exception e) {
            Logger.logTraceWithTag(srcTag, H9036c7ab._se_v1("").intern() + connectError.getErrorCodeBuilder().build()
                    + H9036c7ab._se_v1("").intern() + e);
            // Exceptions here are filed under the DNS failure list, not the first-DNS list written
            // on entry.
            connectError.getDnsFailure().add(new RaceFailure(srcTag,
                    new RuntimeException(H9036c7ab._se_v1("").intern() + serverDomain + "" + e)));
            connectError.getErrorCodeBuilder().withInitializationErrorType(errorType);
        }
        return null;
    }

    // ========== 内部方法 ==========

    /**
     * 通过 NavTcpConfigManager.resolveWithFallback() 获取 TCP 服务器列表。
     *
     * @return 服务器列表，失败返回 null
     */
    public final List<NavigationNodeEntity> fetchTcpServerList(String regionId, String ipaddress,
                                                  ConnectErrorEntity connectError) {
        String errorType = H9036c7ab._se_v1("").intern();
        String startMessage = H9036c7ab._se_v1("").intern() + regionId + H9036c7ab._se_v1("").intern() + ipaddress;
        String tag = H9036c7ab._se_v1("").intern();
        Logger.logDebugRaw(tag, startMessage);

        try {
            // Only ipaddress is forwarded; regionId is used only in the messages below.
            List<NavigationNodeEntity> tcpServerList = NavTcpConfigManager.getInstance()
                    .resolveWithFallback(ipaddress, connectError);
            if (tcpServerList != null && !tcpServerList.isEmpty()) {
                Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern() + tcpServerList.size());
                return tcpServerList;
            } else {
                Logger.logTraceWithTag(tag, H9036c7ab._se_v1("").intern() + regionId);
                // An empty result sets the error type but adds no failure entry, while the
                // exception path below does both.
                connectError.getErrorCodeBuilder().withInitializationErrorType(errorType);
                return null;
            }
        } catch (Exception e) {
            String messagePrefix = H9036c7ab._se_v1("").intern();
            String messageSeparator = H9036c7ab._se_v1("").intern();
            Logger.logTraceWithTag(tag, messagePrefix + regionId + messageSeparator + e);
            // Exception details, with regionId and the exception text, are recorded as an OSS
            // failure and the method returns null rather than throwing.
            connectError.getOssFailure().add(new RaceFailure(tag,
                    new RuntimeException(messagePrefix + regionId + messageSeparator + e)));
            connectError.getErrorCodeBuilder().withInitializationErrorType(errorType);
            return null;
        }
    }

    /**
     * 通过 {@link IMServerListManager#getServerList} 获取 IM 服务列表。
     *
     * @return IM 服务列表实体，失败返回 null
     */
    public final IMServerListEntity fetchImServerList(String serverDomain, List<NavigationNodeEntity> serverList,
                                                       String regionId, boolean forceRefresh, ConnectErrorEntity connectError) {
        String errorType = H9036c7ab._se_v1("").intern();
        String startMessage = H9036c7ab._se_v1("").intern() + serverDomain
                + H9036c7ab._se_v1("").intern() + forceRefresh;
        String tag = H9036c7ab._se_v1("").intern();
        Logger.logDebugRaw(tag, startMessage);

        try {
            // IMServerListManager also holds the per-domain list cache that evictConfig removes
            // per domain and reset clears entirely, so forceRefresh matters here.
            IMServerListEntity imServerList = IMServerListManager.getInstance()
                    .getServerList(serverDomain, serverList, regionId, forceRefresh, connectError);
            // Only a list with at least one IM server is returned; otherwise the error type is set
            // and null returned.
            if (imServerList != null && imServerList.getImServers() != null
                    && !imServerList.getImServers().isEmpty()) {
                Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern() + imServerList.getImServers().size());
                return imServerList;
            } else {
                Logger.logTraceWithTag(tag, H9036c7ab._se_v1("").intern());
                connectError.getErrorCodeBuilder().withInitializationErrorType(errorType);
                return null;
            }
        } catch (Exception e) {
            String messagePrefix = H9036c7ab._se_v1("").intern();
            Logger.logTraceWithTag(tag, messagePrefix + e);
            // Exceptions are logged, recorded as an OSS failure and turned into a null return.
            connectError.getOssFailure().add(new RaceFailure(tag, new RuntimeException(messagePrefix + e)));
            connectError.getErrorCodeBuilder().withInitializationErrorType(errorType);
            return null;
        }
    }

    /**
     * 判断 url 是否包含 NavTcpConfigManager 提供的域名列表中的某个域名
     *
     * @param url      待检查的 URL
     * @param regionId 地域 ID
     * @return true 表示在列表中
     */
    public final boolean isUrlInList(String url, String regionId) {
        String tag = H9036c7ab._se_v1("").intern();
        // An empty or null URL returns false without asking NavTcpConfigManager.
        if (TextUtils.isEmpty(url)) return false;
        try {
            // 从 NavTcpConfigManager 获取域名列表
            List<String> replyList = NavTcpConfigManager.getInstance().loadHostEntries(regionId);
            if (replyList == null || replyList.isEmpty()) return false;

            // Matching is plain substring containment, not host equality: an entry "abc" matches
            // any URL containing "abc" anywhere, including a longer host name. Empty entries are
            // skipped because every string contains the empty string and would always match.
            for (String host : replyList) {
                if (!TextUtils.isEmpty(host) && url.contains(host)) {
                    Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern() + url
                            + H9036c7ab._se_v1("").intern() + host);
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup is logged and the method falls through to false.
            Logger.logTraceWithTag(tag, H9036c7ab._se_v1("").intern() + url + H9036c7ab._se_v1("").intern()
                    + regionId + H9036c7ab._se_v1("").intern() + e);
        }
        return false;
    }

    /**
     * IM 服务器地址竞速：
     * 先从可用 HTTP 端点生成 HTTP URL 列表，再调用 RaceWithTcp 竞速 TCP 端点。
     *
     * @return 竞速结果（成功时包含 tcp 和 http 结果）
     */
    public final IMServiceRacingResult raceImServers(String serverDomain, IMServerListEntity imServerList,
                                                      String regionId, ConnectErrorEntity connectError) {
        String tag = H9036c7ab._se_v1("").intern();
        Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern() + serverDomain + H9036c7ab._se_v1("").intern() + regionId);
        Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern());

        try {
            // 初始化远程证书，供后续 HTTPS 访问使用
            HttpsManager.getInstance().initRemoteCertificate();
            Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern());
        } catch (Exception e) {
            Logger.logTraceWithTag(tag, H9036c7ab._se_v1("").intern() + e);
        }

        // ═══ HTTP 端点列表：取所有可用端点，首个作为 HTTP URL ═══
        RaceHttpResultEntity httpRaceResult = null;
        try {
            // The HTTP side is not raced: every active endpoint becomes a URL in list order and
            // the first becomes the chosen URL.
            httpRaceResult = new RaceHttpResultEntity();
            List<String> httpUrlList = new ArrayList<>();
            for (IMServerListEntity.IMServerEndpoint endpoint : imServerList.getHttpEndpoints()) {
                if (endpoint != null && endpoint.isActive()) {
                    // Each URL is IP, separator and port, then passed through normalizePrefix with
                    // false and appendSuffix before being kept.
                    String rawUrl = endpoint.getIp() + H9036c7ab._se_v1("").intern() + endpoint.getPort();
                    String normalizedUrl = Utils.appendSuffix(Utils.normalizePrefix(rawUrl, false));
                    httpUrlList.add(normalizedUrl);
                }
            }
            // get(0) throws when no endpoint is active, and a null server list or endpoint list
            // throws at the loop; all land in the catch, which nulls the result so the TCP race
            // below is skipped.
            httpRaceResult.setUrl(httpUrlList.get(0));
            httpRaceResult.setUrlList(httpUrlList);
        } catch (Exception e) {
            String errorMessage = H9036c7ab._se_v1("").intern();
            Logger.logTraceWithTag(tag, errorMessage + e);
            connectError.getHttpFailure().add(new RaceFailure(tag, new RuntimeException(errorMessage + e)));
            httpRaceResult = null;
        }

        // TCP 竞速
        RaceTcpResultEntity tcpRaceResult = null;
        String missingUrl = H9036c7ab._se_v1("").intern();

        // TCP is raced only when an HTTP URL exists, so a list without an active HTTP endpoint
        // fails here without any TCP attempt.
        if (httpRaceResult != null && !TextUtils.isEmpty(httpRaceResult.getUrl())) {
            Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern());
            try {
                // RaceWithTcp gets the whole server list and connectError; exceptions from
                // construction or raceTcpUrl are recorded as TCP failures and leave tcpRaceResult
                // null.
                RaceWithTcp raceManager = new RaceWithTcp(serverDomain, imServerList, connectError);
                tcpRaceResult = raceManager.raceTcpUrl();
            } catch (Exception e) {
                String errorMessage = H9036c7ab._se_v1("").intern();
                Logger.logTraceWithTag(tag, errorMessage + e);
                connectError.getTcpFailure().add(new RaceFailure(tag, new RuntimeException(errorMessage + e)));
            }

            // Success needs a non-null TCP result with a non-empty URL; anything less is returned
            // as an unsuccessful result.
            if (tcpRaceResult != null && !TextUtils.isEmpty(tcpRaceResult.getUrl())) {
                Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern() + httpRaceResult.getUrl()
                        + H9036c7ab._se_v1("").intern() + tcpRaceResult.getUrl());

                // Both provider and suffix are read before withInitializationSubModule writes, so
                // they reflect the sub-module code set earlier; the new code is that first
                // character followed by the suffix, and clearInitializationErrorType is then
                // called on the same builder.
                String provider = getSubModuleFirstChar(connectError);
                String suffix = resolveErrorCodeSuffix(tcpRaceResult, imServerList, regionId, connectError);
                connectError.getErrorCodeBuilder().withInitializationSubModule(provider + suffix).clearInitializationErrorType();

                return new IMServiceRacingResult(tcpRaceResult, httpRaceResult, true);
            } else {
                Logger.logWarnWithTag(tag,
                        H9036c7ab._se_v1("").intern() + (tcpRaceResult != null ? tcpRaceResult.getUrl() : missingUrl));
                connectError.getErrorCodeBuilder().withInitializationErrorType(H9036c7ab._se_v1("").intern());
                // The failed result still carries the HTTP result and any TCP result, but callers
                // in this class check only isSuccess and ignore them.
                return new IMServiceRacingResult(tcpRaceResult, httpRaceResult, false);
            }
        } else {
            Logger.logWarnWithTag(tag,
                    H9036c7ab._se_v1("").intern() + (httpRaceResult != null ? httpRaceResult.getUrl() : missingUrl));
            connectError.getErrorCodeBuilder().withInitializationErrorType(H9036c7ab._se_v1("").intern());
            // With no usable HTTP URL both results are returned as null, together with an error
            // type set on the shared entity.
            return new IMServiceRacingResult(null, null, false);
        }
    }

    // ========== 异步域名解析 ==========

    /**
     * 异步域名解析入口。
     * <p>取消上一次仍在进行的解析，创建新的导航解析并在单线程池中异步执行，结果通过回调返回。
     * <p>取消：通过返回的 {@link Dns1CancelHandle} 取消解析。
     *
     * @param serverDomain 服务器域名
     * @param requestId    业务侧请求标识，透传给解析上下文
     * @param callback     解析结果回调
     * @return 取消句柄
     */
    public Dns1CancelHandle resolveAsync(String serverDomain, String requestId, Dns1ResolveCallback callback) {
        // Returns at once; the work runs on the executor and results arrive only through the
        // callback.
        String tag = H9036c7ab._se_v1("").intern();

        // 初始化远程证书，确保后续 HTTPS 访问有正确的证书链
        try {
            HttpsManager.getInstance().initRemoteCertificate();
            Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern());
        } catch (Exception e) {
            Logger.logTraceWithTag(tag, H9036c7ab._se_v1("").intern() + e);
        }

        // 取消上一次仍在进行的解析
        Dns1Navigation previousHandle = currentHandle;
        // The previous navigation is cancelled but not awaited; its runNavigation may still be
        // running and skips its callback only if it sees the cancellation after resolve returns.
        if (previousHandle != null) {
            previousHandle.cancel();
        }

        // 重置配置更新器状态，开始新一轮解析
        updater.reset();

        // Each call builds a fresh config and a fresh navigation, so no resolution state is shared
        // between requests apart from the counter.
        Dns1Config config = Dns1Config.fromBuildConfig();
        Dns1Navigation nav = new Dns1Navigation(config);
        // Assigned before the task is queued, so a later resolveAsync can cancel this navigation
        // even while it is still waiting in the executor queue.
        currentHandle = nav;

        // The cache key combines the domain with the config's main domain, backup domain and bin
        // URL template, so changing any of them gives a different key.
        String key = Dns1Cache.buildCacheKey(serverDomain, config.mainDomain, config.backupDomain, config.binUrlTemplate);

        // Starts from zero and is incremented before use, so the first request gets id 1, the
        // second 2, and so on; the id tags the Dns1Context and the log lines.
        long reqId = requestCounter.incrementAndGet();
        // The single-thread executor runs tasks one at a time in submission order, so a new
        // resolution starts only after the previous task returns.
        executor.execute(() -> runNavigation(reqId, serverDomain, key, requestId, nav, callback));

        // The navigation itself is returned as the cancel handle, so calling cancel on it is the
        // same call this method makes on the next request.
        return nav;
    }

    /**
     * 执行导航解析并通过回调返回结果；解析已取消时不回调。
     */
    public static void runNavigation(
            long reqId,
            String serverDomain, String key,
            String requestId, Dns1Navigation nav,
            Dns1ResolveCallback callback) {
        // Static and given everything through parameters, so it reads no manager state while
        // running on the executor thread.
        String tag = H9036c7ab._se_v1("").intern();
        try {
            Dns1Selection oneSel = nav.resolve(serverDomain,
                    new Dns1Context(reqId, serverDomain, "", key, requestId));

            // Cancellation is checked only after resolve returns; a cancelled navigation produces
            // no callback even when it found a selection.
            if (nav.isCancelled()) {
                Logger.logDebugRaw(tag, "" + reqId);
                return;
            }

            // A null selection counts as failure and is reported through onError; a null callback
            // is tolerated on every path.
            if (oneSel == null) {
                Logger.logDebugRaw(tag, "" + reqId);
                if (callback != null) callback.onError("");
                return;
            }

            Logger.logDebugRaw(tag,
                    "" + reqId + "" + oneSel.source
                            + "" + oneSel.winner.toHostPort());

            // Callbacks run on the executor thread, not the caller's, so a slow callback delays
            // every later resolution.
            if (callback != null) callback.onResolved(oneSel);

        } catch (IllegalStateException e) {
            // Exceptions still reach onError even when the navigation was cancelled, because the
            // cancellation check exists only on the normal path.
            Logger.logWarnWithTag(tag, "" + e.getMessage());
            if (callback != null) callback.onError("" + e.getMessage());
        } catch (Exception e) {
            Logger.logWarnWithTag(tag, "" + e);
            if (callback != null) callback.onError("" + e.getMessage());
        }
    }

    /**
     * 根据 TCP 竞速结果得到连接错误码后缀：
     * - URL 在域名列表中：按地域返回对应后缀
     * - 否则按错误码子模块的首字符返回对应后缀
     */
    public final String resolveErrorCodeSuffix(RaceTcpResultEntity tcpResult,
                                               IMServerListEntity imServerList,
                                               String regionId, ConnectErrorEntity connectError) {
        String empty = H9036c7ab._se_v1("").intern();
        // Null inputs or an empty URL give the same constant without any list lookup.
        if (tcpResult == null || imServerList == null) return empty;

        String url = tcpResult.getUrl();
        if (TextUtils.isEmpty(url)) return empty;

        // 1. 在域名列表中
        boolean inReplyList = isUrlInList(url, regionId);
        // URLs found in the host list get one of two suffixes chosen only by regionId, compared
        // ignoring case.
        if (inReplyList) {
            if (H9036c7ab._se_v1("").intern().equalsIgnoreCase(regionId)) {
                return H9036c7ab._se_v1("").intern();
            }
            return H9036c7ab._se_v1("").intern();
        }

        // 2. 不在域名列表中，按子模块首字符区分
        String prefix = getSubModuleFirstChar(connectError);
        // Otherwise the sub-module's first character decides: one specific character yields a
        // different suffix, and every other character, including getSubModuleFirstChar's fallback,
        // yields fallbackSuffix.
        String fallbackSuffix = H9036c7ab._se_v1("").intern();
        if (H9036c7ab._se_v1("").intern().equals(prefix)) {
            return fallbackSuffix;
        }
        if (H9036c7ab._se_v1("").intern().equals(prefix)) {
            return H9036c7ab._se_v1("").intern();
        }
        H9036c7ab._se_v1("").intern().equals(prefix);
        return fallbackSuffix;
    }

    /**
     * Takes the first character of the current sub-module code only when the code has at least two
     * characters; null or one-character codes return the constant instead, so "AB" gives "A" but
     * "A" gives the fallback.
     */
    public final String getSubModuleFirstChar(ConnectErrorEntity connectError) {
        String subModule = connectError.getErrorCodeBuilder().getSubModuleCode();
        if (subModule != null && subModule.length() > 1) {
            return subModule.substring(0, 1);
        }
        return H9036c7ab._se_v1("").intern();
    }

    /**
     * 构建连接配置实体并写入缓存：
     * 1. 设置 racTcpResult、racHttpResult、imServerList、connectError
     * 2. 提取 Logan 日志服务器 URL
     * 3. 写入缓存 getCacheStore()
     *
     * @param imServerList 使用的 IM 服务器列表
     * @param racingResult 竞速结果
     * @param connectError 连接错误实体
     * @param serverDomain 服务器域名
     * @return 构建好的连接配置实体
     */
    public final ConnectConfigEntity buildResult(IMServerListEntity imServerList,
                                                 IMServiceRacingResult racingResult,
                                                 ConnectErrorEntity connectError,
                                                 String serverDomain) {
        ConnectConfigEntity entity = new ConnectConfigEntity();
        entity.setRacTcpResult(racingResult.getRacTcpResult());
        entity.setRacHttpResult(racingResult.getRacHttpResult());
        entity.setImServerList(imServerList);
        entity.setConnectError(connectError);

        // 提取 Logan 日志服务器 URL
        applyLoganUrl(imServerList);

        // 写入缓存
        cacheConfig(serverDomain, entity);

        // The cache is written before returning, and cacheConfig catches its own errors, so a
        // failed write never stops the built result from reaching the caller.
        return entity;
    }

    /**
     * 从 IM 服务列表的导航元数据中提取 Logan 日志服务器 URL，
     * 并通过 LoganHelper.saveAppKey() 交给 Logan 模块。
     *
     * @param imServerList IM 服务器列表（可为 null）
     */
    public final void applyLoganUrl(IMServerListEntity imServerList) {
        String tag = H9036c7ab._se_v1("").intern();
        // Missing list, metadata or config ends the method silently; nothing is sent to Logan.
        if (imServerList == null || imServerList.getNavigationMeta() == null
                || imServerList.getNavigationMeta().getConfig() == null) {
            return;
        }

        IMServerListEntity.NavigationConfig navConfig = imServerList.getNavigationMeta().getConfig();

        // 提取 Logan URL（取第一个）
        String loganUrl = null;
        if (navConfig.getLoganUrls() != null && !navConfig.getLoganUrls().isEmpty()) {
            // Only the first Logan URL is used; further entries are ignored.
            loganUrl = navConfig.getLoganUrls().get(0);
        }
        // 提取 Sentry URL（取第一个，未使用）
        String sentryUrl = null;
        if (navConfig.getSentryUrls() != null && !navConfig.getSentryUrls().isEmpty()) {
            sentryUrl = navConfig.getSentryUrls().get(0);
        }

        // 如果有 Logan URL，交给 Logan 模块
        if (!TextUtils.isEmpty(loganUrl)) {
            // A Logan failure is logged and swallowed so it cannot break the connection flow that
            // calls buildResult.
            try {
                LoganHelper.saveAppKey(loganUrl);
                Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern() + loganUrl);
            } catch (Exception e) {
                Logger.logWarnWithTag(tag, H9036c7ab._se_v1("").intern() + e);
            }
        }
    }

    // ========== 缓存管理（MMKV 持久化）==========

    /**
     * 获取 MMKV 缓存存储（单例）。
     */
    public final synchronized MMKV getCacheStore() {
        // Opened lazily under the instance lock; the inner lock on MMKV.class also serialises the
        // open with any other code that locks that class.
        if (cacheStore == null) {
            synchronized (MMKV.class) {
                // mmkvWithID requires MMKV to be initialised first; an exception here propagates
                // to the caller, and clearCacheStore and cacheConfig both catch it.
                cacheStore = MMKV.mmkvWithID(H9036c7ab._se_v1("").intern());
            }
        }
        return cacheStore;
    }

    /**
     * 缓存连接配置。
     * 传入 null 表示清除该域名的缓存。
     *
     * @param serverDomain 服务器域名（MMKV key 的一部分）
     * @param config       要缓存的连接配置实体（null 表示清除）
     */
    public final synchronized void cacheConfig(String serverDomain, ConnectConfigEntity config) {
        // An empty or null domain is ignored, so nothing is written or removed for it.
        if (TextUtils.isEmpty(serverDomain)) return;
        try {
            MMKV store = getCacheStore();
            String key = H9036c7ab._se_v1("").intern() + serverDomain;
            if (config == null) {
                store.remove(key);
                Logger.logDebugRaw(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + serverDomain);
            } else {
                // The whole entity, including server list, race results and connectError, is
                // stored as a Gson JSON string under the domain's key.
                String json = GsonUtils.toJson(config);
                store.putString(key, json);
                Logger.logDebugRaw(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + serverDomain);
            }
        } catch (Exception e) {
            // Write and remove failures are only logged; the caller is not told the cache was not
            // updated.
            Logger.logTraceWithTag(H9036c7ab._se_v1("").intern(),
                    H9036c7ab._se_v1("").intern() + serverDomain + H9036c7ab._se_v1("").intern() + e);
        }
    }

    // ========== 地域解析 ==========

    /**
     * 解析地域 ID：
     * 1. 按网络连接状态获取
     * 2. 按系统语言与国家获取
     * 3. 均未获取到时返回默认地域
     *
     * @return 地域 ID
     */
    public final String resolveRegion() {
        String tag = H9036c7ab._se_v1("").intern();

        // 优先使用 Utils 获取
        try {
            // Sources are tried in order and the first non-null region wins; an exception from a
            // source is logged and the next source is tried.
            String utilsRegion = resolveRegionFromUtils();
            if (utilsRegion != null) {
                Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern() + utilsRegion);
                return utilsRegion;
            }
        } catch (Exception e) {
            Logger.logTraceWithTag(tag, H9036c7ab._se_v1("").intern() + e);
        }

        // 回退到 Locale 获取
        try {
            String localeRegion = resolveRegionFromLocale();
            if (localeRegion != null) {
                Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern() + localeRegion);
                return localeRegion;
            }
        } catch (Exception e) {
            Logger.logTraceWithTag(tag, H9036c7ab._se_v1("").intern() + e);
        }

        Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern());
        // Default returned when both sources give null or throw.
        return H9036c7ab._se_v1("").intern();
    }


    /**
     * 根据网络连接状态获取地域。
     *
     * @return 地域 ID（有网络连接与无网络连接时各返回一个固定值）
     */
    public final String resolveRegionFromUtils() {
        // Connectivity alone picks between two constants: one when Utils.isConnected is true, the
        // other when it is false or throws.
        try {
            // Utils.isConnected() 表示有网络连接
            if (Utils.isConnected()) {
                return H9036c7ab._se_v1("").intern();
            }
        } catch (Exception e) {
            String message = H9036c7ab._se_v1("").intern() + e;
            Logger.logTraceWithTag(H9036c7ab._se_v1("").intern(), message);
        }
        return H9036c7ab._se_v1("").intern();
    }

    /**
     * 根据系统语言与国家获取地域：
     * 先匹配特定语言，再按语言下的国家区分，最后按两组语言列表匹配。
     *
     * @return 地域 ID，无匹配或获取失败返回 null
     */
    public final String resolveRegionFromLocale() {
        // Compares Locale.getDefault's language and country codes against constants in a fixed
        // order, returning the first match.
        String regionByCountry = H9036c7ab._se_v1("").intern();
        try {
            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();

            // One language maps directly to its own region, regardless of country.
            if (H9036c7ab._se_v1("").intern().equals(language)) {
                return H9036c7ab._se_v1("").intern();
            }

            String groupRegion = H9036c7ab._se_v1("").intern();
            // For this language the country decides: a country equal to regionByCountry returns
            // that same string as the region, three other countries return groupRegion, and any
            // other country falls through to the language lists.
            if (H9036c7ab._se_v1("").intern().equals(language)) {
                if (regionByCountry.equals(country)) return regionByCountry;
                if (H9036c7ab._se_v1("").intern().equals(country)
                        || H9036c7ab._se_v1("").intern().equals(country)
                        || H9036c7ab._se_v1("").intern().equals(country)) return groupRegion;
            }

            // Five languages share groupRegion, the same value used for part of the country check
            // above.
            if (H9036c7ab._se_v1("").intern().equals(language)
                    || H9036c7ab._se_v1("").intern().equals(language)
                    || H9036c7ab._se_v1("").intern().equals(language)
                    || H9036c7ab._se_v1("").intern().equals(language)
                    || H9036c7ab._se_v1("").intern().equals(language)) {
                return groupRegion;
            }

            // A second group of five languages maps to another single region.
            if (H9036c7ab._se_v1("").intern().equals(language)
                    || H9036c7ab._se_v1("").intern().equals(language)
                    || H9036c7ab._se_v1("").intern().equals(language)
                    || H9036c7ab._se_v1("").intern().equals(language)
                    || H9036c7ab._se_v1("").intern().equals(language)) {
                return H9036c7ab._se_v1("").intern();
            }
        } catch (Exception e) {
            String message = H9036c7ab._se_v1("").intern() + e;
            Logger.logTraceWithTag(H9036c7ab._se_v1("").intern(), message);
            return null;
        }
        // No match returns null, which makes resolveRegion fall back to its default.
        return null;
    }

    // ========== 实例字段 ==========

    public final ConnectConfigUpdater updater = new ConnectConfigUpdater();

    /**
     * 当前正在运行的导航解析，新请求开始时取消。
     */
    public volatile Dns1Navigation currentHandle;

    /**
     * Set only inside getCacheStore under the instance lock; other methods read it through
     * getCacheStore rather than directly.
     */
    public MMKV cacheStore;

    /**
     * 单线程异步解析线程池
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Shared by every resolveAsync call to number requests; AtomicLong keeps the ids distinct
     * across threads.
     */
    public final AtomicLong requestCounter = new AtomicLong(0);

    // ========== 检测暂停控制 ==========

    /**
     * 设置网络质量检测暂停状态，暂停时停止当前检测。
     */
    public static void setDetectionPaused(boolean paused) {
        // The flag is written before stopping, so a startNetworkDetection that reads it afterwards
        // returns early; clearing the pause does not restart detection, and a new start call is
        // needed.
        ConnectConfigManager.detectionPaused = paused;
        if (paused) {
            // With no manager created yet there is no detector to stop, and only the flag changes.
            if (instance != null) {
                instance.stopNetworkDetection();
            }
        }
    }

    // ========== 网络质量检测 ==========

    /**
     * 开始网络质量检测（检测暂停时直接返回）。
     *
     * @param imServerList 检测目标 IM 服务器列表
     */
    public void startNetworkDetection(IMServerListEntity imServerList) {
        // Read once into a local so the check and the log use the same value even if another
        // thread changes the flag meanwhile.
        boolean paused = detectionPaused;
        String tag = H9036c7ab._se_v1("").intern();
        if (paused) {
            Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern());
            return;
        }
        try {
            Logger.logDebugRaw(tag, H9036c7ab._se_v1("").intern());

            // 设置新的网络质量检测器到 IMServerListManager
            IMServerListManager manager = IMServerListManager.getInstance();
            // Each call installs a fresh detector built on the application context, replacing
            // whatever detector the manager held before.
            manager.setQualityDetector(new NetworkQualityDetectorImpl(com.blankj.utilcode.util.Utils.getApp().getApplicationContext()));

            // 启动检测
            if (manager.getQualityDetector() != null) {
                manager.getQualityDetector().startDetection(imServerList);
            }
        } catch (Exception e) {
            // Failures while creating or starting the detector are only logged and not rethrown to
            // the caller.
            Logger.logTraceWithTag(tag, H9036c7ab._se_v1("").intern() + e);
        }
    }

    /**
     * 停止网络质量检测。
     */
    public void stopNetworkDetection() {
        // Stops first, then detaches the listener, then removes the detector from the manager;
        // with no detector installed only the final null assignment happens.
        IMServerListManager manager = IMServerListManager.getInstance();
        if (manager.getQualityDetector() != null) {
            manager.getQualityDetector().stopDetection();
            manager.getQualityDetector().setDetectionListener(null);
        }
        manager.setQualityDetector(null);
    }

    // ========== 内部结果类 ==========

    /**
     * IM 服务竞速结果封装
     */
    public static class IMServiceRacingResult {
        /** TCP 竞速结果 */
        public final RaceTcpResultEntity racTcpResult;
        /** HTTP 结果（含 url） */
        public final RaceHttpResultEntity racHttpResult;
        /** 竞速是否成功 */
        public final boolean success;

        /**
         * The success flag is set by the caller and not derived from the fields, so an
         * unsuccessful result may still hold non-null HTTP and TCP results.
         */
        public IMServiceRacingResult(RaceTcpResultEntity racTcpResult, RaceHttpResultEntity racHttpResult, boolean success) {
            this.racTcpResult = racTcpResult;
            this.racHttpResult = racHttpResult;
            this.success = success;
        }

        public RaceHttpResultEntity getRacHttpResult() {
            return racHttpResult;
        }

        public RaceTcpResultEntity getRacTcpResult() {
            return racTcpResult;
        }

        /**
         * This flag alone decides whether connectInternal and the try methods build and cache a
         * configuration.
         */
        public boolean isSuccess() {
            return success;
        }
    }
}
