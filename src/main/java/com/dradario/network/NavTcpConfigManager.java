/*
 * Builds navigation node lists (IP, port, weight, source, domain) for connecting to IM servers,
 * and runs races that fetch server lists. There are two ways to get nodes. collectNodes resolves
 * each built-in domain through resolveDnsAddresses and raceDnsTasks, turns the addresses into
 * nodes with parseAddressList and merges them with deduplicateNodes. resolveHostNodes instead
 * reads MMKV-cached and built-in entries through loadHostEntries and loadCachedList.
 * applyFallbackEndpoints and saveCachedList write the cache that those readers later use. The
 * class keeps no state besides the singleton. Each step records its outcome in the caller's
 * ConnectErrorEntity (failure lists and ErrorCodeBuilder codes), and the resolving and racing
 * methods signal failure by returning null instead of throwing.
 */
package com.dradario.network;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavConfigEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.race.IndependentlyDnsRaceTask;
import com.dradario.network.race.RaceDNSTask;
import com.dradario.network.race.RaceWithOss;
import com.dradario.network.race.StandardDnsRaceTask;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceFailure;
import com.dradario.network.util.DecoderUtil;
import com.dradario.network.util.IMServerListUtils;
import com.dradario.network.util.Utils;
import com.drasano.Logger;
import com.drasano.code.ErrorCodeBuilder;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.IterableJoiner;

/**
 * 导航连接管理器
 * 负责域名解析、节点选择、导航配置构建
 */
public class NavTcpConfigManager {

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance never hands
     * out a partly constructed instance.
     */
    public static volatile NavTcpConfigManager instance;

    /**
     * 获取 NavTcpConfigManager 单例
     *
     * @return NavTcpConfigManager 单例实例
     */
    public static NavTcpConfigManager getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (NavTcpConfigManager.class) {
                if (instance == null) {
                    instance = new NavTcpConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从两个内置域名的缓存列表与内置列表构建导航节点，并去重
     *
     * @param errorModel 错误模型
     * @return 导航节点列表
     */
    public List<NavigationNodeEntity> resolveNavNodes(ConnectErrorEntity errorModel) {
        Logger.debug(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());

        // Collects nodes from both hosts in order, first host first, so after deduplication an
        // address seen under both keeps the first host's node.
        List<NavigationNodeEntity> defaultRemoteNodes = new ArrayList<>();

        // resolveHostNodes returns null on an empty source or an error, so each result is
        // null-checked before merging; one failing host does not discard the other.
        List<NavigationNodeEntity> firstHostNodes = resolveHostNodes(StringDecoder._se_v1("").intern(), errorModel);
        if (firstHostNodes != null) {
            defaultRemoteNodes.addAll(firstHostNodes);
        }
        // The second lookup goes through the singleton rather than this, and it records into the
        // same errorModel, so the second host's codes overwrite the first host's.
        List<NavigationNodeEntity> secondHostNodes = getInstance().resolveHostNodes(StringDecoder._se_v1("").intern(), errorModel);
        if (secondHostNodes != null) {
            defaultRemoteNodes.addAll(secondHostNodes);
        }
        // Passing an empty domain makes deduplicateNodes keep each node's existing source and
        // domain instead of relabelling them.
        return deduplicateNodes(defaultRemoteNodes, "");
    }

    /**
     * 解析域名获取导航节点列表
     * 优先通过 DNS 收集节点，失败时使用缓存与内置列表（resolveHostNodes）兜底
     *
     * @param host 域名
     * @param errorModel 错误模型
     * @return 导航节点列表，解析失败返回 null
     */
    public List<NavigationNodeEntity> resolveWithFallback(String host, ConnectErrorEntity errorModel) {
        String logTag = StringDecoder._se_v1("").intern();
        Logger.info(logTag, StringDecoder._se_v1("").intern() + host);
        try {
            // DNS is tried first. A null or empty result drops to the cache and built-in entries.
            // The fallback result is returned without deduplication.
            List<NavigationNodeEntity> nodes = collectNodes(host, errorModel);
            if (nodes == null || nodes.isEmpty()) {
                Logger.debug(logTag, StringDecoder._se_v1("").intern() + host);
                return resolveHostNodes(host, errorModel);
            } else {
                Logger.debug(logTag, StringDecoder._se_v1("").intern() + host
                        + StringDecoder._se_v1("").intern() + nodes.size());
                return nodes;
            }
        } catch (Exception e) {
            // Reached only by exceptions that escape the callee's own handling. The failure is
            // recorded in the DNS list, and the same code is written as both sub-module and error
            // type before null is returned.
            Logger.error(logTag, StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + e);
            errorModel.getDnsFailure().add(new RaceFailure(logTag, e));
            ErrorCodeBuilder errorCodeBuilder = errorModel.getErrorCodeBuilder();
            String errorCode = StringDecoder._se_v1("").intern();
            errorCodeBuilder.withInitializationSubModule(errorCode).withInitializationErrorType(errorCode);
            return null;
        }
    }

    /**
     * 构建导航配置模型
     * 使用内置地址模板按域名格式化，生成 innerList 与 awsList
     *
     * @return 导航配置
     */
    public NavConfigEntity buildNavConfig(String domain, ConnectErrorEntity errorModel) {
        // Nothing here is caught. A template whose format specifiers do not match the single
        // domain argument makes String.format throw to the caller.
        String logTag = StringDecoder._se_v1("").intern();
        Logger.info(logTag, StringDecoder._se_v1("").intern() + domain);

        // Each list receives at most one bucket, built by formatting its template with the domain,
        // for example a template with one %s and domain d gives that template with d in place.
        List<NavConfigEntity.NavBucket> innerList = new ArrayList<>();
        List<NavConfigEntity.NavBucket> awsList = new ArrayList<>();

        // 内置地址模板，按当前 domain 格式化
        String interIpGroupMatch = StringDecoder._se_v1("").intern();
        // A missing inner template is recorded as an OSS failure. A missing AWS template below is
        // only logged, so only the inner list's absence shows up in errorModel.
        if (!TextUtils.isEmpty(interIpGroupMatch)) {
            innerList.add(new NavConfigEntity.NavBucket(String.format(interIpGroupMatch, domain),
                    StringDecoder._se_v1("").intern()));
            Logger.debug(logTag, StringDecoder._se_v1("").intern());
        } else {
            Logger.info(logTag, StringDecoder._se_v1("").intern());
            errorModel.getOssFailure().add(new RaceFailure(logTag,
                    new RuntimeException(StringDecoder._se_v1("").intern())));
        }

        // AWS 接口地址模板
        String awsInterface = StringDecoder._se_v1("").intern();
        if (!TextUtils.isEmpty(awsInterface)) {
            awsList.add(new NavConfigEntity.NavBucket(String.format(awsInterface, domain),
                    StringDecoder._se_v1("").intern()));
            Logger.debug(logTag, StringDecoder._se_v1("").intern());
        } else {
            Logger.info(logTag, StringDecoder._se_v1("").intern());
        }

        Logger.debug(logTag, StringDecoder._se_v1("").intern());

        NavConfigEntity navTcpConfig = new NavConfigEntity();
        // The config always gets type 273, plus empty, separate main and back lists that callers
        // may fill later; only the AWS and inner lists carry buckets.
        navTcpConfig.setType(273);
        navTcpConfig.setDnsStatus(StringDecoder._se_v1("").intern());
        List<NavConfigEntity.NavBucket> mainList = new ArrayList<>();
        navTcpConfig.setMainList(mainList);
        navTcpConfig.setBackList(new ArrayList<NavConfigEntity.NavBucket>());
        navTcpConfig.setAwsList(awsList);
        navTcpConfig.setInnerList(innerList);
        return navTcpConfig;
    }

    /**
     * 解析域名地址
     * 通过 DNS 竞速获取地址列表，解码后拆分为地址数组
     *
     * @param host       域名
     * @param errorModel 错误模型
     * @return 域名地址数组，失败返回 null
     */
    public final String[] resolveDnsAddresses(String host, ConnectErrorEntity errorModel) {
        // Every failure path below records a DNS failure and sets this error type, then falls
        // through to the shared warning and the null return.
        String errorType = StringDecoder._se_v1("").intern();
        String logTag = StringDecoder._se_v1("").intern();
        Logger.debug(logTag, StringDecoder._se_v1("").intern() + host);
        // ossEndPoints and ossEndPoint start empty and null so the final warning can print
        // whatever stage was reached before failing.
        String ossEndPoints = "";
        String[] ossEndPoint = null;

        try {
            // 发起 DNS 竞速请求
            Logger.debug(logTag, StringDecoder._se_v1("").intern() + host);
            // The race result is a set of string fragments. They are passed as a list to
            // DecoderUtil.reassembleSequencedStrings, and the combined string is split into the
            // final addresses.
            ossEndPoint = raceDnsTasks(host, errorModel);
            if (ossEndPoint != null && ossEndPoint.length > 0) {
                Logger.debug(logTag, StringDecoder._se_v1("").intern() + Arrays.toString(ossEndPoint));
                ossEndPoints = DecoderUtil.reassembleSequencedStrings(Arrays.asList(ossEndPoint));
                Logger.debug(logTag, StringDecoder._se_v1("").intern() + host
                        + StringDecoder._se_v1("").intern() + ossEndPoints);
                if (!TextUtils.isEmpty(ossEndPoints)) {
                    // The only success exit. It returns early, skipping the warning at the end;
                    // split can still yield blank items, which parseAddressList later skips.
                    return ossEndPoints.split(StringDecoder._se_v1("").intern());
                }
                // Reached when the race gave fragments but reassembly produced an empty string.
                Logger.error(logTag, StringDecoder._se_v1("").intern() + host
                        + StringDecoder._se_v1("").intern());
                errorModel.getDnsFailure().add(new RaceFailure(logTag,
                        new RuntimeException(StringDecoder._se_v1("").intern() + host)));
                // 设置错误类型
                errorModel.getErrorCodeBuilder().withInitializationErrorType(errorType);
            } else {
                // Reached when the race returned null or no fragments; raceDnsTasks has already
                // logged its own failure into the OSS list.
                Logger.error(logTag, StringDecoder._se_v1("").intern() + host
                        + StringDecoder._se_v1("").intern());
                errorModel.getDnsFailure().add(new RaceFailure(logTag,
                        new RuntimeException(StringDecoder._se_v1("").intern() + host)));
                // 设置错误类型
                errorModel.getErrorCodeBuilder().withInitializationErrorType(errorType);
            }
        } catch (Exception e) {
            Logger.error(logTag, StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + e);
            errorModel.getDnsFailure().add(new RaceFailure(logTag, e));
            // 设置错误类型
            errorModel.getErrorCodeBuilder().withInitializationErrorType(errorType);
        }
        // Shared tail for all three failure paths, logging the host together with the fragments
        // and the reassembled text as far as they were computed.
        Logger.warn(logTag, StringDecoder._se_v1("").intern() + host
                + StringDecoder._se_v1("").intern()
                + Arrays.toString(ossEndPoint)
                + StringDecoder._se_v1("").intern() + ossEndPoints);
        return null;
    }


    /**
     * 域名解析
     * 2个并发 RaceDNSTask，超时 15 秒
     *
     * @param host       域名
     * @param errorModel 错误模型
     * @return 域名地址数组
     */
    public final String[] raceDnsTasks(String host, ConnectErrorEntity errorModel) {
        // The same error type is set whether the race finds no winner or throws.
        java.lang.String errorTypeLog = StringDecoder._se_v1("").intern();
        java.lang.String methodStartLog = StringDecoder._se_v1("").intern() + host;
        String logTag = StringDecoder._se_v1("").intern();
        Logger.debug(logTag, methodStartLog);
        try {
            String firstTaskParam = StringDecoder._se_v1("").intern();
            String secondTaskParam = StringDecoder._se_v1("").intern();
            String thirdTaskParam = StringDecoder._se_v1("").intern();

            // Two RaceDNSTask instances share the first three parameters, the host and the
            // retry-like count 1, and differ only in the fourth argument.
            List dnsRaceTasks = new ArrayList<>();
            dnsRaceTasks.add(new RaceDNSTask(firstTaskParam, secondTaskParam, thirdTaskParam,
                    StringDecoder._se_v1("").intern(), host, false, 1, errorModel));
            dnsRaceTasks.add(new RaceDNSTask(firstTaskParam, secondTaskParam, thirdTaskParam,
                    StringDecoder._se_v1("").intern(), host, false, 1, errorModel));

            // The executor records per-task failures in the OSS failure list of errorModel, not
            // the DNS list, and waits at most 15 seconds for a winner.
            RaceExecutor<String[]> dnsRaceExecutor = new RaceExecutor<String[]>(
                    StringDecoder._se_v1("").intern(), dnsRaceTasks, 15L, TimeUnit.SECONDS, errorModel.getOssFailure()
            );
            EnhancedRaceResult<String[]> dnsRaceResult = dnsRaceExecutor.executeRace();
            // Only the fastest non-null result is used; results from the slower task are
            // discarded.
            if (dnsRaceResult.getFastestResult() != null) {
                Logger.debug(logTag, StringDecoder._se_v1("").intern() + host);
                return dnsRaceResult.getFastestResult();
            } else {
                Logger.error(logTag, StringDecoder._se_v1("").intern() + host);
                // The metrics of all tasks are formatted into the failure message so the error
                // list shows why each task lost.
                errorModel.getOssFailure().add(new RaceFailure(logTag, new RuntimeException(
                        StringDecoder._se_v1("").intern() + host
                        + StringDecoder._se_v1("").intern()
                        + Utils.formatMetrics(logTag, dnsRaceResult.getMetrics()))));
                // 设置错误类型
                errorModel.getErrorCodeBuilder().withInitializationErrorType(errorTypeLog);
            }
        } catch (Exception e) {
            Logger.error(logTag, StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + e);
            errorModel.getOssFailure().add(new RaceFailure(logTag, e));
            // 设置错误类型
            errorModel.getErrorCodeBuilder().withInitializationErrorType(errorTypeLog);
        }
        return null;
    }

    /**
     * 标准的 DNS 竞速
     * 5个并发 StandardDnsRaceTask
     */
    public IMServerListEntity raceStandardDns(String host, String secretCode, boolean isSpecifyEndpoint, ConnectErrorEntity errorModel) {
        String logStartMessage = StringDecoder._se_v1("").intern();
        String logTag = StringDecoder._se_v1("").intern();
        Logger.debug(logTag, logStartMessage);
        // startTime is taken before the tasks are built, so the reported duration covers task
        // setup as well as the race itself.
        long startTime = System.currentTimeMillis();
        try {
            // Five StandardDnsRaceTask instances differ only in their second argument; all share
            // the host, secretCode, isSpecifyEndpoint flag, count 1 and errorModel.
            List dnsRaceTasks = new ArrayList<>();
            dnsRaceTasks.add(new StandardDnsRaceTask(
                    host,
                    StringDecoder._se_v1("").intern(),
                    secretCode,
                    isSpecifyEndpoint,
                    1,
                    errorModel
            ));
            dnsRaceTasks.add(new StandardDnsRaceTask(
                    host,
                    StringDecoder._se_v1("").intern(),
                    secretCode,
                    isSpecifyEndpoint,
                    1,
                    errorModel
            ));
            dnsRaceTasks.add(new StandardDnsRaceTask(
                    host,
                    StringDecoder._se_v1("").intern(),
                    secretCode,
                    isSpecifyEndpoint,
                    1,
                    errorModel
            ));
            dnsRaceTasks.add(new StandardDnsRaceTask(
                    host,
                    StringDecoder._se_v1("").intern(),
                    secretCode,
                    isSpecifyEndpoint,
                    1,
                    errorModel
            ));
            dnsRaceTasks.add(new StandardDnsRaceTask(
                    host,
                    StringDecoder._se_v1("").intern(),
                    secretCode,
                    isSpecifyEndpoint,
                    1,
                    errorModel
            ));

            String taskCountMessage = StringDecoder._se_v1("").intern() + dnsRaceTasks.size()
                    + StringDecoder._se_v1("").intern();
            Logger.debug(logTag, taskCountMessage);

            // 创建竞速执行器，超时时间10秒
            RaceExecutor<IMServerListEntity> dnsRaceExecutor = new RaceExecutor<>(
                    StringDecoder._se_v1("").intern(),
                    dnsRaceTasks,
                    10000L,
                    TimeUnit.MILLISECONDS,
                    errorModel.getFirstDnsFailure()
            );
            // The executor writes task failures into errorModel's first-DNS failure list and waits
            // at most 10000 ms, 10 seconds, for a winner.
            EnhancedRaceResult<IMServerListEntity> dnsRaceResult = dnsRaceExecutor.executeRace();
            long duration = System.currentTimeMillis() - startTime;
            IMServerListEntity firstReturnedResult = dnsRaceResult.getFastestResult();
            String hostSeparator = StringDecoder._se_v1("").intern();
            final String suffix = StringDecoder._se_v1("").intern();
            // If getImServers() returned null, the size call would throw and the catch block would
            // return null even though a winner arrived.
            if (firstReturnedResult != null) {
                // 返回最先成功的结果
                String successMessage = StringDecoder._se_v1("").intern() + firstReturnedResult.getImServers().size()
                        + StringDecoder._se_v1("").intern() + duration + suffix;
                Logger.debug(logTag, successMessage);

                // A success is also appended to the first-DNS failure list, carrying the host and
                // duration, so the list serves as a timing trace as well as an error log.
                String firstDnsFailureMessage = StringDecoder._se_v1("").intern() + host + hostSeparator + duration + suffix;
                RaceFailure raceFailure = new RaceFailure(logTag, new RuntimeException(firstDnsFailureMessage));
                errorModel.getFirstDnsFailure().add(raceFailure);

                return firstReturnedResult;
            } else {
                // 所有请求都失败了
                String failMessage = StringDecoder._se_v1("").intern() + duration + suffix;
                Logger.error(logTag, failMessage);
                // The failure summary adds the executor's per-task metrics after the host and
                // duration.
                String failureSummary = StringDecoder._se_v1("").intern() + host + hostSeparator + duration
                        + StringDecoder._se_v1("").intern() + Utils.formatMetrics(logTag, dnsRaceResult.getMetrics());
                RaceFailure raceFailure = new RaceFailure(logTag, new RuntimeException(failureSummary));
                errorModel.getFirstDnsFailure().add(raceFailure);
                return null;
            }

        } catch (Exception e) {
            // The duration is measured again here so the exception entry still reports the elapsed
            // time. Both the log and the recorded entry include the exception text.
            long duration = System.currentTimeMillis() - startTime;
            String errorMessage = StringDecoder._se_v1("").intern() + duration + StringDecoder._se_v1("").intern() + e;
            Logger.error(logTag, errorMessage);
            String exceptionMessage = StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + e;
            RaceFailure raceFailure = new RaceFailure(logTag, new RuntimeException(exceptionMessage));
            errorModel.getFirstDnsFailure().add(raceFailure);
        }
        return null;
    }


    /**
     * 并发 DNS 竞速（两个 IndependentlyDnsRaceTask）
     * 用于独立 DNS 场景
     */
    public IMServerListEntity raceIndependentDns(String host, ConnectErrorEntity errorModel) {
        String logMessage = StringDecoder._se_v1("").intern();
        String logTag = StringDecoder._se_v1("").intern();
        Logger.debug(logTag, logMessage);
        // Same structure as raceStandardDns, with two IndependentlyDnsRaceTask instances and the
        // independent-DNS failure list instead of the first-DNS list.
        long startTime = System.currentTimeMillis();

        try {
            List independentDnsRaceTasks = new ArrayList<>();

            independentDnsRaceTasks.add(new IndependentlyDnsRaceTask(
                    host,
                    StringDecoder._se_v1("").intern(),
                    1,
                    errorModel
            ));

            independentDnsRaceTasks.add(new IndependentlyDnsRaceTask(
                    host,
                    StringDecoder._se_v1("").intern(),
                    1,
                    errorModel
            ));

            String taskCountMessage = StringDecoder._se_v1("").intern() + independentDnsRaceTasks.size()
                    + StringDecoder._se_v1("").intern();
            Logger.debug(logTag, taskCountMessage);

            // 10-second limit. Task failures go into errorModel's independent-DNS failure list,
            // which the success and failure entries below also append to.
            RaceExecutor<IMServerListEntity> independentDnsRaceExecutor = new RaceExecutor<>(
                    StringDecoder._se_v1("").intern(),
                    independentDnsRaceTasks,
                    10000L,
                    TimeUnit.MILLISECONDS,
                    errorModel.getIndependentlyDnsFailure()
            );

            EnhancedRaceResult<IMServerListEntity> independentDnsRaceResult = independentDnsRaceExecutor.executeRace();
            long duration = System.currentTimeMillis() - startTime;
            IMServerListEntity firstReturnedResult = independentDnsRaceResult.getFastestResult();

            String hostSeparator = StringDecoder._se_v1("").intern();
            final String suffix = StringDecoder._se_v1("").intern();

            if (firstReturnedResult != null) {
                String successMessage = StringDecoder._se_v1("").intern() + firstReturnedResult.getImServers().size()
                        + StringDecoder._se_v1("").intern() + duration + suffix;
                Logger.debug(logTag, successMessage);

                // As in raceStandardDns, a success adds a timing entry (host and duration) to the
                // failure list.
                String raceSuccessMessage = StringDecoder._se_v1("").intern() + host + hostSeparator + duration + suffix;
                RaceFailure raceFailure = new RaceFailure(logTag, new RuntimeException(raceSuccessMessage));
                errorModel.getIndependentlyDnsFailure().add(raceFailure);

                return firstReturnedResult;
            } else {
                String failMessage = StringDecoder._se_v1("").intern() + duration + suffix;
                Logger.error(logTag, failMessage);
                // The metrics are logged separately and also embedded in the recorded failure
                // summary, so they are formatted twice.
                Logger.error(logTag, StringDecoder._se_v1("").intern()
                        + Utils.formatMetrics(logTag, independentDnsRaceResult.getMetrics()));
                String failureSummary = StringDecoder._se_v1("").intern() + host + hostSeparator + duration
                        + StringDecoder._se_v1("").intern()
                        + Utils.formatMetrics(logTag, independentDnsRaceResult.getMetrics());
                RaceFailure raceFailure = new RaceFailure(logTag, new RuntimeException(failureSummary));
                errorModel.getIndependentlyDnsFailure().add(raceFailure);
                return null;
            }
        } catch (Exception e) {
            long duration = System.currentTimeMillis() - startTime;
            String errorMessage = StringDecoder._se_v1("").intern() + duration + StringDecoder._se_v1("").intern() + e;
            Logger.error(logTag, errorMessage);

            String exceptionMessage = StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + e;
            RaceFailure raceFailure = new RaceFailure(logTag, new RuntimeException(exceptionMessage));
            errorModel.getIndependentlyDnsFailure().add(raceFailure);
        }
        return null;
    }


    /**
     * OSS 竞速，直接返回 IMServerListEntity
     */
    public IMServerListEntity raceWithOss(String endpoint, String bucket, boolean isBackupStore,
                                          NavConfigEntity navConfig, ConnectErrorEntity errorModel) {
        String hostSeparator = StringDecoder._se_v1("").intern();
        String logMessage = StringDecoder._se_v1("").intern();
        String logTag = StringDecoder._se_v1("").intern();
        Logger.debug(logTag, logMessage);
        // The duration covers building RaceWithOss and the whole raceOssServers call.
        long startTime = System.currentTimeMillis();

        try {
            // The endpoint, bucket and navConfig go to RaceWithOss, which does the actual race.
            // isBackupStore is not passed on and is not used in this method.
            RaceWithOss raceWithOss = new RaceWithOss(endpoint, bucket, navConfig, errorModel);
            IMServerListEntity ossResult = raceWithOss.raceOssServers();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            final String suffix = StringDecoder._se_v1("").intern();

            // A null result counts as failure and is recorded in the OSS list with the endpoint
            // and duration.
            if (ossResult == null) {
                Logger.info(logTag, StringDecoder._se_v1("").intern() + duration + suffix);
                errorModel.getOssFailure().add(new RaceFailure(logTag, new RuntimeException(
                        StringDecoder._se_v1("").intern() + endpoint + hostSeparator + duration + suffix)));
                return null;
            }

            Logger.debug(logTag, StringDecoder._se_v1("").intern() + ossResult.getImServers().size()
                    + StringDecoder._se_v1("").intern() + duration + suffix);
            // A success also leaves an OSS-list entry with the endpoint and duration, as a trace
            // of which endpoint answered and how fast.
            errorModel.getOssFailure().add(new RaceFailure(logTag, new RuntimeException(
                    StringDecoder._se_v1("").intern() + endpoint + StringDecoder._se_v1("").intern() + duration + suffix)));
            return ossResult;
        } catch (Exception e) {
            // The suffix here is a separate constant, appended before the exception text in both
            // the log and the recorded entry.
            long duration = System.currentTimeMillis() - startTime;
            String failedPrefix = StringDecoder._se_v1("").intern();
            String suffix = StringDecoder._se_v1("").intern();
            Logger.error(logTag, failedPrefix + duration + suffix + e);
            errorModel.getOssFailure().add(new RaceFailure(logTag, new RuntimeException(
                    StringDecoder._se_v1("").intern() + endpoint + hostSeparator + duration + suffix + e)));
        }
        return null;
    }

    /**
     * Returns the first character of the current sub-module code, or a fixed constant when the
     * code is null or has fewer than two characters. For example, "AB" gives "A", while "A" gives
     * the constant.
     */
    public final String getSubModulePrefix(ConnectErrorEntity errorModel) {
        // 取子模块代码的首字符作为前缀
        java.lang.String subModuleCode = errorModel.getErrorCodeBuilder().getSubModuleCode();
        java.lang.String prefix = StringDecoder._se_v1("").intern();
        if(subModuleCode!=null && subModuleCode.length()>1){
           prefix = subModuleCode.substring(0,1);
        }
        return prefix;
    }

    /**
     * 根据 DNS 竞速结果构建子模块代码
     * @param firstDnsSuccess 第一次 DNS 竞速是否成功
     * @param independentlyDnsSuccess 独立 DNS 竞速是否成功
     * @return 子模块代码后缀
     */
    public final String buildSubModuleCode(boolean firstDnsSuccess, boolean independentlyDnsSuccess) {
        // Maps the two DNS outcomes to one of four suffixes. The checks go from most specific to
        // least so that both succeeding is not mistaken for first-only.
        if (firstDnsSuccess && independentlyDnsSuccess) {
            return StringDecoder._se_v1("").intern(); // 两次都成功
        } else if (firstDnsSuccess) {
            return StringDecoder._se_v1("").intern(); // 仅第一次成功
        } else if (independentlyDnsSuccess) {
            return StringDecoder._se_v1("").intern(); // 仅独立成功
        } else {
            return StringDecoder._se_v1("").intern(); // 都失败
        }
    }

    /**
     * 保存列表
     */
    public void saveCachedList(String key, List<String> list) {
        // Writes a list to MMKV only when it differs from what is already stored, avoiding
        // redundant writes.
        String logTag = StringDecoder._se_v1("").intern();

        // A null or empty list is ignored, so an empty update never clears the stored value; the
        // old list stays in the cache.
        if (list == null || list.isEmpty()) {
            String emptyListMessage = StringDecoder._se_v1("").intern() + key;
            Logger.debug(logTag, emptyListMessage);
            return;
        }

        Logger.debug(logTag, StringDecoder._se_v1("").intern() + key
                + StringDecoder._se_v1("").intern() + list.size());
        try {
            // loadCachedList returns trimmed, non-blank items, so the stored list is compared in
            // that form against the caller's raw list.
            List<String> list2query = loadCachedList(key);
            if (list2query != null) {
                // isSameList ignores order, so a reordered but otherwise identical list is not
                // rewritten.
                if (isSameList(list2query, list)) {
                    String sameListMessage = StringDecoder._se_v1("").intern() + key;
                    Logger.debug(logTag, sameListMessage);
                    return;
                }
            }

            // 将字符串列表拼接后保存到 MMKV
            MMKV mmkv = MMKV.mmkvWithID(StringDecoder._se_v1("").intern());
            // The key mapping must match loadCachedList exactly. One key, compared
            // case-insensitively, gets its own slot, and every other key shares a second slot.
            String mmkvKey;
            if (StringDecoder._se_v1("").intern().equalsIgnoreCase(key)) {
                mmkvKey = StringDecoder._se_v1("").intern();
            } else {
                mmkvKey = StringDecoder._se_v1("").intern();
            }
            // Items are joined with the same separator that loadCachedList splits on. An item
            // containing that separator would read back as several items.
            String listString = IterableJoiner.join(StringDecoder._se_v1("").intern(), list);
            mmkv.encode(mmkvKey, listString);
            String saveListMessage = StringDecoder._se_v1("").intern() + key
                    + StringDecoder._se_v1("").intern() + listString;
            Logger.debug(logTag, saveListMessage);
            for (String host : list) {
                Logger.debug(logTag, StringDecoder._se_v1("").intern() + host);
            }
        } catch (Exception e) {
            // An MMKV or join failure is only logged, so the caller gets no sign that the cache
            // was not updated.
            Logger.error(logTag, StringDecoder._se_v1("").intern() + key + StringDecoder._se_v1("").intern() + e);
        }
    }

    /**
     * 应用 FallbackEndpoints
     * 将 IMServerListEntity 中的 FallbackEndpoints 数据保存到对应的缓存中
     *
     * @param imServerListModel IMServerListEntity 实体
     */
    public void applyFallbackEndpoints(IMServerListEntity imServerListModel) {
        String logTag = StringDecoder._se_v1("").intern();
        // With no server list or no fallback endpoints there is nothing to persist, and the
        // existing cache is left as is.
        if (imServerListModel == null || imServerListModel.getFallbackEndpoints() == null) {
            Logger.debug(logTag, StringDecoder._se_v1("").intern());
            return;
        }

        try {
            IMServerListEntity.FallbackEndpoints fallbackEndpoints = imServerListModel.getFallbackEndpoints();

            // 处理 domesticEndpoints
            if (fallbackEndpoints.getDomesticEndpoints() != null &&
                    !fallbackEndpoints.getDomesticEndpoints().isEmpty()) {
                // Hosts are filtered before saving. If filtering removes all of them,
                // saveCachedList skips the write and the previous domestic cache stays.
                List<String> domesticList = IMServerListUtils.filterValidHosts(logTag, fallbackEndpoints.getDomesticEndpoints());
                saveCachedList(StringDecoder._se_v1("").intern(), domesticList);
            }

            // 处理 overseasEndpoints
            if (fallbackEndpoints.getOverseasEndpoints() != null &&
                    !fallbackEndpoints.getOverseasEndpoints().isEmpty()) {
                // Overseas endpoints are saved under their own key independently, so one group can
                // update while the other is absent.
                List<String> overseasList = IMServerListUtils.filterValidHosts(logTag, fallbackEndpoints.getOverseasEndpoints());
                saveCachedList(StringDecoder._se_v1("").intern(), overseasList);
            }

            Logger.debug(logTag, StringDecoder._se_v1("").intern());
        } catch (Exception e) {
            Logger.error(logTag, StringDecoder._se_v1("").intern() + e);
        }
    }

    /**
     * 收集所有导航节点
     * 依次解析每个内置域名，将解析到的地址转换为节点，去重后返回，
     * 并根据各域名的解析结果设置子模块代码
     *
     * @param errorModel 错误模型
     * @return 导航节点列表，没有节点或出错时返回 null
     */
    public List<NavigationNodeEntity> collectNodes(String host, ConnectErrorEntity errorModel) {
        // The host argument appears only in log messages; the domains actually resolved come from
        // buildDomainList.
        String logTag = StringDecoder._se_v1("").intern();
        Logger.info(logTag, StringDecoder._se_v1("").intern() + host);
        try {
            // 构建待解析的域名列表
            List<String> domainsToResolve = buildDomainList();

            // The flags record which of the two built-in domains resolved. firstDomain records the
            // first domain that returned any addresses, even if none of them parsed into a node.
            List<NavigationNodeEntity> allNodes = new ArrayList<>();
            String firstDomain = null;
            boolean firstDnsSuccess = false;
            boolean independentlyDnsSuccess = false;

            // Domains are resolved one after another, so the total time is the sum of each
            // domain's DNS race and fallback handling.
            for (String domain : domainsToResolve) {
                // resolveDnsAddresses records its own failures in errorModel, so a failing domain
                // is simply skipped here.
                String[] ossEndPoint = resolveDnsAddresses(domain, errorModel);
                if (ossEndPoint != null && ossEndPoint.length > 0) {
                    // 地址转换为节点
                    List<NavigationNodeEntity> nodes = parseAddressList(ossEndPoint, domain);
                    // Nodes from later domains are appended after earlier ones, so deduplication
                    // keeps the earlier domain's node when addresses repeat.
                    allNodes.addAll(nodes);
                    if (firstDomain == null) {
                        firstDomain = domain;
                    }

                    // 跟踪每个域名的解析结果
                    if (domain.equals(StringDecoder._se_v1("").intern())) {
                        // The success flags are set by comparing against two constants. A domain
                        // matching neither still adds nodes but affects no flag.
                        firstDnsSuccess = true;
                    } else if (domain.equals(StringDecoder._se_v1("").intern())) {
                        independentlyDnsSuccess = true;
                    }
                }
            }

            // When no domain yields nodes, null is returned and the error type set by
            // resolveDnsAddresses is left in place for the caller to see.
            if (allNodes.isEmpty()) {
                Logger.warn(logTag, StringDecoder._se_v1("").intern());
                return null;
            }

            // 去重
            List<NavigationNodeEntity> uniqueNodes = deduplicateNodes(allNodes, firstDomain);

            // 根据 DNS 竞速结果构建子模块代码并应用到 errorCodeBuilder
            String subModuleSuffix = buildSubModuleCode(firstDnsSuccess, independentlyDnsSuccess);
            // The error type is cleared only on success, after the sub-module is set. This undoes
            // the error type set by a domain that failed earlier in the loop.
            errorModel.getErrorCodeBuilder()
                    .withInitializationSubModule( subModuleSuffix+ StringDecoder._se_v1("").intern())
                    .clearInitializationErrorType();

            Logger.debug(logTag, StringDecoder._se_v1("").intern() + uniqueNodes.size()
                    + StringDecoder._se_v1("").intern() + firstDomain
                    + StringDecoder._se_v1("").intern() + subModuleSuffix);
            return uniqueNodes;

        } catch (Exception e) {
            Logger.warn(logTag, StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + e);
            return null;
        }
    }

    /**
     * 由缓存与内置列表生成导航节点
     *
     * @param host       域名
     * @param errorModel 错误模型，会被更新
     * @return 导航节点列表，列表为空或出错时返回 null
     */
    public List<NavigationNodeEntity> resolveHostNodes(String host, ConnectErrorEntity errorModel) {
        // Cached and built-in entries have the form ip, separator, port. A missing port or a
        // non-numeric one throws, and the catch below discards the whole list.
        final String separator = StringDecoder._se_v1("").intern();
        final String errorSubModuleCode = StringDecoder._se_v1("").intern();
        final String logPrefix = StringDecoder._se_v1("").intern();
        final String logTag = StringDecoder._se_v1("").intern();

        Logger.debug(logTag, logPrefix + host);
        try {
            // 从缓存与内置列表中获取条目
            List<String> interIps = loadHostEntries(host);
            // loadHostEntries returns an empty list rather than null on failure, so this check
            // covers both having no entries and a read error.
            if (interIps.isEmpty()) {
                Logger.warn(logTag, StringDecoder._se_v1("").intern() + host);
                errorModel.getOssFailure().add(new RaceFailure(logTag,
                        new RuntimeException(StringDecoder._se_v1("").intern() + host)));
                // 设置错误类型
                errorModel.getErrorCodeBuilder()
                        .withInitializationErrorType(errorSubModuleCode);
                return null;
            }

            // 解析 IP 和端口，转换为 NavigationNodeEntity 列表
            List<NavigationNodeEntity> navNodeModels = new ArrayList<>();
            // Blank entries are skipped. If every entry is blank, an empty list, not null, is
            // returned and the sub-module code is still set.
            for (String interIp : interIps) {
                if (TextUtils.isEmpty(interIp)) {
                    continue;
                }
                NavigationNodeEntity navNodeModel = new NavigationNodeEntity();
                // 内置节点权重为 50
                navNodeModel.setIp(interIp.split(separator)[0]);
                // Unlike parseAddressList, there is no default port here. For example, an entry
                // with only an IP fails at index 1 and aborts the whole method.
                navNodeModel.setPort(Integer.parseInt(interIp.split(separator)[1]));
                // Weight 50 ranks these nodes below DNS-derived nodes, which parseAddressList
                // gives weight 100.
                navNodeModel.setWeight(50);
                navNodeModel.setSource(StringDecoder._se_v1("").intern()); // 来源标记
                navNodeModel.setDomain(StringDecoder._se_v1("").intern());
                navNodeModels.add(navNodeModel);
            }
            Logger.debug(logTag, StringDecoder._se_v1("").intern() + host
                    + StringDecoder._se_v1("").intern() + navNodeModels.size());
            // 设置子模块代码
            String subModuleCodeSuffix = getSubModulePrefix(errorModel);
            // The sub-module code becomes the first character of the current code plus a fixed
            // constant, for example current "XY" gives "X" plus the constant.
            errorModel.getErrorCodeBuilder()
                    .withInitializationSubModule(subModuleCodeSuffix + StringDecoder._se_v1("").intern()) ;

            return navNodeModels;

        } catch (Exception e) {
            // The same error code used for an empty source is applied to parse or read failures,
            // and null is returned.
            Logger.error(logTag, StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + e);
            errorModel.getOssFailure().add(new RaceFailure(logTag, e));
            errorModel.getErrorCodeBuilder()
                    .withInitializationErrorType(errorSubModuleCode);
        }
        return null;
    }

    /**
     * 合并缓存列表与内置列表
     * @param host 域名
     * @return 条目列表，出错时返回空列表
     */
    public List<String> loadHostEntries(String host) {
        // innerIpStr holds the built-in entries for one particular host; cached entries come first
        // in the result and built-in ones are appended.
        java.lang.String innerIpStr = StringDecoder._se_v1("").intern();
        java.lang.String innerEmpty = "";
        java.lang.String methodStartLog = StringDecoder._se_v1("").intern();
        java.lang.String logTag = StringDecoder._se_v1("").intern();
        Logger.debug(logTag, methodStartLog+host);

        // The cache is read with the host as key, so the key mapping in loadCachedList decides
        // which MMKV slot is used.
        List<String> allIps = null;
        try {
            allIps = loadCachedList(host);
            if(allIps==null){
                allIps = new ArrayList<>();
            }
            // Built-in entries are added only for the matching host, compared case-insensitively;
            // other hosts use the innerEmpty branch.
            if (StringDecoder._se_v1("").intern().equalsIgnoreCase(host)) {
                if (!TextUtils.isEmpty(innerIpStr)) {
                    String separator = StringDecoder._se_v1("").intern();
                    // Each split piece is trimmed and blank pieces are dropped. Duplicates between
                    // cache and built-ins are kept here and removed only by callers that
                    // deduplicate.
                    String[] ips = innerIpStr.split(separator);
                    for (String ip : ips) {
                        if(!TextUtils.isEmpty(ip.trim())) {
                            ip = ip.trim();
                            allIps.add(ip);
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(innerEmpty)) {
                    String separator = StringDecoder._se_v1("").intern();
                    String[] ips = innerEmpty.split(separator);
                    for (String ip : ips) {
                        if(!TextUtils.isEmpty(ip.trim())) {
                            ip = ip.trim();
                            allIps.add(ip);
                        }
                    }
                }
            }
            // The logged count includes both cached and built-in entries.
            Logger.debug(logTag, methodStartLog + host + StringDecoder._se_v1("").intern() + allIps.size());
            return allIps;
        } catch (Exception e) {
            Logger.error(logTag, StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + e);
        }

        // Any exception yields a new empty list, so callers can test isEmpty without a null check.
        return new ArrayList<>();
    }

    /**
     * 解析地址列表，转换为 NavigationNodeEntity 列表
     * 地址拆分为 IP 与端口，端口无效时使用默认端口 8087
     *
     * @param addressList 地址列表
     * @param domain      域名
     * @return NavigationNodeEntity 列表
     */
    public final List<NavigationNodeEntity> parseAddressList(String[] addressList, String domain) {
        // Turns raw addresses into nodes with weight 100, skipping blank ones, ones that end in a
        // filtered suffix, and ones that lack a port part.
        java.util.List<NavigationNodeEntity> models = new java.util.ArrayList<>();
        java.lang.String logTag = StringDecoder._se_v1("").intern();

        // A null addressList would throw here; collectNodes passes only non-null, non-empty
        // arrays.
        for (String address : addressList) {
            if (TextUtils.isEmpty(address)) {
                continue;
            }

            java.lang.String ip;
            int port;
            java.lang.String separator;

            // 跳过指定后缀的地址
            if (address.endsWith(StringDecoder._se_v1("").intern())) {
                Logger.debug(logTag, StringDecoder._se_v1("").intern() + address);
                continue;
            } else {
                separator = StringDecoder._se_v1("").intern();
                // Only the first two parts are used; any further parts after the port are ignored.
                java.lang.String[] parts = address.split(separator);
                if (parts.length >= 2) {
                    ip = parts[0];
                    try {
                        // parseInt rejects non-numeric text and values beyond int range, both of
                        // which fall back to 8087. In-range values such as 0 or 99999 are accepted
                        // unchecked.
                        port = Integer.parseInt(parts[1]);
                    } catch (NumberFormatException e) {
                        Logger.debug(logTag, StringDecoder._se_v1("").intern() + address
                                + StringDecoder._se_v1("").intern());
                        port = 8087;
                    }
                } else {
                    Logger.debug(logTag, StringDecoder._se_v1("").intern() + address);
                    continue;
                }
            }

            NavigationNodeEntity model = new NavigationNodeEntity();
            model.setIp(ip);
            model.setPort(port);
            // DNS-derived nodes get weight 100, double the weight of cached or built-in nodes.
            model.setWeight(100);
            model.setSource(StringDecoder._se_v1("").intern());
            model.setDomain(domain);
            models.add(model);
            Logger.debug(logTag, StringDecoder._se_v1("").intern() + ip + separator + port);
        }

        // The log shows the input count against the node count, so skipped addresses show up as
        // the difference.
        Logger.debug(logTag, StringDecoder._se_v1("").intern() + domain
                + StringDecoder._se_v1("").intern() + addressList.length
                + StringDecoder._se_v1("").intern() + models.size());
        return models;
    }

    /**
     * 读取缓存的列表（文本转列表）
     */
    public final List<String> loadCachedList(String key) {
        // Reads a list stored by saveCachedList. It returns null for a missing or empty value or
        // an error, and a possibly empty list otherwise.
        String logTag = StringDecoder._se_v1("").intern();

        try {
            MMKV mmkv = MMKV.mmkvWithID(StringDecoder._se_v1("").intern());
            String mmkvKey;
            // This mapping must match saveCachedList. Every key other than the special one reads
            // the same shared slot.
            if (StringDecoder._se_v1("").intern().equalsIgnoreCase(key)) {
                mmkvKey = StringDecoder._se_v1("").intern();
            } else {
                mmkvKey = StringDecoder._se_v1("").intern();
            }
            // An empty default means a missing key and a stored empty string are treated the same
            // and return null.
            String listString = mmkv.decodeString(mmkvKey, "");

            if (TextUtils.isEmpty(listString)) {
                return null;
            }

            // 将分隔的字符串转换为列表
            List<String> list = new ArrayList<>();
            String separator = StringDecoder._se_v1("").intern();
            // Items are trimmed and blank ones dropped, so stray separators or spaces in the
            // stored text do not produce empty hosts.
            String[] items = listString.split(separator);
            for (String item : items) {
                if (!TextUtils.isEmpty(item.trim())) {
                    list.add(item.trim());
                }
            }
            Logger.debug(logTag, StringDecoder._se_v1("").intern() + key
                    + StringDecoder._se_v1("").intern() + list.size());
            return list;
        } catch (Exception e) {
            Logger.error(logTag, StringDecoder._se_v1("").intern() + key + StringDecoder._se_v1("").intern() + e);
            // Errors return null, the same as an absent value, so callers cannot tell a read
            // failure from an empty cache.
            return null;
        }
    }

    /**
     * 判断两个列表是否一致（忽略顺序）
     */
    public final boolean isSameList(List<String> list1, List<String> list2) {
        // Two nulls count as equal, and one null against a list counts as different.
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        // The size check runs before the set comparison, so lists that differ only in duplicates
        // can still match. For example, a, a, b against a, b, b has size 3 and 3 and sets {a,b}
        // and {a,b}, so the result is true.
        if (list1.size() != list2.size()) {
            return false;
        }

        // 使用 Set 比较内容（忽略顺序和重复）
        Set<String> set1 = new HashSet<>(list1);
        // HashSet equality ignores order and how often an item repeats.
        Set<String> set2 = new HashSet<>(list2);
        boolean isSame = set1.equals(set2);
        String logMessage = StringDecoder._se_v1("").intern() + list1 + StringDecoder._se_v1("").intern()
                + list2 + StringDecoder._se_v1("").intern() + isSame;
        Logger.debug(StringDecoder._se_v1("").intern(), logMessage);
        return isSame;
    }

    /**
     * 构建待解析的域名列表（跳过空域名）
     *
     * @return 域名列表
     */
    public final List<String> buildDomainList() {
        // Up to two domains are returned, first before second, and empty ones are left out;
        // collectNodes resolves them in this order.
        List<String> domainsToResolve = new ArrayList<>();
        String firstDomain = StringDecoder._se_v1("").intern();
        if (!TextUtils.isEmpty(firstDomain)) {
            domainsToResolve.add(firstDomain);
        }
        String secondDomain = StringDecoder._se_v1("").intern();
        if (!TextUtils.isEmpty(secondDomain)) {
            domainsToResolve.add(secondDomain);
        }
        String logMessage = StringDecoder._se_v1("").intern() + domainsToResolve;
        Logger.debug(StringDecoder._se_v1("").intern(), logMessage);
        return domainsToResolve;
    }

    /**
     * 去重节点列表
     * 基于地址去重，并在域名非空时设置来源和域名
     *
     * @param nodes  原始节点列表
     * @param domain 域名（用于设置 source 和 domain）
     * @return 去重后的节点列表
     */
    public final List<NavigationNodeEntity> deduplicateNodes(List<NavigationNodeEntity> nodes, String domain) {
        // Keeps the first node for each address and keeps the input order. The nested scan is
        // quadratic, which is fine for short node lists.
        List<NavigationNodeEntity> uniqueNodes = new ArrayList<>();
        for (NavigationNodeEntity node : nodes) {
            boolean exists = false;
            for (NavigationNodeEntity existing : uniqueNodes) {
                // Nodes are compared by getAddress() equality, so two nodes with the same address
                // but different weights still count as duplicates.
                if (existing.getAddress().equals(node.getAddress())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                // With a non-empty domain, each kept node is relabelled in place with a fixed
                // source and that domain. In collectNodes this gives every node firstDomain, even
                // nodes resolved from the second domain.
                if (!TextUtils.isEmpty(domain)) {
                    node.setSource(StringDecoder._se_v1("").intern());
                    node.setDomain(domain);
                }
                // Dropped duplicates are never relabelled, and the kept nodes are the caller's own
                // objects, not copies.
                uniqueNodes.add(node);
            }
        }
        String logMessage = StringDecoder._se_v1("").intern() + nodes.size()
                + StringDecoder._se_v1("").intern() + uniqueNodes.size();
        Logger.debug(StringDecoder._se_v1("").intern(), logMessage);
        return uniqueNodes;
    }
}
