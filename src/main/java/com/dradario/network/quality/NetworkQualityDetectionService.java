/*
 * Keeps one shared service that repeatedly measures connection quality to a set of IM server
 * endpoints on a background HandlerThread, and passes the resulting decisions to a listener on the
 * main thread. startDetection builds one ServerQualityData per active endpoint, then startService
 * or restartDetection posts performDetection to the detection handler. performDetection checks the
 * running, paused, network and in-flight state, then performPingDetectionAsync starts one
 * RaceTcpByECDHTask per metric through a RaceExecutor. Each task's callback updates its metric,
 * and onAllComplete posts onDetectionCompleted back to the detection thread. There the
 * NetworkQualityDetector decides whether the loop must stop for a refresh, and otherwise the next
 * round is scheduled DETECTION_INTERVAL later. Flags shared across threads are atomics, while the
 * counters, lists and current server are plain fields.
 */
package com.dradario.network.quality;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.RaceTcpResultEntity;
import com.dradario.network.race.RaceTcpByECDHTask;
import com.dradario.network.race.base.EnhancedRaceResult;
import com.dradario.network.race.base.RaceExecutor;
import com.dradario.network.race.base.RaceTask;
import com.drasano.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 网络质量检测服务
 * 负责定时检测多个终端服务器的网络质量，并根据检测结果决定是否切换连接
 */
public class NetworkQualityDetectionService {
    
    private static final String TAG = "";
    
    // 单例实例
    private static volatile NetworkQualityDetectionService sInstance;
    /**
     * Guards creation in getInstance(Context, NetworkQualityDetector) and clearing in
     * destroyInstance; because sInstance is volatile, the unlocked first check in getInstance sees
     * either null or a fully constructed service.
     */
    private static final Object sLock = new Object();
    
    // 检测间隔：50秒
    private static final long DETECTION_INTERVAL = 50000L;
    
    // 高延迟阈值：600ms
    private static final long MAX_ACCEPTABLE_LATENCY = 600L;
    
    // 服务器列表变更阈值：5秒
    private static final long SERVER_LIST_CHANGE_THRESHOLD = 5000L;
    
    // 连续高延迟次数阈值：5次
    private static final int CONSECUTIVE_HIGH_LATENCY_COUNT = 5;
    
    // 连接超时次数阈值：3次
    private static final int CONNECTION_TIMEOUT_COUNT = 3;
    
    // 连续检测失败次数阈值：3次
    private static final int CONSECUTIVE_FAILURES_COUNT = 3;
    
    // 定期刷新间隔：30分钟
    private static final long PERIODIC_REFRESH_INTERVAL = 30 * 60 * 1000L;
    
    // 最大连接时长：2小时
    private static final long MAX_CONNECTION_DURATION = 2 * 60 * 60 * 1000L;
    
    // 延迟突增阈值：1000ms
    private static final long LATENCY_SPIKE_THRESHOLD = 1000L;

    // 核心组件
    private final Context mContext;
    /**
     * Consulted only in checkExitConditions after each completed round, where it decides list
     * refreshes, navigation refreshes and better-server switches.
     */
    private final NetworkQualityDetector mDetector;
    /**
     * Master gate of the loop: performDetection and scheduleNextDetection do nothing while it is
     * false, so stopDetection clearing it ends the chain of self-posted rounds.
     */
    private final AtomicBoolean mIsRunning;
    
    // 检测线程与Handler
    private HandlerThread mDetectionThread;
    /**
     * Bound to mDetectionThread's looper, so every round, network poll and completion runs
     * serially on that one thread; it is null after cleanupThreadResources, and every user checks
     * for that.
     */
    private Handler mDetectionHandler;
    /**
     * Listener callbacks are posted here so they run on the main thread rather than the detection
     * thread.
     */
    private Handler mMainHandler;
    
    // 状态管理
    private final AtomicBoolean mIsPaused;
    /**
     * True from the start of a ping round until onDetectionCompleted's finally block or an error
     * path clears it; a round posted while it is true skips itself and reschedules.
     */
    private final AtomicBoolean mIsDetecting;
    
    // 时间跟踪
    private final AtomicLong mServiceStartTime;
    /**
     * Set when the service starts and again after each round's exit checks.
     */
    private final AtomicLong mLastDetectionTime;
    
    // 当前状态
    private final RaceExecutor.Cancellable[] mCancellableHolder = new RaceExecutor.Cancellable[1];
    /**
     * Replaced by startDetection; performDetection needs it non-empty to run a round, and
     * findServerById resolves metric ids against it.
     */
    private IMServerListEntity mCurrentServerList;
    /**
     * Set only through updateCurrentServer, cleared by clearPreviousResults, and reported in the
     * statistics text.
     */
    private IMServerListEntity.IMServerEndpoint mCurrentServer;
    /**
     * May be null; every callback site checks it before posting to the main handler.
     */
    private NetworkQualityDetector.NetworkQualityListener mListener;
    
    // 服务器指标列表
    private final List<ServerQualityData> mServerMetrics;
    
    // 适应性刷新状态跟踪
    private int mConsecutiveHighLatencyCount;
    /**
     * These three counters are reset together in stopCurrentDetection and
     * updateCurrentServerInternal, and are printed by getNetworkQualityStatistics.
     */
    private int mConnectionTimeoutCount;
    private int mConsecutiveFailuresCount;
    
    // 触发刷新的标志
    private final AtomicBoolean mManualRefreshTriggered;
    /**
     * Each flag is set to true by its matching trigger method before that method checks the
     * network.
     */
    private final AtomicBoolean mAppStateChangeTriggered;
    private final AtomicBoolean mNetworkChangeTriggered;
    
    // 私有构造函数，防止外部实例化
    private NetworkQualityDetectionService(Context context, NetworkQualityDetector detector) {
        mContext = context;
        mDetector = detector;
        mIsRunning = new AtomicBoolean(false);
        mIsPaused = new AtomicBoolean(false);
        mIsDetecting = new AtomicBoolean(false);
        mServiceStartTime = new AtomicLong(0);
        mLastDetectionTime = new AtomicLong(0);
        mServerMetrics = new ArrayList<>();
        
        // 初始化适应性刷新状态跟踪
        mConsecutiveHighLatencyCount = 0;
        mConnectionTimeoutCount = 0;
        mConsecutiveFailuresCount = 0;
        
        // 初始化触发刷新标志
        mManualRefreshTriggered = new AtomicBoolean(false);
        mAppStateChangeTriggered = new AtomicBoolean(false);
        mNetworkChangeTriggered = new AtomicBoolean(false);

        
        // The thread and handlers are created at construction so public methods can post to
        // mDetectionHandler before detection is ever started.
        initializeService();
    }

    /**
     * 计算服务器评分（0-100，未连接返回-1）
     */
    private int calculateServerScore(ServerQualityData data) {
        if (!data.isConnected()) {
            // -1 is below any clamped score, so a disconnected server can never beat a connected
            // one in getBestAvailableServer, which also skips such entries.
            return -1;
        }
        
        // Example: latency 850 ms, 2 consecutive failures, 6 consecutive successes gives 100 -
        // (250 / 10 = 25) - 10 + min(10, 3) = 68.
        int baseScore = 100;
        // 延迟惩罚：超过阈值后每10ms -1分
        if (data.getLatency() > MAX_ACCEPTABLE_LATENCY) {
            // Integer division means overshoots under 10 ms cost nothing: 605 ms gives 5 / 10 = 0.
            baseScore -= (int) ((data.getLatency() - MAX_ACCEPTABLE_LATENCY) / 10);
        }
        // 连续失败惩罚：每次失败 -5分
        if (data.getConsecutiveFailures() > 0) {
            baseScore -= data.getConsecutiveFailures() * 5;
        }
        
        // 连续成功奖励：超过3次后每次成功 +1分（最多+10分）
        if (data.getConsecutiveSuccesses() > 3) {
            // The bonus reaches its cap of 10 at 13 consecutive successes, so a clean server can
            // reach 110 before clamping.
            baseScore += Math.min(10, (data.getConsecutiveSuccesses() - 3));
        }
        
        // The result is clamped into 0..100, so heavy penalties bottom out at 0 and bonuses cannot
        // lift a score past 100.
        return Math.max(0, Math.min(100, baseScore));
    }
    
    /**
     * 检查退出条件并决定是否停止检测
     * 
     * @return true如果应该继续检测，false如果需要停止检测
     */
    private boolean checkExitConditions() {
        // 检查是否需要刷新IM服务器列表
        if (mDetector.shouldRefreshIMServerList()) {
            // A server-list refresh takes precedence: the navigation and better-server checks are
            // not reached, and returning false makes onDetectionCompleted skip scheduling, so the
            // loop stops until someone restarts it.
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            if (mListener != null) {
                mMainHandler.post(() -> mListener.onNeedRefreshIMServerList());
            }
            return false;
        }
        
        // 检查是否需要刷新导航节点
        if (mDetector.shouldRefreshNavigationNodes()) {
            // The navigation-node refresh also returns false and halts the loop; the better-server
            // check is not made in this case.
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            if (mListener != null) {
                mMainHandler.post(() -> mListener.onNeedRefreshNavigationNodes());
            }
            return false;
        }
        
        // 检查是否有更优的服务器可用
        IMServerListEntity.IMServerEndpoint betterServer = mDetector.checkForBetterServer();
        // Unlike the refresh cases, finding a better server only notifies the listener, and the
        // method still returns true so periodic rounds continue.
        if (betterServer != null) {
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + betterServer.getServerId());
            if (mListener != null) {
                mMainHandler.post(() -> mListener.onBetterServerFound(betterServer));
            }
        }
        return true;
    }
    
    /**
     * 检查网络状态并恢复检测
     */
    private void checkNetworkAndResume() {
        // A null handler means the service was cleaned up, so returning here ends this polling
        // chain.
        if (mDetectionHandler == null) {
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            return;
        }
        
        // The pause flag is cleared before posting, because performDetection returns immediately
        // while paused.
        if (isNetworkAvailable()) {
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            mIsPaused.set(false);
            mDetectionHandler.post(() -> performDetection());
        } else {
            // While the network stays down, this method re-posts itself every 10 seconds until the
            // network returns or cleanup removes the handler.
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            // 每10秒检查一次网络状态
            mDetectionHandler.postDelayed(() -> checkNetworkAndResume(), 10000L);
        }
    }

    /**
     * 清理服务
     */
    private void cleanupService() {
        // 清理线程资源
        cleanupThreadResources();

        // 清理其他资源
        mServerMetrics.clear();
        
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
    }
    
    /**
     * 清理线程资源
     */
    private void cleanupThreadResources() {
        // 清理Handler
        if (mDetectionHandler != null) {
            // Pending rounds and network polls are removed before the thread quits so none of them
            // run against a discarded handler.
            mDetectionHandler.removeCallbacksAndMessages(null);
            mDetectionHandler = null;
        }

        // 清理HandlerThread
        if (mDetectionThread != null) {
            if (mDetectionThread.isAlive()) {
                // quitSafely lets messages that are already due finish and then ends the looper;
                // the thread is not joined, so this returns while it may still be winding down.
                mDetectionThread.quitSafely();
                // 注意：quitSafely()是异步方法，不需要join
            }
            // Nulling the thread lets startService see that initializeService must build a new
            // one.
            mDetectionThread = null;
        }
        
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
    }
    
    /**
     * 清理之前的结果
     */
    private void clearPreviousResults() {
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        // Clearing mCurrentServer ties the current selection to the list being replaced, so a new
        // list starts with no selected server.
        mServerMetrics.clear();
        mCurrentServer = null;
    }
    
    /**
     * 销毁单例实例
     * 主要用于应用退出时的清理
     */
    public static void destroyInstance() {
        synchronized (sLock) {
            if (sInstance != null) {
                // The loop is stopped and the thread released before the reference is dropped, so
                // a later getInstance(context, detector) builds a fresh service with its own
                // thread.
                sInstance.stopDetection();
                sInstance = null;
                Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            }
        }
    }
    
    /**
     * 根据服务器ID查找完整的IMServerEndpoint对象
     */
    private IMServerListEntity.IMServerEndpoint findServerById(String serverId) {
        if (mCurrentServerList == null || mCurrentServerList.getImServers() == null) {
            return null;
        }
        
        for (IMServerListEntity.IMServerEndpoint endpoint : mCurrentServerList.getImServers()) {
            // Metrics are matched back to endpoints by server id; the first equal id in the
            // current list wins, and the result is null when no entry matches or the list is
            // absent.
            if (endpoint != null && endpoint.getServerId().equals(serverId)) {
                return endpoint;
            }
        }
        
        return null;
    }
    
    /**
     * 获取单例实例（不创建新实例）
     * 
     * @return 单例实例，如果不存在则返回null
     */
    public static NetworkQualityDetectionService getInstance() {
        // Never creates an instance: it returns null before the first two-argument call and after
        // destroyInstance.
        return sInstance;
    }
    
    /**
     * 获取单例实例
     * 
     * @param context Android上下文
     * @param detector 网络质量检测器，用于进行网络质量检测
     * @return 服务单例实例
     */
    public static NetworkQualityDetectionService getInstance(Context context, NetworkQualityDetector detector) {
        // Double-checked locking: once an instance exists, the context and detector passed to
        // later calls are ignored.
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new NetworkQualityDetectionService(context, detector);
                    Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
                }
            }
        }
        return sInstance;
    }
    
    /**
     * 处理任务结果
     * 
     * @param task 完成的任务
     * @param latency 任务延迟
     * @param success 任务是否成功
     * @param taskMap 任务映射
     */
    private void handleTaskResult(RaceTask<RaceTcpResultEntity> task, long latency, boolean success, 
            Map<RaceTask<RaceTcpResultEntity>, ServerQualityData> taskMap) {
        // The task instance is the key that leads back to its metric; a task missing from the map
        // is ignored.
        ServerQualityData data = taskMap.get(task);
        if (data != null) {
            // 失败时延迟记为-1
            if (!success) {
                // A failed probe is recorded with latency -1 instead of its elapsed time, so the
                // time it took to fail is not stored as a latency.
                latency = -1L;
            }
            data.updateQuality(latency, success);
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + data.getServerId()
                    + H9036c7ab._se_v1("").intern() + latency
                    + H9036c7ab._se_v1("").intern() + success);
        }
    }

    /**
     * 初始化服务器指标列表
     */
    private void initializeServerMetrics(IMServerListEntity serverList) {
        mServerMetrics.clear();
        
        if (serverList != null && serverList.getImServers() != null) {
            for (IMServerListEntity.IMServerEndpoint endpoint : serverList.getImServers()) {
                // Only non-null, active endpoints get a metric, so the metric list can be empty
                // even when the server list is not; performPingDetectionAsync handles that by
                // rescheduling.
                if (endpoint != null && endpoint.isActive()) {
                    ServerQualityData data = new ServerQualityData(endpoint);
                    mServerMetrics.add(data);
                }
            }
        }
        
        // The metric list is rebuilt from scratch on each call, so metrics from an earlier list
        // never carry over.
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + mServerMetrics.size()
                + H9036c7ab._se_v1("").intern());
    }
    
    /**
     * 初始化服务
     */
    private void initializeService() {
        // 清理之前可能存在的线程资源
        cleanupThreadResources();

        // 初始化检测线程
        mDetectionThread = new HandlerThread(H9036c7ab._se_v1("").intern());
        // The thread must be started before getLooper, which blocks until the thread's looper
        // exists.
        mDetectionThread.start();
        mDetectionHandler = new Handler(mDetectionThread.getLooper());
        
        // 初始化主线程Handler（用于回调）
        mMainHandler = new Handler(Looper.getMainLooper());
        
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
    }
    
    /**
     * 检查网络是否可用
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = 
                    (ConnectivityManager) mContext.getSystemService(H9036c7ab._se_v1("").intern());
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Only an active network that reports itself connected counts as available; a
                // missing manager or any exception counts as unavailable.
                return networkInfo != null && networkInfo.isConnected();
            }
        } catch (Exception e) {
            Logger.j(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + e);
        }
        return false;
    }

    /**
     * 检测完成回调
     */
    private void onDetectionCompleted() {
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        // Defaults to true so an exception thrown while checking exit conditions still leads to a
        // scheduled next round.
        boolean shouldContinueDetection = true;
        try {
            // 检查退出条件
            shouldContinueDetection = checkExitConditions();

            // 更新最后检测时间
            mLastDetectionTime.set(System.currentTimeMillis());
            
        } catch (Exception e) {
            Logger.j(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + e);
        } finally {
            // 重置检测状态
            mIsDetecting.set(false);
            
            // 如果应该继续检测，则计划下次检测
            if (shouldContinueDetection) {
                // The finally block clears the in-flight flag first, so the round scheduled here
                // is not skipped as a duplicate.
                scheduleNextDetection();
            } else {
                // Here the loop ends because a refresh was requested; no round is queued from this
                // path.
                Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            }
        }
    }

    /**
     * 执行检测
     */
    private void performDetection() {
        if (mDetectionHandler == null) {
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            return;
        }
        
        // A stopped or paused service returns without rescheduling, which ends this chain; resume
        // and trigger methods post a fresh round later.
        if (!mIsRunning.get() || mIsPaused.get()) {
            return;
        }
        
        // 检查网络状态
        if (!isNetworkAvailable()) {
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            // Pausing makes any other queued rounds return early; the first recheck comes after 2
            // seconds, and checkNetworkAndResume then polls every 10 seconds.
            mIsPaused.set(true);
            // 延迟重新检查网络状态
            mDetectionHandler.postDelayed(() -> checkNetworkAndResume(), 2000L);
            return;
        }
        
        if (mCurrentServerList == null || mCurrentServerList.getImServers() == null || mCurrentServerList.getImServers().isEmpty()) {
            Logger.j(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            // Without a usable list no probes run, but the loop stays alive and checks again after
            // the usual interval.
            scheduleNextDetection();
            return;
        }

        // 如果正在检测，跳过本次检测
        if (mIsDetecting.get()) {
            // A round already in flight owns the completion path, so this extra post only queues
            // another attempt for later.
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            scheduleNextDetection();
            return;
        }

        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + mCurrentServerList.getImServers().size());

        // The flag is set before probes start so rounds posted meanwhile skip themselves; if
        // launching throws, the flag is cleared and the loop is rescheduled.
        try {
            // 标记开始检测
            mIsDetecting.set(true);
            
            // 使用异步PING检测
            performPingDetectionAsync();
            
        } catch (Exception e) {
            Logger.j(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + e);
            mIsDetecting.set(false);
            scheduleNextDetection();
        }
    }

    /**
     * 异步PING检测
     */
    private void performPingDetectionAsync() {
        if (mServerMetrics.isEmpty()) {
            // Nothing to probe (for example, no active endpoints), so the round ends at once and
            // the next one is queued.
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            mIsDetecting.set(false);
            scheduleNextDetection();
            return;
        }
        
        if (mDetectionHandler == null) {
            // With no handler left, the loop cannot continue, so only the in-flight flag is
            // cleared.
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            mIsDetecting.set(false);
            return;
        }

        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + mServerMetrics.size()
                + H9036c7ab._se_v1("").intern());
        
        try {
            // 创建PING任务列表
            List<RaceTask<RaceTcpResultEntity>> tasks = new ArrayList<>();
            Map<RaceTask<RaceTcpResultEntity>, ServerQualityData> taskMap = new HashMap<>();
            // A single ConnectErrorEntity is shared by every task in this round and also feeds the
            // executor's failure argument.
            ConnectErrorEntity connectErrorEntity = new ConnectErrorEntity();
            
            for (ServerQualityData data : mServerMetrics) {
                // Each probe target string is built from the metric's ip and port.
                String endpoint = data.getIp() + H9036c7ab._se_v1("").intern() + data.getPort();
                RaceTcpByECDHTask task = new RaceTcpByECDHTask(
                        H9036c7ab._se_v1("").intern(),
                        endpoint,
                        1,
                        connectErrorEntity
                );
                tasks.add(task);
                // Keying the map by the task object lets each per-task callback find the
                // ServerQualityData it belongs to.
                taskMap.put(task, data);
            }
            
            // 执行并发PING检测
            RaceExecutor<RaceTcpResultEntity> pingExecutor = new RaceExecutor<>(
                    H9036c7ab._se_v1("").intern(),
                    tasks,
                    10L,
                    TimeUnit.SECONDS,
                    connectErrorEntity.getOssFailure()
            );
            
            // Each task reports success or failure separately, and onAllComplete marks the end of
            // the round; the holder receives the cancel handle that stopCurrentDetection uses.
            pingExecutor.executeAllWithCallback(new RaceExecutor.TaskCallback<RaceTcpResultEntity>() {
                @Override
                public void onTaskComplete(RaceTask<RaceTcpResultEntity> task, RaceTcpResultEntity result, long elapsedTime) {
                    handleTaskResult(task, elapsedTime, true, taskMap);
                }
                
                @Override
                public void onTaskFailed(RaceTask<RaceTcpResultEntity> task, Exception exception, long elapsedTime) {
                    handleTaskResult(task, elapsedTime, false, taskMap);
                }
                
                @Override
                public void onAllComplete(EnhancedRaceResult<RaceTcpResultEntity> result) {
                    // Completion is handed back to the detection thread so exit checks run in
                    // order with the other queued work; if stop already cleared the handler, the
                    // round ends with no next one.
                    if (mDetectionHandler != null) {
                        mDetectionHandler.post(() -> onDetectionCompleted());
                    }
                }
            }, mCancellableHolder);
            
        } catch (Exception e) {
            Logger.j(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + e);
            mIsDetecting.set(false);
            scheduleNextDetection();
        }
    }

    /**
     * 重启检测
     */
    private void restartDetection() {
        // Unlike startService, which posts a round immediately, a restart waits one full
        // DETECTION_INTERVAL (50 seconds) before the next round.
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        
        // 停止当前检测
        stopCurrentDetection();

        // 重新开始
        scheduleNextDetection();
    }

    /**
     * 计划下次检测
     */
    private void scheduleNextDetection() {
        // Each call queues exactly one delayed round; nothing is queued once the service is
        // stopped or cleaned up.
        if (!mIsRunning.get()) {
            return;
        }
        if (mDetectionHandler != null) {
            mDetectionHandler.postDelayed(() -> performDetection(), DETECTION_INTERVAL);
        }
    }

    /**
     * 启动服务
     */
    private void startService() {
        // Calling this while already running does nothing, so start times and queued rounds are
        // not reset twice.
        if (mIsRunning.get()) {
            return;
        }
        
        // 重新初始化线程资源（如果需要）
        if (mDetectionThread == null || !mDetectionThread.isAlive()) {
            // After stopDetection has quit and nulled the thread, this rebuilds the thread and
            // both handlers before the loop restarts.
            initializeService();
        }

        mIsRunning.set(true);
        mServiceStartTime.set(System.currentTimeMillis());
        mLastDetectionTime.set(System.currentTimeMillis());

        if (mDetectionHandler != null) {
            // The first round is posted with no delay, and later rounds follow from
            // scheduleNextDetection.
            mDetectionHandler.post(() -> performDetection());
        }
        
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
    }

    /**
     * 停止当前检测
     */
    private void stopCurrentDetection() {
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        // 清理现有任务
        if (mDetectionHandler != null) {
            // This removes every pending post, including delayed rounds and network polls, not
            // just the next round.
            mDetectionHandler.removeCallbacksAndMessages(null);
        }
        
        // 取消正在进行的检测任务
        if (mCancellableHolder[0] != null) {
            // Cancels the handle filled by the most recent executeAllWithCallback call.
            mCancellableHolder[0].cancel();
        }
        
        // 重置适应性刷新状态跟踪
        mConsecutiveHighLatencyCount = 0;
        mConnectionTimeoutCount = 0;
        mConsecutiveFailuresCount = 0;
    }

    /**
     * 获取当前最佳IM服务器（基于质量）
     */
    public IMServerListEntity.IMServerEndpoint getBestAvailableServer() {
        // Returns null while stopped or before any metrics exist.
        if (!mIsRunning.get() || mServerMetrics.isEmpty()) {
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            return null;
        }
        
        ServerQualityData bestServer = null;
        int bestScore = -1;
        long bestLatency = Long.MAX_VALUE;
        
        // 找到质量最好的服务器
        for (ServerQualityData data : mServerMetrics) {
            if (!data.isConnected()) {
                continue;
            }
            
            int score = calculateServerScore(data);
            long latency = data.getLatency();
            // A higher score wins, and equal scores are decided by lower latency: at score 100, a
            // server at 80 ms beats one at 120 ms.
            if (score > bestScore || (score == bestScore && latency < bestLatency)) {
                bestScore = score;
                bestLatency = latency;
                bestServer = data;
            }
        }
        
        if (bestServer != null) {
            // 根据服务器ID查找完整的IMServerEndpoint对象
            IMServerListEntity.IMServerEndpoint endpoint = findServerById(bestServer.getServerId());
            if (endpoint != null) {
                Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + endpoint.getServerId()
                        + H9036c7ab._se_v1("").intern() + bestScore
                        + H9036c7ab._se_v1("").intern() + bestLatency
                        + H9036c7ab._se_v1("").intern());
                return endpoint;
            }
        }
        
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        return null;
    }
    
    /**
     * 获取网络质量统计信息
     * 
     * @return 包含网络质量统计信息的字符串
     */
    public String getNetworkQualityStatistics() {
        // A stopped service returns a fixed text instead of live figures.
        if (!mIsRunning.get()) {
            return H9036c7ab._se_v1("").intern();
        }
        
        StringBuilder stats = new StringBuilder();
        stats.append(H9036c7ab._se_v1("").intern()).append(H9036c7ab._se_v1("").intern());
        
        // 运行时间
        long uptime = System.currentTimeMillis() - mServiceStartTime.get();
        stats.append(uptime / 1000).append(H9036c7ab._se_v1("").intern());
        
        // 运行状态
        stats.append(H9036c7ab._se_v1("").intern()).append(mIsRunning.get() ? H9036c7ab._se_v1("").intern() : H9036c7ab._se_v1("").intern());
        stats.append(H9036c7ab._se_v1("").intern());
        
        // 暂停状态
        stats.append(H9036c7ab._se_v1("").intern()).append(mIsPaused.get() ? H9036c7ab._se_v1("").intern() : H9036c7ab._se_v1("").intern());
        stats.append(H9036c7ab._se_v1("").intern());
        
        // 检测状态
        stats.append(H9036c7ab._se_v1("").intern()).append(mIsDetecting.get() ? H9036c7ab._se_v1("").intern() : H9036c7ab._se_v1("").intern());
        stats.append(H9036c7ab._se_v1("").intern());
        
        // 网络可用性
        stats.append(H9036c7ab._se_v1("").intern()).append(isNetworkAvailable() ? H9036c7ab._se_v1("").intern() : H9036c7ab._se_v1("").intern());
        stats.append(H9036c7ab._se_v1("").intern());
        
        // 当前服务器信息
        stats.append(H9036c7ab._se_v1("").intern());
        if (mCurrentServer != null) {
            stats.append(mCurrentServer.getServerId());
        } else {
            stats.append(H9036c7ab._se_v1("").intern());
        }
        stats.append(H9036c7ab._se_v1("").intern());
        
        // 服务器列表信息
        if (mCurrentServerList != null) {
            stats.append(H9036c7ab._se_v1("").intern()).append(mCurrentServerList.getImServers().size());
        } else {
            stats.append(H9036c7ab._se_v1("").intern()).append(0);
        }
        stats.append(H9036c7ab._se_v1("").intern());
        
        // 适应性刷新状态信息
        stats.append(H9036c7ab._se_v1("").intern()).append(mConsecutiveHighLatencyCount);
        stats.append(H9036c7ab._se_v1("").intern());
        stats.append(H9036c7ab._se_v1("").intern()).append(mConnectionTimeoutCount);
        stats.append(H9036c7ab._se_v1("").intern());
        stats.append(H9036c7ab._se_v1("").intern()).append(mConsecutiveFailuresCount);
        stats.append(H9036c7ab._se_v1("").intern());
        
        // 服务器指标信息
        stats.append(H9036c7ab._se_v1("").intern()).append(mServerMetrics.size()).append(H9036c7ab._se_v1("").intern());
        
        // 最佳服务器信息
        IMServerListEntity.IMServerEndpoint bestServer = getBestAvailableServer();
        if (bestServer != null) {
            stats.append(H9036c7ab._se_v1("").intern()).append(bestServer.getServerId()).append(H9036c7ab._se_v1("").intern());
        } else {
            stats.append(H9036c7ab._se_v1("").intern());
        }
        
        return stats.toString();
    }

    /**
     * 获取服务器指标列表
     */
    public List<ServerQualityData> getServerMetrics() {
        // This returns the live list itself, which the detection thread clears and refills on each
        // new server list.
        return mServerMetrics;
    }

    /**
     * 暂停检测
     */
    public void pauseDetection() {
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        // Queued rounds still run but return at the paused check without rescheduling, so the loop
        // stays idle until a resume or trigger posts again.
        mIsPaused.set(true);
        mIsDetecting.set(false); // 重置检测状态
    }

    /**
     * 恢复检测
     */
    public void resumeDetection() {
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        mIsPaused.set(false);
        
        // 检查网络状态
        if (isNetworkAvailable()) {
            // 网络可用，立即执行一次检测
            if (mDetectionHandler != null) {
                // When the network is up, one round is posted immediately, and it reschedules the
                // loop itself.
                mDetectionHandler.post(() -> performDetection());
            }
        } else {
            // With the network down, only the pause flag is cleared and nothing is posted here.
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            // 网络不可用时，不执行检测，等待网络恢复
        }
    }

    /**
     * 设置检测监听器
     */
    public void setDetectionListener(NetworkQualityDetector.NetworkQualityListener listener) {
        this.mListener = listener;
    }

    /**
     * 开始检测
     */
    public void startDetection(IMServerListEntity serverList) {
        // An invalid list is ignored, and whatever detection state exists is left as it was.
        if (serverList == null || serverList.getImServers() == null || serverList.getImServers().isEmpty()) {
            Logger.j(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            return;
        }

        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + serverList.getImServers().size());

        // 停止当前检测
        stopCurrentDetection();

        // 清理之前的结果
        clearPreviousResults();

        // 初始化服务器指标列表
        initializeServerMetrics(serverList);

        // 更新当前列表
        mCurrentServerList = serverList;

        // 如果服务未运行，启动服务
        if (!mIsRunning.get()) {
            // The order matters: pending work is cancelled, old results and metrics are replaced,
            // and the list is stored before any round can run against it.
            startService();
        } else {
            // 如果服务已运行，重启检测
            restartDetection();
        }
    }

    /**
     * 停止检测
     */
    public void stopDetection() {
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        // The flags are cleared before cleanup, so any callback still running sees a stopped
        // service and queues nothing more.
        mIsRunning.set(false);
        mIsPaused.set(false);
        mIsDetecting.set(false); // 重置检测状态
        cleanupService();
    }
    
    /**
     * 触发应用状态变化（前后台切换）
     * 如果网络不可用，不会执行检测
     */
    public void triggerAppStateChange() {
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        mAppStateChangeTriggered.set(true);
        
        // 检查网络状态
        if (!isNetworkAvailable()) {
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            return;
        }
        
        // 立即执行检测
        if (mDetectionHandler != null) {
            // An immediate extra round is posted; performDetection still applies its running,
            // paused and in-flight checks.
            mDetectionHandler.post(() -> performDetection());
        }
    }
    
    /**
     * 触发手动刷新
     * 如果网络不可用，不会执行检测
     */
    public void triggerManualRefresh() {
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        mManualRefreshTriggered.set(true);
        
        // 检查网络状态
        if (!isNetworkAvailable()) {
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            return;
        }
        
        // 立即执行检测
        if (mDetectionHandler != null) {
            // This path behaves like the app-state trigger: an immediate round, subject to the
            // same checks in performDetection.
            mDetectionHandler.post(() -> performDetection());
        }
    }
    
    /**
     * 触发网络变化
     * 网络从不可用到可用时，会重置暂停状态并执行检测
     * 网络仍不可用时，服务暂停检测
     */
    public void triggerNetworkChange() {
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
        mNetworkChangeTriggered.set(true);
        
        // 检查网络状态
        if (isNetworkAvailable()) {
            // 网络可用，重置暂停状态
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            // The pause flag must be cleared first, or the round posted next would return
            // immediately.
            mIsPaused.set(false); // 重置暂停状态，因为网络已恢复
            // 立即执行检测
            if (mDetectionHandler != null) {
                mDetectionHandler.post(() -> performDetection());
            }
        } else {
            // 网络不可用，保持暂停状态
            Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern());
            // Unlike performDetection's network check, this path pauses without posting a network
            // poll, so rounds resume only through a later trigger or resume call.
            mIsPaused.set(true);
        }
    }
    
    /**
     * 更新当前选定的IM服务器（内部方法）
     * 更新当前服务器对象并重置状态跟踪
     */
    private void updateCurrentServerInternal(IMServerListEntity.IMServerEndpoint selectedServer) {
        // 更新当前服务器对象
        mCurrentServer = selectedServer;
        
        // 重置所有状态跟踪，因为服务器已切换
        mConsecutiveHighLatencyCount = 0;
        // Switching servers restarts all adaptive counters from zero, so earlier readings do not
        // count against the new selection.
        mConnectionTimeoutCount = 0;
        mConsecutiveFailuresCount = 0;
    }

    /**
     * 更新当前选定的IM服务器
     */
    public void updateCurrentServer(IMServerListEntity.IMServerEndpoint selectedServer) {
        // A null selection is ignored, and the current server and counters stay unchanged.
        if (selectedServer == null) {
            return;
        }
        
        Logger.e(H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern() + selectedServer.getServerId());
        
        // 直接调用内部方法更新状态
        updateCurrentServerInternal(selectedServer);
    }
}
