/*
 * Decides when the IM server list or the navigation nodes need refreshing, keeps one quality
 * record per active server, and answers which connected server currently scores best, while
 * probing itself runs in NetworkQualityDetectionService, taken as a singleton with this object
 * passed in. startDetection must run first: it filters the list by protocol, rebuilds the records
 * and sets the active flag, and the queries that check that flag return false or null until then.
 * Connection events arrive keyed by a server id or an address; findRealServerIdByPushUrl maps them
 * to a server id through a cache, and the matching ServerQualityData is updated. Three of those
 * reports then call checkAndTriggerRefreshIfNeeded, which runs the ordered refresh checks and
 * notifies the listener. The int counters, mLastNetworkType and mLastLatencyCheck are state those
 * checks read, advance and reset.
 */
package com.dradario.network.quality;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import apkmanager.stringen.v1.StringDecoder;

import com.dradario.network.entity.IMServerListEntity;
import com.drasano.Logger;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 网络质量检测实现
 * 负责检测条件判断和监听，内部使用独立的 Service 进行探测
 */
public class NetworkQualityDetectorImpl implements NetworkQualityDetector {
    
    private static final String TAG = "";
    
    /**
     * Used only to look up the ConnectivityManager in getCurrentNetworkType and
     * isNetworkAvailable.
     */
    private final Context mContext;
    /**
     * Probing, pause, resume, the manual triggers and the statistics text are all delegated to
     * this instance; checkForBetterServer also takes its best-server pick from it.
     */
    private final NetworkQualityDetectionService mDetectionService;
    /**
     * Gate for most queries and refresh checks; set true only at the end of a successful
     * startDetection and false in stopDetection.
     */
    private final AtomicBoolean mIsDetectionActive;
    /**
     * Wall-clock milliseconds of the last successful startDetection; 0 means never started, which
     * shouldRefreshByTime treats as no time limit. stopDetection leaves it as it is.
     */
    private final AtomicLong mConnectionStartTime;
    /**
     * Time of the last periodic refresh; shouldRefreshByTime moves it forward each time the
     * 30-minute check fires, so that check fires at most once per interval.
     */
    private final AtomicLong mLastRefreshTime;
    
    // 服务器质量数据（用于基础质量评分）
    private final List<ServerQualityData> mServerQualityData;
    
    // 性能阈值和检测参数
    public static final long MAX_ACCEPTABLE_LATENCY = 600; // 600ms
    /**
     * A rise in the current server's latency of more than this many milliseconds between two
     * quality checks triggers a list refresh.
     */
    private static final long LATENCY_SPIKE_THRESHOLD = 1000; // 1秒延迟激增阈值
    /**
     * A current-server score below this counts toward CONSECUTIVE_HIGH_LATENCY_COUNT in
     * shouldRefreshByQualityDegradation.
     */
    private static final int QUALITY_SCORE_THRESHOLD = 70; // 质量评分阈值
    private static final long MAX_CACHE_DURATION = 60 * 60 * 1000; // 1小时缓存时长
    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    private static final long PERIODIC_REFRESH_INTERVAL = 30 * 60 * 1000; // 30分钟定时刷新
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms; each of these products fits in an int before widening to
     * long.
     */
    private static final long MAX_CONNECTION_DURATION = 2 * 60 * 60 * 1000; // 最大连接时间2小时
    
    // 检测状态
    private int mConsecutiveHighLatencyCount;
    /**
     * Raised by recordConnectionTimeout; cleared by recordConnectionSuccess, stopDetection, or
     * when shouldRefreshByServerStatus fires on it.
     */
    private int mConnectionTimeoutCount;
    private int mConsecutiveFailuresCount;
    /**
     * Previous latency reading of the current server; while it is 0 the spike test is skipped, so
     * the first reading only sets the baseline.
     */
    private long mLastLatencyCheck;
    
    // 连续指标计数
    private static final int CONSECUTIVE_HIGH_LATENCY_COUNT = 5;
    private static final int CONNECTION_TIMEOUT_COUNT = 3; // 连接超时次数阈值
    private static final int CONSECUTIVE_FAILURES_COUNT = 3; // 连续失败次数阈值
    
    // 网络状态
    private String mLastNetworkType;
    
    // 当前服务器（用于检测是否需要切换到更优服务器）
    private IMServerListEntity.IMServerEndpoint mCurrentServer;
    
    // 监听器
    private NetworkQualityListener mListener;
    
    // 质量评分改善阈值
    private static final int QUALITY_IMPROVEMENT_THRESHOLD = 20;
    
    // 缓存当前的所有服务器（用于查找最优服务器）
    private IMServerListEntity mAllServers;
    
    // 服务器ID缓存（key为传入的地址，value为serverId，减少遍历次数）
    private final Map<String, String> mServerIdCache = new ConcurrentHashMap<>();
    
    public NetworkQualityDetectorImpl(Context context) {
        mContext = context;
        // 获取检测服务实例（单例模式）
        mDetectionService = NetworkQualityDetectionService.getInstance(context, this);
        mIsDetectionActive = new AtomicBoolean(false);
        mConnectionStartTime = new AtomicLong(0);
        mLastRefreshTime = new AtomicLong(0);
        // The records list is the object returned by the service; initializeServerQualityData
        // clears and refills this same list, so it has to be mutable.
        mServerQualityData = mDetectionService.getServerMetrics(); // 从 Service 获取数据
        
        mConsecutiveHighLatencyCount = 0;
        mConnectionTimeoutCount = 0;
        mConsecutiveFailuresCount = 0;
        mLastLatencyCheck = 0;
        
        // Seeds mLastNetworkType so the first network-change check compares against the type at
        // construction; left null, equals would fail and the first check would always report a
        // change.
        initializeNetworkState();
    }
    
    // ==================== 公开方法 ====================
    
    @Override
    public void startDetection(IMServerListEntity serverList) {
        // Each early return leaves the previous mAllServers, records, cache and active flag as
        // they were.
        String tag = StringDecoder.decode("").intern();
        // 输入验证
        if (serverList == null || serverList.getImServers() == null || serverList.getImServers().isEmpty()) {
            Logger.h(tag, StringDecoder.decode("").intern());
            return;
        }
        
        // 按协议过滤服务器
        List<IMServerListEntity.IMServerEndpoint> filteredServers = new ArrayList<>();
        // Only non-null servers whose protocol list contains the required protocol are kept; the
        // rest never get quality records or id mappings.
        for (IMServerListEntity.IMServerEndpoint server : serverList.getImServers()) {
            if (server != null && server.getProtocols() != null 
                    && server.getProtocols().contains(StringDecoder.decode("").intern())) {
                filteredServers.add(server);
            }
        }
        
        // 检查过滤后是否为空
        if (filteredServers.isEmpty()) {
            Logger.h(tag, StringDecoder.decode("").intern());
            return;
        }
        
        // 创建过滤后的服务器列表
        IMServerListEntity filteredServerList = new IMServerListEntity();
        // Only the server list is set on the new entity; nothing else from the incoming entity is
        // carried over.
        filteredServerList.setImServers(filteredServers);
        
        // 使用过滤后的服务器列表
        mAllServers = filteredServerList;
        // 清空服务器ID缓存（新的服务器列表，需要重新解析）
        clearServerIdCache();
        // Order matters: mAllServers is replaced before this rebuild, which reads it, and the id
        // cache was cleared just before because its entries resolved against the previous list.
        initializeServerQualityData();
        mIsDetectionActive.set(true);
        // Both timestamps restart here, so the 2-hour and 30-minute windows begin again with every
        // new list.
        mConnectionStartTime.set(System.currentTimeMillis());
        mLastRefreshTime.set(System.currentTimeMillis());
        
        // 启动独立的检测 Service（传递过滤后的服务器列表）
        mDetectionService.startDetection(filteredServerList);
        
        Logger.c(tag, StringDecoder.decode("").intern() + filteredServers.size());
    }
    
    @Override
    public void stopDetection() {
        // From here every gated query answers false or null; records, mAllServers and the id cache
        // stay until the next startDetection replaces them.
        mIsDetectionActive.set(false);
        
        // 停止独立的检测 Service
        mDetectionService.stopDetection();
        
        // The counters are cleared, while mLastLatencyCheck, mLastNetworkType and both timestamps
        // keep their values.
        mConsecutiveHighLatencyCount = 0;
        mConnectionTimeoutCount = 0;
        mConsecutiveFailuresCount = 0;
        // 清除当前服务器引用
        mCurrentServer = null;
        Logger.c(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
    }
    
    @Override
    public boolean shouldRefreshIMServerList() {
        // The five checks run in this order and the first true ends the call. Several of them
        // change state (timestamps, counters, mLastNetworkType, mLastLatencyCheck), so checks
        // after the one that fired are not run and their state is not advanced on that call;
        // reordering changes which side effects happen.
        if (!mIsDetectionActive.get()) {
            return false;
        }
        
        // 检查各种刷新条件
        boolean refreshByTime = shouldRefreshByTime();
        String tag = StringDecoder.decode("").intern();
        if (refreshByTime) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return true;
        }
        
        // This also stores the new network type, so one change is reported once; it is only
        // reached when the time check returned false.
        if (shouldRefreshByNetworkChange()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return true;
        }
        
        if (shouldRefreshByQualityDegradation()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return true;
        }
        
        if (shouldRefreshByServerStatus()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return true;
        }
        
        if (shouldRefreshByRuntimeQuality()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return true;
        }
        
        return false;
    }
    
    @Override
    public boolean shouldRefreshNavigationNodes() {
        // Same gating and first-true-wins order as the server-list check, with its own set of
        // conditions.
        if (!mIsDetectionActive.get()) {
            return false;
        }
        
        boolean allUnreachable = shouldRefreshByAllServersUnreachable();
        String tag = StringDecoder.decode("").intern();
        if (allUnreachable) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return true;
        }
        
        if (shouldRefreshByManualTrigger()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return true;
        }
        
        if (shouldRefreshByAppStateChange()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return true;
        }
        
        if (shouldRefreshByAllServersDegraded()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return true;
        }
        
        return false;
    }
    
    @Override
    public void setDetectionListener(NetworkQualityListener listener) {
        // The local copy is what checkAndTriggerRefreshIfNeeded notifies; the service receives the
        // same listener for its own events.
        mListener = listener;
        // 同时设置到 Service
        mDetectionService.setDetectionListener(listener);
    }
    
    @Override
    public boolean hasAvailableResults() {
        // 检查检测是否活跃
        if (!mIsDetectionActive.get()) {
            // True only when active and at least one record is connected; an empty record list
            // gives false.
            return false;
        }
        
        // 检查是否有质量数据
        if (mServerQualityData.isEmpty()) {
            return false;
        }
        
        // 检查是否至少有一个服务器可达
        for (ServerQualityData data : mServerQualityData) {
            if (data.isConnected()) {
                return true;
            }
        }
        
        return false;
    }
    
    public String getNetworkQualityStatistics() {
        // 从 Service 获取统计信息
        return mDetectionService.getNetworkQualityStatistics();
    }
    
    
    /**
     * 清除服务器ID缓存
     */
    private void clearServerIdCache() {
        mServerIdCache.clear();
        Logger.c(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
    }
    
    @Override
    public IMServerListEntity.IMServerEndpoint getBestAvailableServer() {
        String tag = StringDecoder.decode("").intern();
        // mAllServers is required here because the chosen record is mapped back to an endpoint
        // from that list.
        if (!mIsDetectionActive.get() || mAllServers == null) {
            Logger.e(tag, StringDecoder.decode("").intern());
            return null;
        }
        
        // 从内部管理的 mServerQualityData 中查找质量最优服务器
        // 而不是从 Service 中获取
        if (mServerQualityData.isEmpty()) {
            Logger.e(tag, StringDecoder.decode("").intern());
            return null;
        }
        
        // 遍历所有服务器质量数据，找到质量最优的服务器
        ServerQualityData best = null;
        // Starting at -1 lets the first connected record win whatever its score, and
        // Long.MAX_VALUE makes any real latency win a tie.
        int bestScore = -1;
        long bestLatency = Long.MAX_VALUE;
        
        for (ServerQualityData data : mServerQualityData) {
            // 跳过未连接的服务器
            if (!data.isConnected()) {
                continue;
            }
            
            // Highest score wins, ties go to lower latency: A 80/300 ms and B 80/200 ms give B;
            // adding C 85/900 ms gives C. Disconnected records never compete.
            int score = data.calculateQualityScore();
            long latency = data.getLatency();
            
            // 选择质量评分最高的服务器
            // 如果评分相同，选择延迟更低的
            if (score > bestScore || (score == bestScore && latency < bestLatency)) {
                best = data;
                bestScore = score;
                bestLatency = latency;
            }
        }
        
        // 如果找到了最优服务器，从 mAllServers 中获取对应的服务器端点
        String resultServerId = null;
        if (best != null) {
            resultServerId = best.getServerId();
            // If the winning record's id is not in mAllServers the method returns null; it does
            // not fall back to the next-best record.
            IMServerListEntity.IMServerEndpoint result = findServerById(resultServerId);
            if (result != null) {
                Logger.e(tag, StringDecoder.decode("").intern()
                    + result.getServerId() + StringDecoder.decode("").intern() + bestScore + StringDecoder.decode("").intern() + bestLatency + StringDecoder.decode("").intern());
                return result;
            }
        }
        
        Logger.e(tag, StringDecoder.decode("").intern());
        return null;
    }
    
    @Override
    public ServerQualityData getBestAvailableQualityData() {
        String tag = StringDecoder.decode("").intern();
        // Same selection rule as getBestAvailableServer, but mAllServers is not needed and the
        // record itself is returned, null when no record is connected.
        if (!mIsDetectionActive.get()) {
            Logger.e(tag, StringDecoder.decode("").intern());
            return null;
        }
        
        if (mServerQualityData.isEmpty()) {
            Logger.e(tag, StringDecoder.decode("").intern());
            return null;
        }
        
        // 遍历所有服务器质量数据，找到质量最优的服务器
        ServerQualityData best = null;
        int bestScore = -1;
        long bestLatency = Long.MAX_VALUE;
        
        for (ServerQualityData data : mServerQualityData) {
            // 跳过未连接的服务器
            if (!data.isConnected()) {
                continue;
            }
            
            int score = data.calculateQualityScore();
            long latency = data.getLatency();
            
            // 选择质量评分最高的服务器
            // 如果评分相同，选择延迟更低的
            if (score > bestScore || (score == bestScore && latency < bestLatency)) {
                best = data;
                bestScore = score;
                bestLatency = latency;
            }
        }
        
        if (best != null) {
            Logger.e(tag, StringDecoder.decode("").intern()
                + best.getServerId() + StringDecoder.decode("").intern() + bestScore + StringDecoder.decode("").intern() + bestLatency + StringDecoder.decode("").intern());
        } else {
            Logger.e(tag, StringDecoder.decode("").intern());
        }
        
        return best;
    }
    
    @Override
    public IMServerListEntity.IMServerEndpoint checkForBetterServer() {
        // The candidate comes from the service's own selection, not from the local scoring in
        // getBestAvailableServer.
        if (!mIsDetectionActive.get() || mAllServers == null) {
            return null;
        }
        
        // 从检测 Service 获取当前质量最优的服务器
        IMServerListEntity.IMServerEndpoint currentBest = mDetectionService.getBestAvailableServer();
        String noSwitchMessage = StringDecoder.decode("").intern();
        String tag = StringDecoder.decode("").intern();
        if (currentBest == null) {
            Logger.c(tag, noSwitchMessage);
            return null;
        }
        
        // 如果当前没有记录的服务器，或者当前服务器不是最优的
        if (mCurrentServer == null) {
            // 初始状态，记录当前服务器
            mCurrentServer = currentBest;
            // The first call after start or stop only records the baseline and reports no switch.
            Logger.c(tag, noSwitchMessage);
            return null;
        }
        
        // 检查当前服务器是否还是最优的
        if (!currentBest.getServerId().equals(mCurrentServer.getServerId())) {
            // 发现更优的服务器，返回并更新记录
            mCurrentServer = currentBest;
            // mCurrentServer is updated before returning, so a given switch is reported once and
            // the next call with the same best returns null; ids are compared with equals, so
            // currentBest must carry a non-null id.
            Logger.c(tag, StringDecoder.decode("").intern() + currentBest.getServerId());
            return currentBest;
        }
        
        // 当前服务器仍然是最优的，无需切换
        Logger.c(tag, noSwitchMessage);
        return null;
    }
    
    @Override
    public void downgradeServer(String serverId, String reason) {
        // The id or address is resolved like every event report; the record is looked up here only
        // to put its current score into the log entry.
        String tag = StringDecoder.decode("").intern();
        // 输入验证
        if (serverId == null || serverId.isEmpty()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return;
        }
        
        // 尝试将 serverId 映射为真实的 serverId（如果 serverId 实际是 pushUrl）
        String actualServerId = findRealServerIdByPushUrl(serverId);
        if (actualServerId == null) {
            Logger.c(tag, StringDecoder.decode("").intern() + serverId);
            return;
        }
        
        ServerQualityData data = findServerQualityData(actualServerId);
        if (data != null) {
            
            Logger.h(tag, StringDecoder.decode("").intern()
                + actualServerId + StringDecoder.decode("").intern()
                + reason + StringDecoder.decode("").intern() + data.calculateQualityScore());
        } else {
            Logger.c(tag, StringDecoder.decode("").intern() + actualServerId);
        }
    }
    
    @Override
    public boolean isServerDowngraded(String serverId) {
        // 输入验证
        if (serverId == null || serverId.isEmpty()) {
            // A decay factor strictly below 0.3 counts as downgraded (0.25 yes, 0.3 no);
            // shouldRefreshByAllServersDegraded uses the same cut-off, so change both together.
            return false;
        }
        
        // 尝试将 serverId 映射为真实的 serverId（如果 serverId 实际是 pushUrl）
        String actualServerId = findRealServerIdByPushUrl(serverId);
        if (actualServerId == null) {
            return false;
        }
        
        // 从内部管理的 mServerQualityData 中查找降级状态
        ServerQualityData data = findServerQualityData(actualServerId);
        if (data != null) {
            // decayFactor < 0.3 表示已降级
            return data.getQualityDecayFactor() < 0.3;
        }
        
        return false;
    }
    
    @Override
    public void markConnectionStart(String serverId) {
        // Shared pattern of the event reports: reject null or empty input, resolve an address to a
        // server id, find the record, forward the event. An id with no record changes nothing.
        String tag = StringDecoder.decode("").intern();
        // 输入验证
        if (serverId == null || serverId.isEmpty()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return;
        }
        
        // 尝试将 serverId 映射为真实的 serverId（如果 serverId 实际是 pushUrl）
        String actualServerId = findRealServerIdByPushUrl(serverId);
        if (actualServerId == null) {
            Logger.c(tag, StringDecoder.decode("").intern() + serverId);
            return;
        }
        
        // 更新内部状态
        ServerQualityData data = findServerQualityData(actualServerId);
        if (data != null) {
            data.markConnectionStart();
            Logger.e(tag, StringDecoder.decode("").intern() + actualServerId + StringDecoder.decode("").intern());
        } else {
            Logger.c(tag, StringDecoder.decode("").intern() + actualServerId);
        }
    }
    
    @Override
    public void reportConnectionDuration(String serverId, long duration) {
        String tag = StringDecoder.decode("").intern();
        // 输入验证
        if (serverId == null || serverId.isEmpty()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return;
        }
        
        // 尝试将 serverId 映射为真实的 serverId（如果 serverId 实际是 pushUrl）
        String actualServerId = findRealServerIdByPushUrl(serverId);
        if (actualServerId == null) {
            Logger.c(tag, StringDecoder.decode("").intern() + serverId);
            return;
        }
        
        // 更新内部状态
        ServerQualityData data = findServerQualityData(actualServerId);
        if (data != null) {
            // The log shows duration / 1000 with integer division, so 2500 becomes 2.
            data.reportConnectionDuration(duration);
            Logger.e(tag, StringDecoder.decode("").intern() + actualServerId
                + StringDecoder.decode("").intern() + (duration / 1000) + StringDecoder.decode("").intern());
        } else {
            Logger.c(tag, StringDecoder.decode("").intern() + actualServerId);
        }
    }
    
    @Override
    public void reportMessageTimeout(String serverId) {
        String tag = StringDecoder.decode("").intern();
        // 输入验证
        if (serverId == null || serverId.isEmpty()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return;
        }
        
        // 尝试将 serverId 映射为真实的 serverId（如果 serverId 实际是 pushUrl）
        String actualServerId = findRealServerIdByPushUrl(serverId);
        if (actualServerId == null) {
            Logger.c(tag, StringDecoder.decode("").intern() + serverId);
            return;
        }
        
        // 更新内部状态
        ServerQualityData data = findServerQualityData(actualServerId);
        if (data != null) {
            // The record is updated before the refresh check so shouldRefreshByRuntimeQuality sees
            // the new count; five or more timeouts on the current server trigger a server-list
            // refresh.
            data.reportMessageTimeout();
            Logger.e(tag, StringDecoder.decode("").intern() + actualServerId + StringDecoder.decode("").intern());
            
            // 检查是否需要触发网络质量检测
            checkAndTriggerRefreshIfNeeded();
        } else {
            Logger.c(tag, StringDecoder.decode("").intern() + actualServerId);
        }
    }
    
    @Override
    public void recordAuthFailure(String serverId) {
        String tag = StringDecoder.decode("").intern();
        // 输入验证
        if (serverId == null || serverId.isEmpty()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return;
        }
        
        // 尝试将 serverId 映射为真实的 serverId（如果 serverId 实际是 pushUrl）
        String actualServerId = findRealServerIdByPushUrl(serverId);
        if (actualServerId == null) {
            Logger.c(tag, StringDecoder.decode("").intern() + serverId);
            return;
        }
        
        // 更新内部状态
        ServerQualityData data = findServerQualityData(actualServerId);
        if (data != null) {
            // No refresh check follows an auth failure; the count is read back through
            // getAuthFailureCount.
            data.recordAuthFailure();
            Logger.e(tag, StringDecoder.decode("").intern() + actualServerId + StringDecoder.decode("").intern());
        } else {
            Logger.c(tag, StringDecoder.decode("").intern() + actualServerId);
        }
    }
    
    @Override
    public int getAuthFailureCount(String serverId) {
        // 输入验证
        if (serverId == null || serverId.isEmpty()) {
            // 0 is returned for empty input, an unresolved id or a missing record alike, so
            // callers cannot tell these apart from a real zero.
            return 0;
        }
        
        // 尝试将 serverId 映射为真实的 serverId（如果 serverId 实际是 pushUrl）
        String actualServerId = findRealServerIdByPushUrl(serverId);
        if (actualServerId == null) {
            return 0;
        }
        
        // 从内部管理的 mServerQualityData 中查找鉴权失败次数
        ServerQualityData data = findServerQualityData(actualServerId);
        if (data != null) {
            return data.getAuthFailureCount();
        }
        
        return 0;
    }
    
    @Override
    public void tryRecoverServer(String serverId) {
        String tag = StringDecoder.decode("").intern();
        // 输入验证
        if (serverId == null || serverId.isEmpty()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return;
        }
        
        // 尝试将 serverId 映射为真实的 serverId（如果 serverId 实际是 pushUrl）
        String actualServerId = findRealServerIdByPushUrl(serverId);
        if (actualServerId == null) {
            Logger.c(tag, StringDecoder.decode("").intern() + serverId);
            return;
        }
        
        // 从内部管理的 mServerQualityData 中调用服务器恢复方法
        ServerQualityData data = findServerQualityData(actualServerId);
        if (data != null) {
            // 重置运行时质量
            data.resetRuntimeQuality();
            Logger.o(tag, StringDecoder.decode("").intern() + actualServerId);
        } else {
            Logger.c(tag, StringDecoder.decode("").intern() + actualServerId);
        }
    }
    
    @Override
    public void reportRuntimeDisconnect(String serverId, String reason) {
        String tag = StringDecoder.decode("").intern();
        // 输入验证
        if (serverId == null || serverId.isEmpty()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return;
        }
        
        // 尝试将 serverId 映射为真实的 serverId（如果 serverId 实际是 pushUrl）
        String actualServerId = findRealServerIdByPushUrl(serverId);
        if (actualServerId == null) {
            Logger.c(tag, StringDecoder.decode("").intern() + serverId);
            return;
        }
        
        // 从内部管理的 mServerQualityData 中查找服务器质量数据并调用方法
        ServerQualityData data = findServerQualityData(actualServerId);
        if (data != null) {
            // Three or more runtime disconnects on the current server make
            // shouldRefreshByRuntimeQuality fire during the check that follows.
            data.reportRuntimeDisconnect(reason);
            Logger.e(tag, StringDecoder.decode("").intern() + actualServerId + StringDecoder.decode("").intern() + reason);
            
            // 检查是否需要触发网络质量检测
            checkAndTriggerRefreshIfNeeded();
        } else {
            Logger.c(tag, StringDecoder.decode("").intern() + actualServerId);
        }
    }
    
    @Override
    public void reportRuntimeException(String serverId, Throwable throwable) {
        String tag = StringDecoder.decode("").intern();
        // 输入验证
        if (serverId == null || serverId.isEmpty()) {
            Logger.c(tag, StringDecoder.decode("").intern());
            return;
        }
        
        // 尝试将 serverId 映射为真实的 serverId（如果 serverId 实际是 pushUrl）
        String actualServerId = findRealServerIdByPushUrl(serverId);
        if (actualServerId == null) {
            Logger.c(tag, StringDecoder.decode("").intern() + serverId);
            return;
        }
        
        // 从内部管理的 mServerQualityData 中查找服务器质量数据并调用方法
        ServerQualityData data = findServerQualityData(actualServerId);
        if (data != null) {
            // throwable may be null; the log then uses a fixed text instead of a message.
            data.reportRuntimeException(throwable);
            Logger.e(tag, StringDecoder.decode("").intern() + actualServerId
                + StringDecoder.decode("").intern() + (throwable != null ? throwable.getMessage() : StringDecoder.decode("").intern()));
            
            // 检查是否需要触发网络质量检测
            checkAndTriggerRefreshIfNeeded();
        } else {
            Logger.c(tag, StringDecoder.decode("").intern() + actualServerId);
        }
    }
    
    // ==================== 生命周期管理 ====================
    
    public void pauseDetection() {
        // Only the service is paused; mIsDetectionActive stays true, so local queries and refresh
        // checks keep answering.
        Logger.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
        // 暂停独立的检测 Service
        mDetectionService.pauseDetection();
    }
    
    public void resumeDetection() {
        Logger.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
        // 恢复独立的检测 Service
        mDetectionService.resumeDetection();
    }
    
    // ==================== 检测条件判断 ====================
    
    /**
     * 按时间刷新条件
     */
    private boolean shouldRefreshByTime() {
        // Both tests are skipped while their timestamp is 0, which only holds before the first
        // startDetection.
        long currentTime = System.currentTimeMillis();
        
        // 检查最大连接时间（2小时）
        if (mConnectionStartTime.get() > 0 && 
            (currentTime - mConnectionStartTime.get()) > MAX_CONNECTION_DURATION) {
            // Once the connection is older than 2 hours this returns true on every call, because
            // nothing here resets the start time; only a new startDetection does.
            return true;
        }
        
        // 定期刷新检查（每30分钟）
        if (mLastRefreshTime.get() > 0 && 
            (currentTime - mLastRefreshTime.get()) > PERIODIC_REFRESH_INTERVAL) {
            // Example: started at 0, at 31 minutes this fires and stores 31 minutes, so the next
            // periodic trigger comes after 61 minutes.
            mLastRefreshTime.set(currentTime);
            return true;
        }
        
        return false;
    }
    
    /**
     * 按网络状态变化刷新条件
     */
    private boolean shouldRefreshByNetworkChange() {
        // When no active network is found or the lookup throws, a fixed fallback name is returned,
        // so going offline counts as a change of type.
        String currentNetworkType = getCurrentNetworkType();
        if (!currentNetworkType.equals(mLastNetworkType)) {
            mLastNetworkType = currentNetworkType;
            return true;
        }
        return false;
    }
    
    /**
     * 按质量恶化刷新条件
     * 检测质量评分是否连续低于阈值，以及延迟增幅是否超过1秒
     */
    private boolean shouldRefreshByQualityDegradation() {
        // 检查质量评分
        int currentScore = getCurrentServerQualityScore();
        // Each call with a score under 70 adds one; the fifth consecutive one fires and restarts
        // the count, and any call at or above 70 resets it. With no current server the score is 0,
        // so every fifth call fires.
        if (currentScore < QUALITY_SCORE_THRESHOLD) {
            mConsecutiveHighLatencyCount++;
            if (mConsecutiveHighLatencyCount >= CONSECUTIVE_HIGH_LATENCY_COUNT) {
                mConsecutiveHighLatencyCount = 0;
                return true;
            }
        } else {
            mConsecutiveHighLatencyCount = 0;
        }
        
        // 检查延迟增幅
        long currentLatency = getCurrentServerLatency();
        // Example: baseline 200 ms, now 1300 ms, rise 1100 > 1000, so it fires. The baseline is
        // not updated on that path, so the next call still compares against 200 ms.
        if (mLastLatencyCheck > 0 && (currentLatency - mLastLatencyCheck) > LATENCY_SPIKE_THRESHOLD) {
            return true;
        }
        mLastLatencyCheck = currentLatency;
        
        return false;
    }
    
    /**
     * 按服务器状态刷新条件
     * 连接超时或连续失败次数达到阈值时刷新
     */
    private boolean shouldRefreshByServerStatus() {
        // 检查连接超时
        if (mConnectionTimeoutCount >= CONNECTION_TIMEOUT_COUNT) {
            // Timeouts are tested first; if both counters are at threshold, the failure counter
            // fires on the following call.
            mConnectionTimeoutCount = 0;
            return true;
        }
        
        // 检查连续失败次数
        if (mConsecutiveFailuresCount >= CONSECUTIVE_FAILURES_COUNT) {
            mConsecutiveFailuresCount = 0;
            return true;
        }
        
        return false;
    }
    
    /**
     * 按节点不可达刷新条件
     */
    private boolean shouldRefreshByAllServersUnreachable() {
        List<IMServerListEntity.IMServerEndpoint> activeServers = getAvailableServers();
        // No list or no active servers means nothing to judge, so false.
        if (activeServers.isEmpty()) {
            return false;
        }
        
        // 检查是否所有活跃服务器都不可达（只统计有质量数据且未连接的服务器）
        int unreachableCount = 0;
        for (IMServerListEntity.IMServerEndpoint server : activeServers) {
            ServerQualityData data = findServerQualityData(server.getServerId());
            // Servers without a record are not counted, so a single active server lacking a record
            // keeps this false.
            if (data != null && !data.isConnected()) {
                unreachableCount++;
            }
        }
        
        // Only true when every active server has a record that is not connected.
        if (unreachableCount >= activeServers.size()) {
            Logger.h(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            return true;
        }
        
        return false;
    }
    
    /**
     * 手动触发刷新条件
     */
    private boolean shouldRefreshByManualTrigger() {
        // 手动触发通常由用户操作或系统事件触发
        // 暂时返回false
        return false;
    }
    
    /**
     * 按应用状态变化刷新条件
     */
    private boolean shouldRefreshByAppStateChange() {
        // 应用状态变化（前台/后台）通常由系统生命周期事件触发
        // 暂时返回false
        return false;
    }
    
    /**
     * 按所有节点质量很差刷新条件
     */
    private boolean shouldRefreshByAllServersDegraded() {
        if (mServerQualityData.isEmpty()) {
            return false;
        }
        
        // 检查是否所有服务器的降级因子都较小
        int totalConnectedServers = 0;
        int allDegradedCount = 0;
        
        // Every record is counted, connected or not, despite the variable name; the result is true
        // only when all decay factors are below 0.3.
        for (ServerQualityData data : mServerQualityData) {
            totalConnectedServers++;
            
            // 降级因子 < 0.3 表示质量很差
            if (data.getQualityDecayFactor() < 0.3) {
                allDegradedCount++;
            }
        }
        
        // 所有服务器的降级因子都较小（< 0.3），说明所有服务器质量都很差
        if (totalConnectedServers > 0 && allDegradedCount >= totalConnectedServers) {
            Logger.h(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            return true;
        }
        
        return false;
    }
    
    /**
     * 按服务器实时质量恶化刷新条件
     * 当连接服务器后出现异常情况时，需要进行网络质量检查
     * 1. 整体服务器质量度过低
     * 2. 当前使用服务器出现故障情况
     */
    private boolean shouldRefreshByRuntimeQuality() {
        if (mServerQualityData.isEmpty()) {
            return false;
        }
        
        // 检查1: 整体服务器质量度是否过低
        // 如果所有已连接服务器的质量评分都比较低，需要进行网络质量检查
        int totalConnectedServers = 0;
        int lowQualityServers = 0;
        // First pass: connected records only. Example: scores 40 and 45 give 2 of 2 low, so it
        // fires; 40 and 60 do not.
        final int LOW_QUALITY_THRESHOLD = 50; // 质量评分低于50认为是低质量
        
        for (ServerQualityData data : mServerQualityData) {
            // 只检查已连接的服务器
            if (!data.isConnected()) {
                continue;
            }
            
            totalConnectedServers++;
            int score = data.calculateQualityScore();
            
            if (score < LOW_QUALITY_THRESHOLD) {
                lowQualityServers++;
            }
        }
        
        String tag = StringDecoder.decode("").intern();
        // 如果所有已连接的服务器的质量评分都很低，需要进行网络质量检查
        if (totalConnectedServers > 0 && lowQualityServers >= totalConnectedServers) {
            Logger.h(tag, StringDecoder.decode("").intern());
            return true;
        }
        
        // 另一种检查方式：已连接服务器中降级因子很低的比例
        int totalServersWithData = 0;
        // Second pass uses 70% with a cut-off of 0.5: with 3 connected, 0.7 × 3 = 2.1, so all 3
        // must be below 0.5; with 10 connected, 7 suffice.
        int allDegradedCount = 0;
        final double DEGRADED_FACTOR_THRESHOLD = 0.5; // 降级因子低于0.5认为质量很差
        
        for (ServerQualityData data : mServerQualityData) {
            if (!data.isConnected()) {
                continue;
            }
            
            totalServersWithData++;
            if (data.getQualityDecayFactor() < DEGRADED_FACTOR_THRESHOLD) {
                allDegradedCount++;
            }
        }
        
        // 如果至少70%已连接服务器的降级因子都很低（< 0.5），说明整体质量度过低
        if (totalServersWithData > 0 && allDegradedCount >= totalServersWithData * 0.7) {
            Logger.h(tag, String.format(StringDecoder.decode("").intern(),
                allDegradedCount * 100.0 / totalServersWithData));
            return true;
        }
        
        // 检查2: 当前使用服务器是否出现故障
        if (mCurrentServer != null) {
            // Only the server recorded in mCurrentServer is checked here, and that field is set
            // only by checkForBetterServer and cleared by stopDetection.
            ServerQualityData currentData = findServerQualityData(mCurrentServer.getServerId());
            if (currentData != null) {
                String suffix = StringDecoder.decode("").intern();
                // 检查运行时断开连接次数
                if (currentData.getRuntimeDisconnectCount() >= 3) {
                    Logger.h(tag, StringDecoder.decode("").intern() 
                        + currentData.getRuntimeDisconnectCount() + suffix);
                    return true;
                }
                
                // 检查消息超时次数
                if (currentData.getMessageTimeoutCount() >= 5) {
                    Logger.h(tag, StringDecoder.decode("").intern() 
                        + currentData.getMessageTimeoutCount() + suffix);
                    return true;
                }
            }
        }
        
        return false;
    }
    
    // ==================== 状态更新方法 ====================
    
    /**
     * 记录连接超时
     */
    public void recordConnectionTimeout() {
        // Read by shouldRefreshByServerStatus; three timeouts without a success in between trigger
        // a list refresh.
        mConnectionTimeoutCount++;
        String message = StringDecoder.decode("").intern() + mConnectionTimeoutCount;
        Logger.c(StringDecoder.decode("").intern(), message);
    }
    
    /**
     * 记录连接失败
     */
    public void recordConnectionFailure() {
        // Three failures without a success in between trigger a list refresh through
        // shouldRefreshByServerStatus.
        mConsecutiveFailuresCount++;
        String message = StringDecoder.decode("").intern() + mConsecutiveFailuresCount;
        Logger.c(StringDecoder.decode("").intern(), message);
    }
    
    /**
     * 记录连接成功
     */
    public void recordConnectionSuccess() {
        // Clears both counters feeding shouldRefreshByServerStatus, so a success interrupts any
        // run of failures or timeouts.
        mConsecutiveFailuresCount = 0;
        mConnectionTimeoutCount = 0;
        Logger.c(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
    }
    
    // ==================== 辅助方法 ====================
    
    /**
     * 根据serverId从内部列表中查找服务器质量数据
     */
    private ServerQualityData findServerQualityData(String serverId) {
        // Linear scan returning the first record with an equal id; equals is called on each record
        // id, so those ids must be non-null.
        for (ServerQualityData data : mServerQualityData) {
            if (data.getServerId().equals(serverId)) {
                return data;
            }
        }
        return null;
    }
    
    /**
     * 根据serverId从内部列表中查找服务器
     */
    private IMServerListEntity.IMServerEndpoint findServerById(String serverId) {
        if (mAllServers == null || mAllServers.getImServers() == null) {
            return null;
        }
        for (IMServerListEntity.IMServerEndpoint server : mAllServers.getImServers()) {
            // Null entries are skipped; equals is called on each endpoint id, so endpoint ids must
            // be non-null.
            if (server != null && server.getServerId().equals(serverId)) {
                return server;
            }
        }
        return null;
    }
    
    /**
     * Returns the active network's type name, or the fixed fallback when the manager or active
     * info is missing or the lookup throws.
     */
    private String getCurrentNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(StringDecoder.decode("").intern());
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.getTypeName();
                }
            }
        } catch (Exception e) {
            String message = StringDecoder.decode("").intern() + e;
            Logger.h(StringDecoder.decode("").intern(), message);
        }
        return StringDecoder.decode("").intern();
    }
    
    private void initializeNetworkState() {
        mLastNetworkType = getCurrentNetworkType();
    }
    
    /**
     * Clears and rebuilds the records from mAllServers: null and inactive servers are skipped, so
     * each active server gets one fresh record and earlier measurements are discarded.
     */
    private void initializeServerQualityData() {
        mServerQualityData.clear();
        
        if (mAllServers != null && mAllServers.getImServers() != null) {
            for (IMServerListEntity.IMServerEndpoint server : mAllServers.getImServers()) {
                if (server == null) continue;
                if (!server.isActive()) {
                    continue;
                }
                
                ServerQualityData data = new ServerQualityData(server);
                
                mServerQualityData.add(data);
            }
        }
        
        String message = StringDecoder.decode("").intern() + mServerQualityData.size() + StringDecoder.decode("").intern();
        Logger.e(StringDecoder.decode("").intern(), message);
    }
    
    /**
     * Builds a new list on every call, empty when no server list is set; only servers reporting
     * isActive are included.
     */
    private List<IMServerListEntity.IMServerEndpoint> getAvailableServers() {
        List<IMServerListEntity.IMServerEndpoint> availableServers = new ArrayList<>();
        
        if (mAllServers == null || mAllServers.getImServers() == null) {
            return availableServers;
        }
        
        for (IMServerListEntity.IMServerEndpoint server : mAllServers.getImServers()) {
            if (server.isActive()) {
                availableServers.add(server);
            }
        }
        
        return availableServers;
    }
    
    /**
     * 0 when there is no current server; when the current server has no record, such as an
     * inactive one skipped at init, the base score from its weight and load is used instead.
     */
    private int getCurrentServerQualityScore() {
        if (mCurrentServer == null) {
            return 0;
        }
        
        ServerQualityData data = findServerQualityData(mCurrentServer.getServerId());
        if (data != null) {
            return data.calculateQualityScore();
        }
        
        return calculateBaseQualityScore(mCurrentServer);
    }
    
    /**
     * 0 without a current server, else the record's latency, falling back to the endpoint's own
     * reported latency.
     */
    private long getCurrentServerLatency() {
        if (mCurrentServer == null) {
            return 0;
        }
        
        ServerQualityData data = findServerQualityData(mCurrentServer.getServerId());
        if (data != null) {
            return data.getLatency();
        }
        
        return mCurrentServer.getLatency();
    }
    
    /**
     * A server-list refresh takes precedence: when it is requested the navigation check is not run
     * at all. Both decisions still advance their checks' state when no listener is set.
     */
    private void checkAndTriggerRefreshIfNeeded() {
        if (!mIsDetectionActive.get()) {
            return;
        }
        
        boolean refreshServerList = shouldRefreshIMServerList();
        String tag = StringDecoder.decode("").intern();
        if (refreshServerList) {
            Logger.h(tag, StringDecoder.decode("").intern());
            if (mListener != null) {
                mListener.onNeedRefreshIMServerList();
            }
            return;
        }
        
        if (shouldRefreshNavigationNodes()) {
            Logger.h(tag, StringDecoder.decode("").intern());
            if (mListener != null) {
                mListener.onNeedRefreshNavigationNodes();
            }
        }
    }
    
    
    /**
     * Weight 90 gives 50 + 40 / 2 = 70; weight 49 gives 50 + (-1 / 2) = 50, since int division
     * truncates toward zero; weight 300 gives 175, clamped to 100.
     */
    private int calculateBaseQualityScore(IMServerListEntity.IMServerEndpoint server) {
        int baseScore = 50 + (server.getWeight() - 50) / 2;
        if (server.getLoad() > 0) {
            // Load 35 costs 35 / 10 = 3 points, so weight 90 with load 35 scores 67; the floor at
            // 0 keeps heavy loads from going negative.
            int loadPenalty = server.getLoad() / 10;
            baseScore = Math.max(0, baseScore - loadPenalty);
        }
        return Math.max(0, Math.min(100, baseScore));
    }
    
    /**
     * 根据传入的地址（tcpUrl、ip:port 或 ip）查找真实的 serverId
     * 输入为空时返回 null，找不到匹配时原样返回输入
     */
    private String findRealServerIdByPushUrl(String serverId) {
        // Never returns null for non-empty input; unmatched input comes back unchanged, so a
        // genuine server id passes straight through.
        String tag = StringDecoder.decode("").intern();
        if (serverId == null || serverId.isEmpty()) {
            return null;
        }
        
        // 检查缓存
        String cachedServerId = mServerIdCache.get(serverId);
        if (cachedServerId != null) {
            return cachedServerId;
        }
        
        // 尝试作为 pushUrl 或 tcpUrl 查找
        try {
            if (mAllServers != null && mAllServers.getImServers() != null) {
                // Servers are tried in list order and, for each, tcpUrl, then ip plus separator
                // plus port, then ip alone; the first server matching any test wins.
                for (IMServerListEntity.IMServerEndpoint server : mAllServers.getImServers()) {
                    if (server != null) {
                        // 检查输入是否包含 tcpUrl
                        String tcpUrl = server.getTcpUrl();
                        // Matching is by substring of the input, so an input that wraps the tcpUrl
                        // inside a longer address still matches.
                        if (tcpUrl != null && serverId.contains(tcpUrl)) {
                            String foundServerId = server.getServerId();
                            // 缓存结果
                            mServerIdCache.put(serverId, foundServerId);
                            return foundServerId;
                        }
                        // 检查 ip:port 是否匹配
                        String ipPort = server.getIp() + StringDecoder.decode("").intern() + server.getPort();
                        // The ip and port are joined with a separator before the substring test,
                        // so a matching ip with a different port fails this test and falls through
                        // to the ip-only test.
                        if (serverId.contains(ipPort)) {
                            String foundServerId = server.getServerId();
                            mServerIdCache.put(serverId, foundServerId);
                            return foundServerId;
                        }
                        // 检查 IP 是否匹配
                        if (serverId.contains(server.getIp())) {
                            // The ip-only test is the broadest: any input containing this server's
                            // ip text maps to it, even when the port differs.
                            String foundServerId = server.getServerId();
                            mServerIdCache.put(serverId, foundServerId);
                            return foundServerId;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the scan, and the input is returned unchanged below.
            Logger.c(tag, StringDecoder.decode("").intern() + e);
        }
        
        // 找不到匹配，原样返回
        Logger.c(tag, StringDecoder.decode("").intern() + serverId);
        // Unmatched inputs are not cached, so each later call with the same input scans the list
        // again.
        return serverId;
    }
    
    /**
     * 获取调试信息
     */
    private String getInternalNetworkQualityStatistics() {
        if (!mIsDetectionActive.get()) {
            return StringDecoder.decode("").intern();
        }
        
        String prefix = StringDecoder.decode("").intern() + StringDecoder.decode("").intern()
            + (mCurrentServer != null ? mCurrentServer.getServerId() : StringDecoder.decode("").intern());
        String separator = StringDecoder.decode("").intern();
        // The active flag implies startDetection set the start time, so this is time since that
        // call, shown in whole seconds.
        long connectionDuration = System.currentTimeMillis() - mConnectionStartTime.get();
        
        return prefix + separator +
               StringDecoder.decode("").intern() + (connectionDuration / 1000) + StringDecoder.decode("").intern() +
               StringDecoder.decode("").intern() + mConsecutiveHighLatencyCount + separator +
               StringDecoder.decode("").intern() + mConnectionTimeoutCount + separator +
               StringDecoder.decode("").intern() + mConsecutiveFailuresCount + separator +
               StringDecoder.decode("").intern() + mLastNetworkType + separator;
    }
    
    // ==================== 手动触发接口（用于测试或特殊场景）====================
    
    /**
     * 手动触发网络质量检测
     */
    public void triggerManualRefresh() {
        String message = StringDecoder.decode("").intern();
        String tag = StringDecoder.decode("").intern();
        Logger.e(tag, message);
        
        // 检查网络是否可用
        if (!isNetworkAvailable()) {
            // Offline, the service is not asked to probe at all.
            Logger.e(tag, StringDecoder.decode("").intern());
            return;
        }
        
        // 触发独立的 Service 进行检测
        mDetectionService.triggerManualRefresh();
    }
    
    /**
     * 手动触发应用状态变化
     */
    public void triggerAppStateChange() {
        String message = StringDecoder.decode("").intern();
        String tag = StringDecoder.decode("").intern();
        Logger.e(tag, message);
        
        // 检查网络是否可用
        if (!isNetworkAvailable()) {
            // Same availability gate as the manual refresh.
            Logger.e(tag, StringDecoder.decode("").intern());
            return;
        }
        
        // 触发 Service 进行检测
        mDetectionService.triggerAppStateChange();
    }
    
    /**
     * 手动触发网络状态变化
     */
    public void triggerNetworkChange() {
        String message = StringDecoder.decode("").intern();
        String tag = StringDecoder.decode("").intern();
        Logger.e(tag, message);
        
        // 检查网络状态是否真的变化了
        String currentNetworkType = getCurrentNetworkType();
        // Storing the new type means a later shouldRefreshByNetworkChange will not report this
        // same change again; the service is triggered whether or not the type changed.
        if (!currentNetworkType.equals(mLastNetworkType)) {
            mLastNetworkType = currentNetworkType;
            Logger.e(tag, StringDecoder.decode("").intern() + currentNetworkType);
        }
        
        // 触发 Service 进行检测
        mDetectionService.triggerNetworkChange();
    }
    
    // ==================== 当前服务器与质量更新 ====================
    
    /**
     * 手动更新当前服务器（当服务器被切换时调用）
     */
    public void updateCurrentServer(IMServerListEntity.IMServerEndpoint server) {
        // Only forwards to the service; the local mCurrentServer used by the refresh checks is not
        // changed here.
        String message = StringDecoder.decode("").intern() + 
            (server != null ? server.getServerId() : StringDecoder.decode("").intern());
        Logger.e(StringDecoder.decode("").intern(), message);
        
        // 同步更新到 Service
        mDetectionService.updateCurrentServer(server);
    }
    
    /**
     * 更新服务器质量数据
     */
    public void updateServerQuality(String serverId, long latency, boolean isConnected) {
        // Expects an exact server id; unlike the event reports it does not resolve addresses, and
        // an unknown id changes nothing.
        ServerQualityData data = findServerQualityData(serverId);
        if (data != null) {
            data.updateQuality(latency, isConnected);
            String message = StringDecoder.decode("").intern() + serverId + 
                StringDecoder.decode("").intern() + latency + StringDecoder.decode("").intern() + isConnected;
            Logger.e(StringDecoder.decode("").intern(), message);
        }
    }
    
    /**
     * 检查网络是否可用
     */
    private boolean isNetworkAvailable() {
        // True only when an active network exists and reports connected; a missing manager or a
        // thrown exception gives false.
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(StringDecoder.decode("").intern());
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected();
            }
        } catch (Exception e) {
            String message = StringDecoder.decode("").intern() + e;
            Logger.h(StringDecoder.decode("").intern(), message);
        }
        return false;
    }
}
