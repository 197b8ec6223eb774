/*
 * Picks a navigation server list by racing every configured node at once and, if none succeeds,
 * resolving the domain into fresh nodes and racing those. raceForServerList drives the whole flow:
 * it builds one NavigationRequestTask per usable node, runs them in a RaceExecutor with a
 * 10-second timeout, and passes the fastest non-null result to cacheServerList. If that first race
 * yields nothing, it calls raceFallback, which resolves nodes through NavTcpConfigManager and runs
 * a second race the same way. Both phases record failures and error codes on the one shared
 * ConnectErrorEntity, so a failed call returns null and leaves its cause there.
 */
package com.dradario.network.race;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.NavTcpConfigManager;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavigationNodeEntity;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceFailure;
import com.dradario.network.util.Utils;
import com.drasano.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 导航竞速管理器。
 *
 * <p>编排主备两阶段竞速：
 * <ol>
 *   <li>为所有配置节点构建导航任务</li>
 *   <li>以 10 秒超时并发竞速执行</li>
 *   <li>若所有节点失败，通过域名解析获取节点再次竞速</li>
 * </ol>
 */
public class NavigationRaceManager {

    /**
     * Fixed at construction and shared by both race phases; requestTag and domain are passed into
     * every task that is built.
     */
    public final String requestTag;
    public final String domain;
    /**
     * May be null, which raceForServerList and hasFallbackNode check for; buildTasks reads it with
     * no null check, so it must only be called once the list is known to be non-null.
     */
    public final List<NavigationNodeEntity> nodes;
    /**
     * Shared failure sink: both executors append RaceFailure entries to its OSS failure list, and
     * the error code builder is cleared and then set again during each run.
     */
    public final ConnectErrorEntity errorEntity;
    /**
     * Gates two things: hasFallbackNode returns false when it is off, and raceFallback fails at
     * once without resolving the domain.
     */
    public final boolean fallbackEnabled;

    /**
     * 创建导航竞速管理器。
     *
     * @param requestTag      请求标签
     * @param domain          域名
     * @param nodes           导航节点列表
     * @param errorEntity     错误实体
     * @param fallbackEnabled 是否启用备链配置
     */
    public NavigationRaceManager(String requestTag,
                                 String domain,
                                 List<NavigationNodeEntity> nodes,
                                 ConnectErrorEntity errorEntity,
                                 boolean fallbackEnabled) {
        this.requestTag = requestTag;
        this.domain = domain;
        this.nodes = nodes;
        this.errorEntity = errorEntity;
        this.fallbackEnabled = fallbackEnabled;
    }

    /**
     * 构建导航任务列表。
     *
     * @param effectiveUseFallback 传递给每个任务的回退标志
     * @return 针对有效节点的 NavigationRequestTask 列表
     */
    public final List<NavigationRequestTask> buildTasks(boolean effectiveUseFallback) {
        // Each usable node becomes one task. Nodes that are skipped still use up an index, so the
        // task ID reflects the node's position in the configured list.
        List<NavigationRequestTask> tasks = new ArrayList<>();

        for (int i = 0; i < nodes.size(); i++) {
            NavigationNodeEntity node = nodes.get(i);

            // 空主机跳过
            if (node == null || node.getAddress().isEmpty()) {
                continue;
            }

            tasks.add(new NavigationRequestTask(
                    requestTag,
                    node,
                    domain,
                    effectiveUseFallback,
                    i + 1,  // 节点 ID 从 1 开始
                    errorEntity
            ));
        }

        // Logs how many tasks were built and which fallback flag they carry. A count of zero here
        // leads the caller to an early failure.
        String message = StringDecoder._se_v1("").intern()
                + tasks.size() + StringDecoder._se_v1("").intern()
                + effectiveUseFallback;
        Logger.c(StringDecoder._se_v1("").intern(), message);

        return tasks;
    }

    public final List<NavigationRequestTask> buildNodeTasks(List<NavigationNodeEntity> targetNodes) {
        // The single-argument form always builds tasks with the fallback flag set to false.
        // raceFallback uses this form for resolved nodes.
        return buildNodeTasks(targetNodes, false);
    }

    public final List<NavigationRequestTask> buildNodeTasks(List<NavigationNodeEntity> targetNodes,
                                                            boolean effectiveUseFallback) {
        List<NavigationRequestTask> tasks = new ArrayList<>();

        // IDs here count positions in targetNodes, not in the configured list. A resolved list can
        // therefore reuse IDs that the main race already used.
        for (int i = 0; i < targetNodes.size(); i++) {
            NavigationNodeEntity node = targetNodes.get(i);

            if (node == null || node.getAddress().isEmpty()) {
                continue;
            }

            tasks.add(new NavigationRequestTask(
                    requestTag,
                    node,
                    domain,
                    effectiveUseFallback,
                    i + 1,
                    errorEntity
            ));
        }

        String message = StringDecoder._se_v1("").intern()
                + tasks.size() + StringDecoder._se_v1("").intern()
                + effectiveUseFallback;
        Logger.c(StringDecoder._se_v1("").intern(), message);

        return tasks;
    }

    /**
     * 执行完整的竞速过程并返回获胜者的 IMServerListEntity。
     *
     * <p>先对所有配置节点竞速；若全部失败，再转入 {@link #raceFallback(boolean)}。
     *
     * @return 获胜者的 IMServerListEntity，若整个链失败则返回 null
     */
    public IMServerListEntity raceForServerList() {
        String startMessage = StringDecoder._se_v1("").intern() + (nodes == null ? 0 : nodes.size()) + StringDecoder._se_v1("").intern();
        String TAG = StringDecoder._se_v1("").intern();
        Logger.e(TAG, startMessage);

        // Clears any error type left from an earlier run on the same entity before this run
        // records a new one.
        errorEntity.getErrorCodeBuilder().clearInitializationErrorType();
        String initErrorType = StringDecoder._se_v1("").intern();
        // With no configured nodes the method records a failure, sets the error type and returns
        // null. It does not try the domain fallback in this case.
        if (nodes == null || nodes.isEmpty()) {
            Logger.j(TAG, StringDecoder._se_v1("").intern());
            errorEntity.getOssFailure().add(new RaceFailure(
                    TAG,
                    new RuntimeException(StringDecoder._se_v1("").intern())));
            errorEntity.getErrorCodeBuilder().withInitializationErrorType(initErrorType);
            return null;
        }

        // 对所有配置节点构建主任务
        boolean hasFallback = hasFallbackNode();
        // Main tasks always carry fallback flag false, whatever hasFallback is.
        List<NavigationRequestTask> mainTasks = buildTasks(false);
        // Every node was null or had an empty address. This is handled like an empty list: a
        // failure is recorded and null is returned with no fallback race.
        if (mainTasks.isEmpty()) {
            Logger.j(TAG, StringDecoder._se_v1("").intern());
            errorEntity.getOssFailure().add(new RaceFailure(
                    TAG,
                    new RuntimeException(StringDecoder._se_v1("").intern())));
            errorEntity.getErrorCodeBuilder().withInitializationErrorType(initErrorType);
            return null;
        }

        TimeUnit unit = TimeUnit.SECONDS;

        // Races all main tasks with a 10-second limit. Task failures go straight into
        // errorEntity's OSS failure list.
        RaceExecutor<IMServerListEntity> executor = new RaceExecutor<>(
                StringDecoder._se_v1("").intern(),
                mainTasks,
                10L,
                unit,
                errorEntity.getOssFailure()
        );

        EnhancedRaceResult<IMServerListEntity> result = executor.executeRace();

        // A non-null fastest result is the winner. It is handed to NavTcpConfigManager and then
        // returned, so raceFallback is never reached.
        if (result.getFastestResult() != null) {
            IMServerListEntity winner = result.getFastestResult();
            Logger.e(TAG,
                    StringDecoder._se_v1("").intern()
                            + winner.getImServers().size()
                            + StringDecoder._se_v1("").intern());

            cacheServerList(winner);

            return winner;
        }
        Logger.j(TAG,
                StringDecoder._se_v1("").intern() + requestTag);

        // Records a summary failure that includes requestTag and the formatted race metrics, on
        // top of the task failures the executor already added.
        errorEntity.getOssFailure().add(new RaceFailure(
                TAG,
                new RuntimeException(
                        StringDecoder._se_v1("").intern() + requestTag
                                + StringDecoder._se_v1("").intern()
                                + Utils.formatMetrics(TAG, result.getMetrics()))));

        Logger.c(TAG, StringDecoder._se_v1("").intern());
        // The result of the fallback phase, possibly null, becomes this method's result.
        return raceFallback(hasFallback);
    }

    /**
     * Returns the first character of the sub-module code only when the code has at least two
     * characters. For example, "AB" gives "A", while null or a one-character code gives the
     * default string instead.
     */
    public final String getSubModulePrefix(ConnectErrorEntity error) {
        String code = error.getErrorCodeBuilder().getSubModuleCode();
        return (code != null && code.length() > 1) ? code.substring(0, 1) : StringDecoder._se_v1("").intern();
    }

    /**
     * Returns true at the first non-null node marked as fallback, and logs its address. It returns
     * false when the list is null or empty or when fallbackEnabled is off.
     */
    public final boolean hasFallbackNode() {
        if (nodes == null || nodes.isEmpty()) {
            return false;
        }

        if (!fallbackEnabled) {
            return false;
        }

        for (NavigationNodeEntity node : nodes) {
            if (node != null && node.isFallback()) {
                String message = StringDecoder._se_v1("").intern()
                        + node.getAddress();
                Logger.c(StringDecoder._se_v1("").intern(), message);
                return true;
            }
        }

        return false;
    }

    /**
     * 主竞速失败后，通过域名解析获取节点并再次竞速。
     *
     * @param effectiveUseFallback 配置节点中是否已包含回退节点；为 true 时直接失败
     * @return 获胜者的 IMServerListEntity，若失败则返回 null
     */
    public final IMServerListEntity raceFallback(boolean effectiveUseFallback) {
        String message = StringDecoder._se_v1("").intern()
                + requestTag + StringDecoder._se_v1("").intern()
                + domain + StringDecoder._se_v1("").intern()
                + effectiveUseFallback;
        String TAG = StringDecoder._se_v1("").intern();
        Logger.c(TAG, message);
        String errorType = StringDecoder._se_v1("").intern();
        String subModuleSuffix = StringDecoder._se_v1("").intern();
        // With the fallback disabled, only the error code builder is updated here; no RaceFailure
        // is added, unlike the other exits below.
        if (!fallbackEnabled) {
            Logger.j(TAG, "");
            String subModulePrefix = getSubModulePrefix(errorEntity);
            errorEntity.getErrorCodeBuilder().withInitializationSubModule(subModulePrefix + subModuleSuffix)
                    .withInitializationErrorType(errorType);
            return null;
        }

        // When true (the configured list already contained a fallback node), the method records a
        // failure and returns null without resolving the domain.
        if (effectiveUseFallback) {
            Logger.j(TAG, "");
            errorEntity.getOssFailure().add(new RaceFailure(
                    TAG,
                    new RuntimeException(StringDecoder._se_v1("").intern())));
            String subModulePrefix = getSubModulePrefix(errorEntity);
            errorEntity.getErrorCodeBuilder().withInitializationSubModule(subModulePrefix + subModuleSuffix)
                    .withInitializationErrorType(errorType);
            return null;
        }

        try {
            // Domain resolution can also write to errorEntity. Any exception it throws is caught
            // by the handler below.
            List<NavigationNodeEntity> resolvedFallbacks =
                    NavTcpConfigManager.getInstance().resolveHostNodes(domain, errorEntity);

            // Resolution produced no nodes, so there is nothing to race and the method fails with
            // the sub-module and error type set.
            if (resolvedFallbacks == null || resolvedFallbacks.isEmpty()) {
                Logger.j(TAG, "");
                errorEntity.getOssFailure().add(new RaceFailure(
                        TAG,
                        new RuntimeException(StringDecoder._se_v1("").intern())));
                String subModulePrefix = getSubModulePrefix(errorEntity);
                errorEntity.getErrorCodeBuilder().withInitializationSubModule(subModulePrefix + subModuleSuffix)
                        .withInitializationErrorType(errorType);
                return null;
            }

            Logger.c(TAG, StringDecoder._se_v1("").intern()
                    + resolvedFallbacks.size());

            // Resolved nodes are raced with fallback flag false, through the single-argument
            // overload.
            List<NavigationRequestTask> fallbackTasks = buildNodeTasks(resolvedFallbacks);
            // Every resolved node was null or had an empty address, so this is handled like an
            // empty resolution.
            if (fallbackTasks.isEmpty()) {
                Logger.j(TAG, "");
                errorEntity.getOssFailure().add(new RaceFailure(
                        TAG,
                        new RuntimeException(StringDecoder._se_v1("").intern())));
                String subModulePrefix = getSubModulePrefix(errorEntity);
                errorEntity.getErrorCodeBuilder().withInitializationSubModule(subModulePrefix + subModuleSuffix)
                        .withInitializationErrorType(errorType);
                return null;
            }

            // Uses the same 10-second limit and the same failure list as the main race, so
            // failures from both phases collect in one place.
            RaceExecutor<IMServerListEntity> fallbackExecutor = new RaceExecutor<>(
                    StringDecoder._se_v1("").intern(),
                    fallbackTasks,
                    10L,
                    TimeUnit.SECONDS,
                    errorEntity.getOssFailure()
            );

            EnhancedRaceResult<IMServerListEntity> fallbackResult = fallbackExecutor.executeRace();

            // A fallback winner is cached exactly like a main-race winner.
            if (fallbackResult.getFastestResult() != null) {
                IMServerListEntity winner = fallbackResult.getFastestResult();
                Logger.e(TAG,
                        StringDecoder._se_v1("").intern() + requestTag
                                + StringDecoder._se_v1("").intern() + winner);

                cacheServerList(winner);

                return winner;
            }

            Logger.j(TAG,
                    StringDecoder._se_v1("").intern() + requestTag);

            errorEntity.getOssFailure().add(new RaceFailure(
                    TAG,
                    new RuntimeException(
                            StringDecoder._se_v1("").intern() + requestTag
                                    + StringDecoder._se_v1("").intern()
                                    + Utils.formatMetrics(TAG, fallbackResult.getMetrics()))));

            // Each failing exit of this method sets the sub-module to the current prefix followed
            // by the same suffix, together with the same error type.
            String subModulePrefix = getSubModulePrefix(errorEntity);
            errorEntity.getErrorCodeBuilder().withInitializationSubModule(subModulePrefix + subModuleSuffix)
                    .withInitializationErrorType(errorType);
            return null;
        } catch (Exception e) {
            String errorPrefix = StringDecoder._se_v1("").intern();
            String tag = requestTag;
            String errorSeparator = StringDecoder._se_v1("").intern();
            Logger.j(TAG, errorPrefix + tag + errorSeparator + e);
            errorEntity.getOssFailure().add(new RaceFailure(
                    TAG,
                    new RuntimeException(errorPrefix
                            + requestTag
                            + errorSeparator
                            + e)));
            String subModulePrefix = getSubModulePrefix(errorEntity);
            errorEntity.getErrorCodeBuilder().withInitializationSubModule(subModulePrefix + subModuleSuffix)
                    .withInitializationErrorType(errorType);
            return null;
        }
    }

    /**
     * 将获胜的 IMServerListEntity 交给 NavTcpConfigManager。
     *
     * @param winner 成功的服务器列表
     */
    public final void cacheServerList(IMServerListEntity winner) {
        // Called for the winner of either phase, so endpoints from a resolved-node race are
        // applied in the same way as those from configured nodes.
        NavTcpConfigManager.getInstance().applyFallbackEndpoints(winner);
    }
}
