/*
 * Singleton that runs connection diagnostics: device connectivity, DNS resolution, node discovery,
 * navigation fetch and server TCP reachability. Each check runs as a ThreadUtils task on the
 * cached pool behind a busy flag, and the DNS and node checks share one flag. Checks gather
 * ConnectCheckResultEntity items into a list, push each item to the listener through onCheckResult
 * as it is made, and send the finished aggregate through onCheckFinish. The legacy path chains
 * checkDns into checkNavigation inside checkNode and caches the chosen server list under an
 * appId/region key, which resolveServerList reuses for server checks. A generation counter lets
 * reset() or a newer node check silence an older Dns1Diagnostic, and setListener() calls reset().
 */
package com.dradario.network;

import android.text.TextUtils;
import android.util.Pair;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dradario.network.dns1.Dns1Config;
import com.dradario.network.dns1.Dns1Diagnostic;
import com.dradario.network.dns1.Dns1DiagnosticResult;
import com.dradario.network.dns1.Dns1Endpoint;
import com.dradario.network.dns1.Dns1ProbeResult;
import com.dradario.network.dns1.Dns1Source;
import com.dradario.network.dns1.Dns1SourceDiag;
import com.dradario.network.entity.CheckBaseEntity.ConnectCheckResultEntity;
import com.dradario.network.entity.CheckDNSEntity;
import com.dradario.network.entity.CheckNavEntity;
import com.dradario.network.entity.CheckNetworkEntity;
import com.dradario.network.entity.CheckNodeEntity;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavConfigEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.interfaces.ConnectCheckListener;
import com.dradario.network.race.NavigationRequestTask;
import com.dradario.network.race.RaceOssTask;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceTask;
import com.dradario.network.util.StandardDnsLogic;
import com.dradario.network.util.Utils;
import com.drasano.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 连接检测管理类
 */
public class ConnectCheckManager {
    public static ConnectCheckManager instance;

    /**
     * Read from background threads by every check; each call site checks it for null, so checks
     * run without a listener just produce no callbacks.
     */
    public ConnectCheckListener listener;
    /**
     * 是否正在检测网络是否联网
     */
    public boolean networkChecking = false;
    /**
     * 是否正在检测DNS、节点连接
     */
    public boolean dnsNodeChecking = false;
    /**
     * 是否正在检测导航获取
     */
    public boolean navChecking = false;
    /**
     * 是否正在检测服务连接
     */
    public boolean serverChecking = false;

    /**
     * 任务缓存对象
     */
    public List<ThreadUtils.Task> tasks = new ArrayList<>();
    /**
     * 结果缓存对象
     */
    public List<ConnectCheckResultEntity> pendingResults = new ArrayList<>();
    /**
     * 正在执行的可取消竞速任务
     */
    public RaceExecutor.Cancellable[] cancellables = new RaceExecutor.Cancellable[1];

    /**
     * 服务列表缓存
     */
    public IMServerListEntity cachedServerList = null;
    /**
     * 缓存的 appId + region 键
     */
    public String cachedKey = null;

    /**
     * 节点诊断引擎
     */
    public Dns1Diagnostic diagnostic = null;

    /**
     * 检测代次：每次新建 Dns1Diagnostic 都递增，用于区分新旧诊断任务。
     * 旧诊断被取消后异步任务结束时发现代次已过期，不再回调结果，
     * 也不再触发 legacy fallback。
     */
    public final AtomicLong generation = new AtomicLong(0);

    /**
     * 单例
     * @return ConnectCheckManager
     */
    public static ConnectCheckManager getInstance(){
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ConnectCheckManager.class) {
                if (instance == null) {
                    instance = new ConnectCheckManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置检测监听器
     * @param listener
     */
    public synchronized void setListener(ConnectCheckListener listener) {
        this.listener = listener;
        // Setting a listener always resets, so any check already running is cancelled and the
        // server-list cache is dropped.
        this.reset();
    }

    /**
     * 回置状态&取消任务
     */
    public synchronized void reset() {
        // Cancels every task recorded by the start methods. Tasks only leave the list in this
        // method, so it holds every task started since the last reset.
        ThreadUtils.cancel(tasks);
        // Only the race registered in slot 0 of the current holder is cancelled.
        if (cancellables[0] != null) {
            cancellables[0].cancel();
        }
        tasks.clear();
        pendingResults.clear();
        // The holder is replaced rather than emptied, so races started after the reset register
        // into a fresh one-slot array.
        cancellables = new RaceExecutor.Cancellable[1];
        // 取消后台节点诊断（并通过代次令其结果不再回调 / fallback）
        cancelDiagnostic();
        //清除服务列表缓存
        clearCache();
    }

    /**
     * 取消当前后台探测诊断（若有），并使其结果不再回调
     */
    public final synchronized void cancelDiagnostic() {
        // Cancels the running diagnosis, then bumps the generation. A node task started earlier
        // then sees its captured generation is stale, so it returns null and skips the legacy
        // fallback even if cancel() came too late.
        if (diagnostic != null) {
            diagnostic.cancel();
        }
        diagnostic = null;
        generation.incrementAndGet();
    }

    public final synchronized void clearCache() {
        cachedServerList = null;
        cachedKey = null;
    }

    public static boolean hasTcpEndpoints(IMServerListEntity server) {
        // True only for a non-null server whose endpoint list exists and has at least one entry.
        return server != null && server.getTcpEndpoints() != null && !server.getTcpEndpoints().isEmpty();
    }

    /**
     * 安全地添加结果（处理空指针，自动回调，防止遗漏）
     */
    public final void addResult(List<ConnectCheckResultEntity> list, ConnectCheckResultEntity item) {
        // 添加到列表
        list.add(item);

        // 只要监听器存在，立即回调，不攒包
        if (listener != null) {
            // Each item reaches the listener as soon as it is added, so the listener sees progress
            // before the aggregate arrives through onCheckFinish.
            listener.onCheckResult(item);
        }
    }

    /**
     * 回调单条探测进度结果（仅在监听器存在时）
     */
    public final void notifyProbe(int type, int probeIndex, int probeTotal, String url, String label, boolean success,
            long timeCosting, String detail) {
        // Copies the listener into a local variable, so a concurrent setListener(null) between the
        // null check and the call cannot cause a null dereference.
        ConnectCheckListener currentListener = this.listener;
        if (currentListener == null) {
            return;
        }
        // Probe-start callers pass success true, a cost of 0 and a null detail, so start and end
        // entities differ only by type and these fields.
        ConnectCheckResultEntity resultEntity = new ConnectCheckResultEntity(success, type);
        resultEntity.setUrl(url);
        resultEntity.setProbeIndex(probeIndex);
        resultEntity.setProbeTotal(probeTotal);
        resultEntity.setProbeDetail(detail);
        resultEntity.setTimeConsuming(timeCosting);
        currentListener.onCheckResult(resultEntity);
    }

    /**
     * 构建 appId 唯一标识
     *
     * @param appId 第三方应用标识
     * @return 唯一标识
     */
    public static String buildKey(String appId, String region) {
        // A null part becomes an empty string, so buildKey(null, "x") and buildKey("", "x") give
        // the same key and share one cache entry.
        return (appId != null ? appId : "") + StringDecoder._se_v1("").intern() + (region != null ? region : "");
    }

    /**
     * 是否为当前 appId 的服务列表缓存
     *
     * @param appId 第三方应用标识
     * @return true 表示缓存命中
     */
    public final synchronized boolean isCachedKey(String appId, String region) {
        // A hit needs both appId and region to match the cached key. After clearCache() the key is
        // null, so every lookup misses.
        return cachedKey != null && cachedKey.equals(buildKey(appId, region));
    }

    /**
     * 获取服务列表缓存
     *
     * @return 服务列表缓存
     */
    public final synchronized IMServerListEntity getCachedServerList() {
        return cachedServerList;
    }

    /**
     * 缓存服务列表
     *
     * @param appId      第三方应用标识
     * @param serverList 服务列表
     */
    public final synchronized void cacheServer(String appId, String region, IMServerListEntity serverList) {
        // Key and list are replaced together under the instance lock. A null list is cached as
        // well, and a later matching lookup returns that null.
        this.cachedKey = buildKey(appId, region);
        this.cachedServerList = serverList;
    }

    /** 诊断来源对应的展示标识 */
    public static String sourceLabel(Dns1Source source) {
        // Maps BACKUP_DNS and BIN to their own labels. Every other source, including null, gets
        // the third label.
        if (source == Dns1Source.BACKUP_DNS) {
            return StringDecoder._se_v1("").intern();
        }
        if (source == Dns1Source.BIN) {
            return StringDecoder._se_v1("").intern();
        }
        return StringDecoder._se_v1("").intern();
    }

    /** 构建带地址、状态码与耗时的检测结果 */
    public static ConnectCheckResultEntity buildResult(boolean success, int type, String url, String statusCode,
            long timeCosting) {
        ConnectCheckResultEntity resultEntity = new ConnectCheckResultEntity(success, type);
        resultEntity.setUrl(url);
        // A null status code is stored as an empty string so listeners do not receive null.
        resultEntity.setStatusCode(statusCode == null ? "" : statusCode);
        resultEntity.setTimeConsuming(timeCosting);
        return resultEntity;
    }

    /** 将诊断得到的节点列表转换为服务列表 */
    public static IMServerListEntity toServerList(String appId, Dns1DiagnosticResult result) {
        IMServerListEntity serverList = new IMServerListEntity();
        serverList.setAppId(appId);
        List<IMServerListEntity.IMServerEndpoint> endpoints = new ArrayList<>();
        // Null endpoints are skipped. Each remaining endpoint copies host and port, uses
        // toHostPort() as its server id, and gets a single-entry protocol list.
        for (Dns1Endpoint endpoint : result.getEndpoints()) {
            if (endpoint == null) {
                continue;
            }
            IMServerListEntity.IMServerEndpoint serverEndpoint = new IMServerListEntity.IMServerEndpoint();
            serverEndpoint.setIp(endpoint.host);
            serverEndpoint.setPort(endpoint.port);
            serverEndpoint.setServerId(endpoint.toHostPort());
            serverEndpoint.setProtocols(Collections.singletonList(StringDecoder._se_v1("").intern()));
            endpoints.add(serverEndpoint);
        }
        serverList.setImServers(endpoints);
        return serverList;
    }

    /** 探测结果 → 检测结果类型映射 */
    public final ConnectCheckResultEntity toProbeResult(Dns1ProbeResult result) {
        int type;
        if (result.success) {
            type = ConnectCheckResultEntity.TYPE_NODE_PROBE_SUCCESS;
        } else {
            // Any failType not listed here falls through to TYPE_NODE_PROBE_UNKNOWN.
            switch (result.failType) {
                case TIMEOUT:
                    type = ConnectCheckResultEntity.TYPE_NODE_PROBE_TIMEOUT;
                    break;
                case KEY_EXCHANGE:
                    type = ConnectCheckResultEntity.TYPE_NODE_PROBE_KEY;
                    break;
                case UNREACHABLE:
                    type = ConnectCheckResultEntity.TYPE_NODE_PROBE_UNREACHABLE;
                    break;
                default:
                    type = ConnectCheckResultEntity.TYPE_NODE_PROBE_UNKNOWN;
                    break;
            }
        }
        ConnectCheckResultEntity resultEntity = new ConnectCheckResultEntity(result.success, type);
        Dns1Endpoint endpoint = result.endpoint;
        // A probe without an endpoint gets an empty URL; trimHostPort returns empty input
        // unchanged.
        resultEntity.setUrl(trimHostPort(endpoint == null ? "" : endpoint.toHostPort()));
        resultEntity.setTimeConsuming(result.costMs);
        return resultEntity;
    }

    /** 保留首尾各三个字符，中间部分替换后返回 */
    public final String maskAddress(String s) {
        if (s == null || s.length() <= 6) return s;
        return s.substring(0, 3) + StringDecoder._se_v1("").intern() + s.substring(s.length() - 3);
    }

    /** 去除指定字符后脱敏 */
    public String sanitizeUrl(String s) {
        if (s == null || s.isEmpty()) return s;
        // replaceAll treats the decoded string as a regular expression; every match is removed
        // before masking.
        return maskAddress(s.replaceAll(StringDecoder._se_v1("").intern(), ""));
    }

    /** 去掉地址中的端口后脱敏 */
    public final String trimHostPort(String s) {
        if (s == null || s.isEmpty()) return s;
        if (s.startsWith(StringDecoder._se_v1("").intern())) {
            int e = s.indexOf(']'); if (e > 0) s = s.substring(0, e + 1);
        } else {
            // c > 0 leaves a string whose only colon is at index 0, or that has no colon,
            // unchanged.
            int c = s.lastIndexOf(':'); if (c > 0) s = s.substring(0, c);
        }
        return maskAddress(s);
    }

    /**
     * Result of checkDns: overall success, merged and deduplicated nav nodes, and the optional
     * independent-network server list.
     */
    public static final class LegacyDnsOutcome {
        public final boolean success;
        public final List<NavigationNodeEntity> dnsList;
        public final IMServerListEntity independentServerEntity;

        public LegacyDnsOutcome(boolean success, List<NavigationNodeEntity> dnsList, IMServerListEntity independentServerEntity) {
            this.success = success;
            // A null list is replaced by an empty one, so checkNode can call isEmpty() without a
            // null check.
            this.dnsList = dnsList == null ? new ArrayList<>() : dnsList;
            this.independentServerEntity = independentServerEntity;
        }
    }

    /**
     * Result of checkNavigation; serverEntity is the race's fastest result and can be null.
     */
    public static final class LegacyNavOutcome {
        public final boolean success;
        public final IMServerListEntity serverEntity;

        public LegacyNavOutcome(boolean success, IMServerListEntity serverEntity) {
            this.success = success;
            this.serverEntity = serverEntity;
        }
    }

    /**
     * Result of checkNode; serverEntity is the list chosen from the DNS and navigation steps and
     * can be null.
     */
    public static final class LegacyNodeOutcome {
        public final boolean success;
        public final IMServerListEntity serverEntity;

        public LegacyNodeOutcome(boolean success, IMServerListEntity serverEntity) {
            this.success = success;
            this.serverEntity = serverEntity;
        }
    }

    /** 旧版DNS连接检测 */
    public final LegacyDnsOutcome checkDns(String appId, String region, List<ConnectCheckResultEntity> responseCheckResultEntities) {
        List<NavigationNodeEntity> dnsList = new ArrayList<>();
        boolean independentSuccess = false;
        IMServerListEntity independentServerEntity = null;
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty("")) {
            //独立组网域名解析
            try {
                ConnectErrorEntity connectErrorEntity = new ConnectErrorEntity();
                independentServerEntity = NavTcpConfigManager.getInstance().raceIndependentDns(appId, connectErrorEntity);
                independentSuccess = independentServerEntity != null;
            } catch (Exception e) {
                independentSuccess = false;
            }
            addResult(responseCheckResultEntities, new ConnectCheckResultEntity(independentSuccess, independentSuccess ? ConnectCheckResultEntity.TYPE_DNS_SUCCESS_INDEPENDENT : ConnectCheckResultEntity.TYPE_DNS_FAIL_INDEPENDENT));
        }

        //DNS检测的集成
        List<NavigationNodeEntity> firstList = new ArrayList<>();
        boolean hasResult = false;
        try {
            // Each of the five resolver identifiers is tried in turn. A failure or empty answer
            // from one does not stop the others, and hasResult becomes true as soon as any one
            // returns nodes.
            String[] dnsArray = new String[]{StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern()};
            for (String dns : dnsArray) {
                try {
                    List<NavigationNodeEntity> checkDNSList = StandardDnsLogic.resolveByType(dns, null);
                    if (checkDNSList != null && !checkDNSList.isEmpty()) {
                        firstList.addAll(checkDNSList);
                        hasResult = true;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            hasResult = false;
        }
        if (hasResult) {
            dnsList.addAll(firstList);
        }
        // The whole first round produces one combined entity rather than one per resolver.
        addResult(responseCheckResultEntities, new ConnectCheckResultEntity(hasResult, hasResult ? ConnectCheckResultEntity.TYPE_DNS_SUCCESS_FIRST : ConnectCheckResultEntity.TYPE_DNS_FAIL_FIRST));

        boolean mainDnsSuccess = false;
        boolean backDnsSuccess = false;
        try {
            ConnectErrorEntity connectErrorEntity = new ConnectErrorEntity();
            // collectNodes writes its error code into connectErrorEntity. The sub-module code is
            // read before resolveNavNodes reuses the same object, so the main/backup flags reflect
            // collectNodes.
            List<NavigationNodeEntity> checkDNSList = NavTcpConfigManager.getInstance().collectNodes(region, connectErrorEntity);
            if (checkDNSList != null) {
                dnsList.addAll(checkDNSList);
            }
            String codeRes = connectErrorEntity.getErrorCodeBuilder().getSubModuleCode();
            // Prefixes are tested in order: both succeeded, then main only, then backup only. Any
            // other code leaves both flags false.
            if (codeRes.startsWith(StringDecoder._se_v1("").intern())) {
                //主备解析都成功
                mainDnsSuccess = true;
                backDnsSuccess = true;
            } else if (codeRes.startsWith(StringDecoder._se_v1("").intern())) {
                //仅主解析成功
                mainDnsSuccess = true;
                backDnsSuccess = false;
            } else if (codeRes.startsWith(StringDecoder._se_v1("").intern())) {
                //仅备解析成功
                mainDnsSuccess = false;
                backDnsSuccess = true;
            } else {
                mainDnsSuccess = false;
                backDnsSuccess = false;
            }
            //导航DNS的节点
            List<NavigationNodeEntity> remoteList = NavTcpConfigManager.getInstance().resolveNavNodes(connectErrorEntity);
            if (remoteList != null) {
                dnsList.addAll(remoteList);
            }
        } catch (Exception e) {
            mainDnsSuccess = false;
            backDnsSuccess = false;
        }

        // Exactly one main and one backup entity are added on every run, including after an
        // exception.
        addResult(responseCheckResultEntities, new ConnectCheckResultEntity(mainDnsSuccess, mainDnsSuccess ? ConnectCheckResultEntity.TYPE_DNS_SUCCESS_MAIN : ConnectCheckResultEntity.TYPE_DNS_FAIL_MAIN));
        addResult(responseCheckResultEntities, new ConnectCheckResultEntity(backDnsSuccess, backDnsSuccess ? ConnectCheckResultEntity.TYPE_DNS_SUCCESS_BACKUP : ConnectCheckResultEntity.TYPE_DNS_FAIL_BACKUP));

        // All sources are merged before deduplication. Overall success needs only one of the four
        // flags, even if the merged list is empty.
        List<NavigationNodeEntity> uniqueList = StandardDnsLogic.removeDuplicateNodes(dnsList, null);
        boolean success = independentSuccess || hasResult || mainDnsSuccess || backDnsSuccess;
        return new LegacyDnsOutcome(success, uniqueList, independentServerEntity);
    }

    /** 旧版导航获取检测 */
    public final LegacyNavOutcome checkNavigation(String appId, String region, List<NavigationNodeEntity> dnsList, List<ConnectCheckResultEntity> responseCheckResultEntities) {
        // One-element arrays let the anonymous race callback below write results that this method
        // returns.
        boolean[] hasResult = new boolean[]{false};
        IMServerListEntity[] serverList = new IMServerListEntity[]{null};
        // An empty appId switches to forced independent navigation. Requests use a random
        // 3-character id, no OSS tasks are added, and a status code of 400002 counts as success.
        boolean forcedIndependentNav = TextUtils.isEmpty(appId);
        //竞速请求IM服务地址
        try {
            ConnectErrorEntity connectErrorEntity = new ConnectErrorEntity();
            //任务列表
            List<RaceTask<IMServerListEntity>> taskList = new ArrayList<>();
            String finalCompId = forcedIndependentNav ? Utils.randomString(3) : appId;
            //普通Dns地址的导航请求任务
            for (int i = 0; i < dnsList.size(); i++) {
                NavigationNodeEntity dns = dnsList.get(i);
                if (dns == null || dns.getAddress().isEmpty()) {
                    continue;
                }
                // Priority is the node's list position plus one. Skipped entries still use up
                // their index, so nodes [null, A] give A priority 2.
                taskList.add(new NavigationRequestTask(finalCompId, dns, region, false, i + 1, connectErrorEntity));
            }
            if (!TextUtils.isEmpty(appId)) {
                //生成最终的导航配置
                NavConfigEntity navConfigEntity = NavTcpConfigManager.getInstance().buildNavConfig(appId, connectErrorEntity);
                if (navConfigEntity != null) {
                    // OSS priorities are offsets from the number of DNS tasks. With 3 DNS tasks:
                    // main 7, backup 6, inner 5, and AWS 4 or 8 depending on region.
                    int priority = taskList.size();
                    //主OSS
                    for (int i = 0; i < navConfigEntity.getMainList().size(); i++) {
                        taskList.add(new RaceOssTask(appId, navConfigEntity.getMainList().get(i), false, priority + 4, connectErrorEntity));
                    }
                    //备OSS
                    for (int i = 0; i < navConfigEntity.getBackList().size(); i++) {
                        taskList.add(new RaceOssTask(appId, navConfigEntity.getBackList().get(i), false, priority + 3, connectErrorEntity));
                    }
                    //内部网络OSS
                    for (int i = 0; i < navConfigEntity.getInnerList().size(); i++) {
                        taskList.add(new RaceOssTask(appId, navConfigEntity.getInnerList().get(i), false, priority + 2, connectErrorEntity));
                    }
                    //AWS OSS
                    for (int i = 0; i < navConfigEntity.getAwsList().size(); i++) {
                        // The offset is 1 when the region equals the decoded string, ignoring
                        // case, and 5 otherwise. The value is the same on every iteration.
                        int delay = StringDecoder._se_v1("").intern().equalsIgnoreCase(region) ? 1 : 5;
                        taskList.add(new RaceOssTask(appId, navConfigEntity.getAwsList().get(i), false, priority + delay, connectErrorEntity));
                    }
                }
            }
            // Races every navigation and OSS task with a 10-second limit, sharing the OSS-failure
            // object from connectErrorEntity.
            RaceExecutor<IMServerListEntity> raceExecutor = new RaceExecutor<>(StringDecoder._se_v1("").intern(), taskList, 10L, TimeUnit.SECONDS, connectErrorEntity.getOssFailure());
            raceExecutor.executeAllWithCallback(new RaceExecutor.TaskCallback<IMServerListEntity>() {
                @Override
                public void onTaskComplete(RaceTask<IMServerListEntity> task, IMServerListEntity result, long timeCosting) {
                    // Any successful navigation or OSS task makes the outcome successful, whatever
                    // happens to the others.
                    if (task instanceof NavigationRequestTask) {
                        hasResult[0] = true;
                        NavigationRequestTask navTask = (NavigationRequestTask) task;
                        int type = navTask.getNode().isFallback() ? ConnectCheckResultEntity.TYPE_NAV_SUCCESS_FALLBACK : ConnectCheckResultEntity.TYPE_NAV_SUCCESS_NORMAL;
                        ConnectCheckResultEntity connectCheckResultEntity = new ConnectCheckResultEntity(true, type);
                        connectCheckResultEntity.setUrl(sanitizeUrl(navTask.getNode().getAddress()));
                        connectCheckResultEntity.setTimeConsuming(timeCosting);
                        addResult(responseCheckResultEntities, connectCheckResultEntity);
                    } else if (task instanceof RaceOssTask) {
                        hasResult[0] = true;
                        RaceOssTask ossTask = (RaceOssTask) task;
                        int type = ConnectCheckResultEntity.TYPE_NAV_SUCCESS_OSS;
                        ConnectCheckResultEntity connectCheckResultEntity = new ConnectCheckResultEntity(true, type);
                        connectCheckResultEntity.setUrl(sanitizeUrl(ossTask.getBucket().getUrl()));
                        connectCheckResultEntity.setTimeConsuming(timeCosting);
                        addResult(responseCheckResultEntities, connectCheckResultEntity);
                    }
                }

                @Override
                public void onTaskFailed(RaceTask<IMServerListEntity> task, Exception e, long timeCosting) {
                    if (task instanceof NavigationRequestTask) {
                        NavigationRequestTask navTask = (NavigationRequestTask) task;
                        boolean fallback = navTask.getNode().isFallback();
                        // Order of checks: a timeout wins first, then a missing status code (0 or
                        // less) means disabled, then any positive code is a status-code failure.
                        // The exception is forced mode with code 400002, which is reported as a
                        // success and sets hasResult.
                        boolean isStatusCode = navTask.getStatusCode() > 0;
                        boolean isTimeOut = raceExecutor.isTimeout(e, timeCosting);
                        boolean isExcepted = navTask.getStatusCode() == 400002;
                        int type;
                        boolean success;
                        if (isTimeOut) {
                            type = fallback ? ConnectCheckResultEntity.TYPE_NAV_FAIL_FALLBACK_TIMEOUT : ConnectCheckResultEntity.TYPE_NAV_FAIL_NORMAL_TIMEOUT;
                            success = false;
                        } else if (!isStatusCode) {
                            type = fallback ? ConnectCheckResultEntity.TYPE_NAV_FAIL_FALLBACK_DISABLED : ConnectCheckResultEntity.TYPE_NAV_FAIL_NORMAL_DISABLED;
                            success = false;
                        } else {
                            if (forcedIndependentNav && isExcepted) {
                                hasResult[0] = true;
                                type = fallback ? ConnectCheckResultEntity.TYPE_NAV_SUCCESS_FALLBACK : ConnectCheckResultEntity.TYPE_NAV_SUCCESS_NORMAL;
                                success = true;
                            } else {
                                type = fallback ? ConnectCheckResultEntity.TYPE_NAV_FAIL_FALLBACK_STATE_CODE : ConnectCheckResultEntity.TYPE_NAV_FAIL_NORMAL_STATE_CODE;
                                success = false;
                            }
                        }
                        ConnectCheckResultEntity connectCheckResultEntity = new ConnectCheckResultEntity(success, type);
                        connectCheckResultEntity.setUrl(sanitizeUrl(navTask.getNode().getAddress()));
                        connectCheckResultEntity.setTimeConsuming(timeCosting);
                        // The status code is attached even when it is 0, as the string "0".
                        connectCheckResultEntity.setStatusCode(navTask.getStatusCode() + "");
                        addResult(responseCheckResultEntities, connectCheckResultEntity);
                    } else if (task instanceof RaceOssTask) {
                        RaceOssTask ossTask = (RaceOssTask) task;
                        boolean isCode = ossTask.getResponseCode() > 0;
                        boolean isTimeOut = raceExecutor.isTimeout(e, timeCosting);
                        // OSS failures use the same order: timeout, then positive response code,
                        // then disabled.
                        int type = isTimeOut ? ConnectCheckResultEntity.TYPE_NAV_FAIL_OSS_TIMEOUT : (isCode ? ConnectCheckResultEntity.TYPE_NAV_FAIL_OSS_STATE_CODE : ConnectCheckResultEntity.TYPE_NAV_FAIL_OSS_DISABLED);
                        ConnectCheckResultEntity connectCheckResultEntity = new ConnectCheckResultEntity(false, type);
                        connectCheckResultEntity.setUrl(sanitizeUrl(ossTask.getBucket().getUrl()));
                        connectCheckResultEntity.setTimeConsuming(timeCosting);
                        connectCheckResultEntity.setStatusCode(ossTask.getResponseCode() + "");
                        addResult(responseCheckResultEntities, connectCheckResultEntity);
                    }
                }

                @Override
                public void onAllComplete(EnhancedRaceResult<IMServerListEntity> result) {
                    // Keeps the fastest successful result, which is the server list returned to
                    // the caller.
                    serverList[0] = result.getFastestResult();
                }
            }, cancellables);
        } catch (Exception e) {
            // An exception while building or starting the race forces success false, even if some
            // tasks already reported success.
            hasResult[0] = false;
        }
        return new LegacyNavOutcome(hasResult[0], serverList[0]);
    }

    /** 优先使用缓存的服务列表，否则走旧版节点检测 */
    public final IMServerListEntity resolveServerList(String appId, String region, List<ConnectCheckResultEntity> responseCheckResultEntities) {
        // A cache hit returns the stored list, possibly null, without running any check or adding
        // any result.
        if (isCachedKey(appId, region)) {
            return getCachedServerList();
        }
        // fromServerCheck is true here, so the fallback marker entity is added before the legacy
        // checks run.
        return checkNode(appId, region, responseCheckResultEntities, true).serverEntity;
    }

    /** 旧版节点连接检测（内部组合 DNS + 导航） */
    public final LegacyNodeOutcome checkNode(String appId, String region, List<ConnectCheckResultEntity> responseCheckResultEntities, boolean fromServerCheck) {
        boolean allSuccess = false;
        // Only server-triggered runs log and add the TYPE_NODE_LEGACY_FALLBACK marker. The
        // listener sees it as a failure entry that comes before the DNS results.
        if (fromServerCheck) {
            String log = StringDecoder._se_v1("").intern() + appId;
            Logger.logDebugRaw(StringDecoder._se_v1("").intern(), log);
            addResult(responseCheckResultEntities, new ConnectCheckResultEntity(false, ConnectCheckResultEntity.TYPE_NODE_LEGACY_FALLBACK));
        }
        IMServerListEntity selectedServerList = null;
        LegacyDnsOutcome dnsOutcome = checkDns(appId, region, responseCheckResultEntities);
        // The independent-network list is used only until navigation yields a non-null result,
        // which replaces it.
        if (dnsOutcome.independentServerEntity != null) {
            selectedServerList = dnsOutcome.independentServerEntity;
        }
        boolean navSuccess = false;
        // Navigation runs only when DNS produced at least one node; otherwise navSuccess stays
        // false.
        if (!dnsOutcome.dnsList.isEmpty()) {
            LegacyNavOutcome navOutcome = checkNavigation(appId, region, dnsOutcome.dnsList, responseCheckResultEntities);
            navSuccess = navOutcome.success;
            if (navOutcome.serverEntity != null) {
                selectedServerList = navOutcome.serverEntity;
            }
        }
        // Overall success if DNS worked, navigation worked, or the chosen list has TCP endpoints.
        allSuccess = dnsOutcome.success || navSuccess || hasTcpEndpoints(selectedServerList);
        // Caches the chosen list under this appId/region even when it is null, so later server
        // checks reuse it until reset() or clearCache().
        cacheServer(appId, region, selectedServerList);
        return new LegacyNodeOutcome(allSuccess, selectedServerList);
    }

    /**
     * 开始DNS连接检测
     *
     * @param appId  应用ID
     * @param region 地区
     */
    public void startDnsCheck(String appId, String region) {
        // Shares dnsNodeChecking with startNodeCheck, so a DNS check is skipped while a node check
        // runs, and the reverse.
        if (this.dnsNodeChecking) {
            return;
        }
        this.dnsNodeChecking = true;
        ThreadUtils.SimpleTask<CheckDNSEntity> simpleTask = new ThreadUtils.SimpleTask<CheckDNSEntity>() {
            @Override
            public CheckDNSEntity doInBackground() {
                CheckDNSEntity checkDNSEntity = new CheckDNSEntity();
                ArrayList<ConnectCheckResultEntity> responseCheckResultEntities = new ArrayList<>();
                // checkDns pushes each entity to the listener as it is made, and the same list is
                // attached to the aggregate afterwards.
                LegacyDnsOutcome dnsOutcome = checkDns(appId, region, responseCheckResultEntities);
                checkDNSEntity.setIndependentlyDnsResult(dnsOutcome.independentServerEntity);
                checkDNSEntity.setDnsResult(dnsOutcome.dnsList);
                checkDNSEntity.setSuccess(dnsOutcome.success);
                checkDNSEntity.setResultList(responseCheckResultEntities);
                return checkDNSEntity;
            }

            @Override
            public void onSuccess(CheckDNSEntity result) {
                if (listener != null && result != null) {
                    listener.onCheckFinish(result);
                }
            }

            @Override
            public void onDone() {
                super.onDone();
                // Clears the shared flag so the next DNS or node check can start.
                dnsNodeChecking = false;
            }
        };
        tasks.add(simpleTask);
        ThreadUtils.executeByCached(simpleTask);
    }

    /**
     * 开始节点连接检测（诊断失败时可回退到旧版节点检测）
     *
     * @param appId  应用ID
     * @param region 地区
     */
    public void startNodeCheck(String appId, String region) {
        if (this.dnsNodeChecking) {
            return;
        }
        this.dnsNodeChecking = true;
        // The generation is captured at start. Any later reset() or cancelDiagnostic() bumps it
        // and makes this run stale.
        long currentGeneration = generation.incrementAndGet();
        Dns1Config config = Dns1Config.fromBuildConfig();
        Dns1Diagnostic newDiagnostic = new Dns1Diagnostic(config);
        // The swap is done under the instance lock, the same lock cancelDiagnostic uses. An older
        // diagnosis is cancelled before it is replaced.
        synchronized (this) {
            Dns1Diagnostic oldDiagnostic = this.diagnostic;
            if (oldDiagnostic != null) {
                oldDiagnostic.cancel();
            }
            this.diagnostic = newDiagnostic;
        }
        ThreadUtils.SimpleTask<CheckNodeEntity> simpleTask = new ThreadUtils.SimpleTask<CheckNodeEntity>() {
            @Override
            public CheckNodeEntity doInBackground() {
                Dns1DiagnosticResult result = newDiagnostic.diagnose(appId);
                // Results are used only if this diagnosis was not cancelled and no newer
                // generation exists. Otherwise the task logs, returns null, and onSuccess reports
                // nothing.
                if (!newDiagnostic.isCancelled() && currentGeneration == generation.get()) {
                    CheckNodeEntity checkNodeEntity = new CheckNodeEntity();
                    ArrayList<ConnectCheckResultEntity> responseCheckResultEntities = new ArrayList<>();
                    // Each source gives either one failure entity (fetch failed, with failReason
                    // as the status code) or one no-node entity. Otherwise it gives one success
                    // entity with the candidate count as status code plus one entity per probe. A
                    // source with 3 candidates and 2 probes adds 3 entities.
                    for (Dns1SourceDiag sourceDiag : result.getSources()) {
                        if (!sourceDiag.fetchOk) {
                            addResult(responseCheckResultEntities, buildResult(false,
                                    ConnectCheckResultEntity.TYPE_NODE_SOURCE_FAIL,
                                    sourceLabel(sourceDiag.source), sourceDiag.failReason, sourceDiag.costMs));
                            continue;
                        }
                        if (sourceDiag.candidateCount <= 0) {
                            addResult(responseCheckResultEntities, buildResult(false,
                                    ConnectCheckResultEntity.TYPE_NODE_SOURCE_NO_NODE,
                                    sourceLabel(sourceDiag.source), "", sourceDiag.costMs));
                            continue;
                        }
                        addResult(responseCheckResultEntities, buildResult(true,
                                ConnectCheckResultEntity.TYPE_NODE_SOURCE_SUCCESS,
                                sourceLabel(sourceDiag.source), String.valueOf(sourceDiag.candidateCount), sourceDiag.costMs));
                        for (Dns1ProbeResult probeResult : sourceDiag.probes) {
                            addResult(responseCheckResultEntities, toProbeResult(probeResult));
                        }
                    }
                    checkNodeEntity.setDns1Result(result);
                    checkNodeEntity.setServerList(toServerList(appId, result));
                    checkNodeEntity.setSuccess(result.isSuccessful());
                    checkNodeEntity.setResultList(responseCheckResultEntities);
                    // Cancellation and generation are checked again because building the entities
                    // takes time. When fallback runs, the legacy results are appended to the same
                    // list and its success and server list replace the diagnosis values.
                    if (!result.isSuccessful() && config.fallbackToLegacyOnFailure && !newDiagnostic.isCancelled()
                            && currentGeneration == generation.get()) {
                        checkNodeEntity.setLegacyFallback(true);
                        LegacyNodeOutcome nodeOutcome = checkNode(appId, region, responseCheckResultEntities, true);
                        checkNodeEntity.setSuccess(nodeOutcome.success);
                        checkNodeEntity.setServerList(nodeOutcome.serverEntity);
                    }
                    return checkNodeEntity;
                }
                // Stale or cancelled runs only log their generation.
                String log = StringDecoder._se_v1("").intern() + currentGeneration;
                Logger.logDebugRaw(StringDecoder._se_v1("").intern(), log);
                return null;
            }

            @Override
            public void onSuccess(CheckNodeEntity result) {
                if (listener != null && result != null) {
                    listener.onCheckFinish(result);
                }
            }

            @Override
            public void onDone() {
                super.onDone();
                dnsNodeChecking = false;
            }
        };
        this.tasks.add(simpleTask);
        ThreadUtils.executeByCached(simpleTask);
    }

    /**
     * 开始导航获取检测
     *
     * @param appId   应用ID
     * @param region  地区
     * @param dnsList 导航节点列表
     */
    public void startNavCheck(String appId, String region, List<NavigationNodeEntity> dnsList) {
        if (this.navChecking) {
            return;
        }
        this.navChecking = true;
        ThreadUtils.SimpleTask<CheckNavEntity> simpleTask = new ThreadUtils.SimpleTask<CheckNavEntity>() {
            @Override
            public CheckNavEntity doInBackground() {
                CheckNavEntity checkNavEntity = new CheckNavEntity();
                ArrayList<ConnectCheckResultEntity> responseCheckResultEntities = new ArrayList<>();
                // Uses the node list supplied by the caller instead of running the DNS step first.
                LegacyNavOutcome navOutcome = checkNavigation(appId, region, dnsList, responseCheckResultEntities);
                checkNavEntity.setNavResult(navOutcome.serverEntity);
                checkNavEntity.setSuccess(navOutcome.success);
                checkNavEntity.setResultList(responseCheckResultEntities);
                return checkNavEntity;
            }

            @Override
            public void onSuccess(CheckNavEntity result) {
                if (listener != null && result != null) {
                    listener.onCheckFinish(result);
                }
            }

            @Override
            public void onDone() {
                super.onDone();
                // Clears navChecking so the next navigation check can start.
                navChecking = false;
            }
        };
        tasks.add(simpleTask);
        ThreadUtils.executeByCached(simpleTask);
    }

    /**
     * 开始网络联网检测
     */
    public void startNetworkCheck() {
        if (networkChecking) {
            return;
        }
        networkChecking = true;
        ThreadUtils.SimpleTask<CheckNetworkEntity> simpleTask = new ThreadUtils.SimpleTask<CheckNetworkEntity>() {
            @Override
            public CheckNetworkEntity doInBackground() {
                String defaultRegion = StringDecoder._se_v1("").intern();
                CheckNetworkEntity checkNetworkEntity = new CheckNetworkEntity();
                List<ConnectCheckResultEntity> responseCheckResultEntities = new ArrayList<>();
                boolean internetEnabled;
                try {
                    // Any exception while reading the radio states counts as no network.
                    internetEnabled = NetworkUtils.getWifiEnabled() || NetworkUtils.getMobileDataEnabled();
                } catch (Exception e) {
                    internetEnabled = false;
                }
                ConnectCheckResultEntity internetEntity = new ConnectCheckResultEntity(internetEnabled,
                        internetEnabled ? ConnectCheckResultEntity.TYPE_NETWORK_SUCCESS_INTERNET
                        : ConnectCheckResultEntity.TYPE_NETWORK_FAIL_INTERNET);
                responseCheckResultEntities.add(internetEntity);
                // The connectivity probe runs only when a listener is set. Without one the task
                // returns null, and onSuccess reports nothing.
                if (listener != null) {
                    listener.onCheckResult(internetEntity);
                    boolean connected;
                    try {
                        // Each probe's start and end are forwarded to the listener as separate
                        // progress entities through notifyProbe.
                        Pair pair = Utils.probeNetwork(new Utils.ProbeListener() {
                            @Override
                            public void onProbeEnd(int probeIndex, int probeTotal, String url, String label, boolean success, long timeCosting, String detail) {
                                notifyProbe(ConnectCheckResultEntity.TYPE_NETWORK_PROBE_END, probeIndex, probeTotal,
                                        url, label, success, timeCosting, detail);
                            }

                            @Override
                            public void onProbeStart(int probeIndex, int probeTotal, String url, String label) {
                                notifyProbe(ConnectCheckResultEntity.TYPE_NETWORK_PROBE_START, probeIndex, probeTotal,
                                        url, label, true, 0L, null);
                            }
                        });
                        // pair.first is the connectivity result. pair.second chooses the region:
                        // true selects the decoded region string, false the default. Any exception
                        // falls back to the default region and "not connected".
                        connected = (Boolean) pair.first;
                        checkNetworkEntity.setRegion(((Boolean) pair.second).booleanValue()
                                ? StringDecoder._se_v1("").intern() : defaultRegion);
                    } catch (Exception e) {
                        checkNetworkEntity.setRegion(defaultRegion);
                        connected = false;
                    }
                    ConnectCheckResultEntity connectEntity = new ConnectCheckResultEntity(connected,
                            connected ? ConnectCheckResultEntity.TYPE_NETWORK_SUCCESS_CONNECT
                            : ConnectCheckResultEntity.TYPE_NETWORK_FAIL_CONNECT);
                    responseCheckResultEntities.add(connectEntity);
                    // The listener is checked again because setListener can clear it during
                    // probing; if it was cleared, the task returns null.
                    if (listener != null) {
                        listener.onCheckResult(connectEntity);
                        // Success needs both an enabled radio and a successful probe.
                        checkNetworkEntity.setSuccess(internetEnabled && connected);
                        checkNetworkEntity.setResultList(responseCheckResultEntities);
                        return checkNetworkEntity;
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(CheckNetworkEntity result) {
                if (listener != null && result != null) {
                    listener.onCheckFinish(result);
                }
            }

            @Override
            public void onDone() {
                super.onDone();
                networkChecking = false;
            }
        };
        tasks.add(simpleTask);
        ThreadUtils.executeByCached(simpleTask);
    }

    /** 服务统一连接地址检测 */
    public void startServerCheck(IMServerListEntity entity) {
        // Passes null appId and region, so there is no appId for the fallback's
        // Dns1Config.isValidLabel check.
        startServerCheckWithHost(entity, null, null);
    }

    /** 旧版服务统一连接地址检测 */
    public void startServerCheckWithHost(IMServerListEntity entity, String appId, String region) {
        if (serverChecking) {
            return;
        }
        serverChecking = true;
        //服务连接检测-任务
        IMServerListEntity[] serverList = new IMServerListEntity[]{entity};
        // The config is read once per check; it decides whether the task may fall back to the
        // legacy resolver.
        Dns1Config config = Dns1Config.fromBuildConfig();
        ConnectCheckManager$6 simpleTask = new ConnectCheckManager$6(this, serverList, config, appId, region);
        //添加到任务列表
        tasks.add(simpleTask);
        //执行连接检测：服务检测任务（使用缓存线程池）
        ThreadUtils.executeByCached(simpleTask);
    }

    /**
     * These static helpers give ConnectCheckManager$6 and ConnectCheckManager$6$1 access to
     * instance members.
     */
    public static ConnectCheckListener getListener(ConnectCheckManager manager) {
        return manager.listener;
    }

    public static void accessNotifyProbe(ConnectCheckManager manager, int type, int probeIndex, int probeTotal, String url,
            String label, boolean success, long timeCosting, String detail) {
        manager.notifyProbe(type, probeIndex, probeTotal, url, label, success, timeCosting, detail);
    }

    public static IMServerListEntity accessToServerList(String appId, Dns1DiagnosticResult result) {
        return toServerList(appId, result);
    }

    public static LegacyNodeOutcome accessCheckNode(ConnectCheckManager manager, String appId, String region,
            List<ConnectCheckResultEntity> responseCheckResultEntities, boolean fromServerCheck) {
        return manager.checkNode(appId, region, responseCheckResultEntities, fromServerCheck);
    }

    public static LegacyNavOutcome accessCheckNavigation(ConnectCheckManager manager, String appId, String region,
            List<NavigationNodeEntity> dnsList, List<ConnectCheckResultEntity> responseCheckResultEntities) {
        return manager.checkNavigation(appId, region, dnsList, responseCheckResultEntities);
    }

    /**
     * Each set* helper writes the flag and returns the value it wrote.
     */
    public static boolean setNavChecking(ConnectCheckManager manager, boolean navChecking) {
        manager.navChecking = navChecking;
        return navChecking;
    }

    public static boolean isServerUsable(IMServerListEntity server) {
        return hasTcpEndpoints(server);
    }

    public static IMServerListEntity resolveServer(ConnectCheckManager manager, String appId, String region,
            List<ConnectCheckResultEntity> responseCheckResultEntities) {
        return manager.resolveServerList(appId, region, responseCheckResultEntities);
    }

    /**
     * Returns the holder currently in use. reset() replaces it, so a holder fetched before a reset
     * is no longer the one reset() cancels.
     */
    public static RaceExecutor.Cancellable[] getCancellables(ConnectCheckManager manager) {
        return manager.cancellables;
    }

    public static boolean setServerChecking(ConnectCheckManager manager, boolean serverChecking) {
        manager.serverChecking = serverChecking;
        return serverChecking;
    }

    public static boolean setNetworkChecking(ConnectCheckManager manager, boolean networkChecking) {
        manager.networkChecking = networkChecking;
        return networkChecking;
    }

    public static LegacyDnsOutcome accessCheckDns(ConnectCheckManager manager, String appId, String region,
            List<ConnectCheckResultEntity> responseCheckResultEntities) {
        return manager.checkDns(appId, region, responseCheckResultEntities);
    }

    public static boolean setDnsNodeChecking(ConnectCheckManager manager, boolean dnsNodeChecking) {
        manager.dnsNodeChecking = dnsNodeChecking;
        return dnsNodeChecking;
    }

    public static void accessAddResult(ConnectCheckManager manager, List<ConnectCheckResultEntity> list,
            ConnectCheckResultEntity item) {
        manager.addResult(list, item);
    }

    public static AtomicLong getGeneration(ConnectCheckManager manager) {
        return manager.generation;
    }

    public static String accessSourceLabel(Dns1Source source) {
        return sourceLabel(source);
    }

    public static ConnectCheckResultEntity accessBuildResult(boolean success, int type, String url, String statusCode,
            long timeCosting) {
        return buildResult(success, type, url, statusCode, timeCosting);
    }

    public static ConnectCheckResultEntity accessToProbeResult(ConnectCheckManager manager, Dns1ProbeResult result) {
        return manager.toProbeResult(result);
    }
}
