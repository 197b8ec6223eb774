package com.dradario.network.quality;

import com.dradario.network.entity.IMServerListEntity;

/**
 * 网络质量检测：对 IM 服务器做周期性探测、记录运行期故障，给出最佳服务器与刷新信号。
 */
public interface NetworkQualityDetector {

    void startDetection(IMServerListEntity serverList);
    void stopDetection();
    boolean shouldRefreshIMServerList();
    boolean shouldRefreshNavigationNodes();
    void setDetectionListener(NetworkQualityListener listener);
    boolean hasAvailableResults();
    IMServerListEntity.IMServerEndpoint getBestAvailableServer();
    ServerQualityData getBestAvailableQualityData();
    IMServerListEntity.IMServerEndpoint checkForBetterServer();
    void downgradeServer(String serverId, String reason);
    boolean isServerDowngraded(String serverId);
    void markConnectionStart(String serverId);
    void reportConnectionDuration(String serverId, long duration);
    void reportMessageTimeout(String serverId);
    void recordAuthFailure(String serverId);
    int getAuthFailureCount(String serverId);
    void tryRecoverServer(String serverId);
    void reportRuntimeDisconnect(String serverId, String reason);
    void reportRuntimeException(String serverId, Throwable throwable);

    /** 检测结果监听：发现更优服务器、需刷新服务器列表或导航节点 */
    interface NetworkQualityListener {
        void onBetterServerFound(IMServerListEntity.IMServerEndpoint betterEndpoint);

        void onNeedRefreshIMServerList();

        void onNeedRefreshNavigationNodes();
    }
}
