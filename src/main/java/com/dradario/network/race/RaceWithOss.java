package com.dradario.network.race;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.NavTcpConfigManager;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.NavConfigEntity;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceFailure;
import com.dradario.network.util.Utils;
import com.drasano.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * OSS竞速任务
 * </p>
 * <p>
 * 执行策略：
 * <ol>
 *   <li>构建所有OSS桶的竞速任务</li>
 *   <li>使用 {@link RaceExecutor} 对所有桶进行竞速（调用 executeRace()）</li>
 *   <li>返回最快的结果</li>
 * </ol>
 */
public class RaceWithOss {


    public final String ossEndpoint;
    public final String ossRegion;
    public final NavConfigEntity navConfig;
    public final ConnectErrorEntity connectError;

    /**
     * 构造函数
     *
     * @param ossEndpoint OSS 端点（用于竞速测试）
     * @param ossRegion   OSS 所在地（用于 AWS 桶的参数选择）
     * @param navConfig   导航配置
     * @param connectError 错误统计收集器
     */
    public RaceWithOss(String ossEndpoint, String ossRegion, NavConfigEntity navConfig, ConnectErrorEntity connectError) {
        this.ossEndpoint = ossEndpoint;
        this.ossRegion = ossRegion;
        this.navConfig = navConfig;
        this.connectError = connectError;
    }

    /**
     * <p>
     * 执行OSS配置竞速
     * </p>
     * <p>
     * <b>竞速流程：</b>
     * <ol>
     *   <li><b>记录入参</b>：OSS端点、地区、导航配置</li>
     *   <li><b>构建任务</b>：为每个桶创建 {@link RaceOssTask}，无任务时记录失败并返回 null</li>
     *   <li><b>单轮竞速</b>：使用 {@link RaceExecutor} 执行竞速并等待结果</li>
     *   <li><b>结果处理</b>：
     *       <ul>
     *         <li>冠军存在 → 保存配置、记录日志，返回冠军结果</li>
     *         <li>无冠军 → 记录失败，返回 null</li>
     *       </ul>
     *   </li>
     * </ol>
     * </p>
     */
    public IMServerListEntity raceOssServers() {
        String log = H9036c7ab._se_v1("").intern() + this.ossEndpoint + H9036c7ab._se_v1("").intern() + this.ossRegion + H9036c7ab._se_v1("").intern() + this.navConfig;
        String TAG = H9036c7ab._se_v1("").intern();
        Logger.logInfoWithTag(TAG, log);

        boolean forceHttpChallenge = false;

        List<RaceOssTask> tasks = buildRaceTasks(forceHttpChallenge);
        if (tasks.isEmpty()) {
            Logger.logDebugRaw(TAG, H9036c7ab._se_v1("").intern());
            connectError.getOssFailure().add(new RaceFailure(TAG, new RuntimeException(H9036c7ab._se_v1("").intern())));
            connectError.getErrorCodeBuilder().withInitializationErrorType(H9036c7ab._se_v1("").intern());
            return null;
        }

        // 竞速超时（秒）
        long timeoutSec = 15L;
        EnhancedRaceResult<IMServerListEntity> raceResult = new RaceExecutor<>(
                H9036c7ab._se_v1("").intern(), tasks, timeoutSec, TimeUnit.SECONDS, connectError.getOssFailure()
        ).executeRace();

        if (raceResult.getFastestResult() != null) {
            IMServerListEntity result = raceResult.getFastestResult();
            {
                Logger.logInfoWithTag(TAG, H9036c7ab._se_v1("").intern() + result.getImServers().size() + H9036c7ab._se_v1("").intern());
                saveServerList(result);
                connectError.getErrorCodeBuilder().withInitializationSubModule(navConfig.getDnsStatus() + raceResult.getFastestResult().getBucket().getBucketType());
                return result;
            }
        } else {
            // 失败
            Logger.logTraceWithTag(TAG, H9036c7ab._se_v1("").intern() + ossEndpoint);
            connectError.getOssFailure().add(new RaceFailure(TAG, new RuntimeException(H9036c7ab._se_v1("").intern() + ossEndpoint + H9036c7ab._se_v1("").intern() + Utils.formatMetrics(TAG, raceResult.getMetrics()))));
            return null;
        }
    }

    /**
     * <p>
     * 构建所有OSS桶的竞速任务
     * </p>
     * <p>
     * <b>执行流程：</b>
     * </p>
     * <pre>
     * 1. 遍历 MAIN 列表：创建 {@link RaceOssTask}（参数 4）
     * 2. 遍历 BACK 列表：创建 {@link RaceOssTask}（参数 3）
     * 3. 遍历 INNER 列表：创建 {@link RaceOssTask}（参数 2）
     * 4. 遍历 AWS 列表：创建 {@link RaceOssTask}（地区匹配时参数 1，否则 5）
     * </pre>
     *
     * @param forceHttpChallenge 传给每个 {@link RaceOssTask} 的标志
     * @return 竞速任务列表（按 MAIN → BACK → INNER → AWS 顺序）
     */
    public final List<RaceOssTask> buildRaceTasks(boolean forceHttpChallenge) {
        List<RaceOssTask> tasks = new ArrayList<>();

        // 1. MAIN 桶
        for (NavConfigEntity.NavBucket bucket : navConfig.getMainList()) {
            tasks.add(new RaceOssTask(ossEndpoint, bucket, forceHttpChallenge, 4, connectError));
        }

        // 2. BACK 桶
        for (NavConfigEntity.NavBucket bucket : navConfig.getBackList()) {
            tasks.add(new RaceOssTask(ossEndpoint, bucket, forceHttpChallenge, 3, connectError));
        }

        // 3. INNER 桶
        for (NavConfigEntity.NavBucket bucket : navConfig.getInnerList()) {
            tasks.add(new RaceOssTask(ossEndpoint, bucket, forceHttpChallenge, 2, connectError));
        }

        // 4. AWS 桶
        for (NavConfigEntity.NavBucket bucket : navConfig.getAwsList()) {
            RaceOssTask ossTask = new RaceOssTask(ossEndpoint, bucket, forceHttpChallenge,
                    H9036c7ab._se_v1("").intern().equalsIgnoreCase(ossRegion) ? 1 : 5,
                    connectError);
            tasks.add(ossTask);
        }
        return tasks;
    }

    /**
     * <p>
     * 保存服务器列表
     * </p>
     * <p>
     * 将配置应用到 {@link NavTcpConfigManager}。
     * </p>
     *
     * @param serverList 服务器列表实体
     */
    public final void saveServerList(IMServerListEntity serverList) {
        NavTcpConfigManager.getInstance().applyFallbackEndpoints(serverList);
    }
}
