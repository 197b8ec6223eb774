/*
 * Caches IM server lists per business name as JSON in a single MMKV store, and fetches fresh lists
 * by racing the supplied AS options when the cache is missing, invalid or bypassed. getServerList
 * delegates to resolveServerList. That method tries loadServerList first, then raceServers. On
 * success it calls saveServerList; on failure it records the error in the caller's
 * ConnectErrorEntity. All storage goes through getMmkv, which opens the store lazily on first use.
 * The shared instance also holds a NetworkQualityDetector, which this class only stores, returns
 * and logs.
 */
package com.dradario.network;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.GsonUtils;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.quality.NetworkQualityDetector;
import com.dradario.network.race.NavigationRaceManager;
import com.dradario.network.race.base.RaceFailure;
import com.drasano.Logger;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class IMServerListManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static IMServerListManager instance;
    /**
     * Stays null until getMmkv opens the store, so read it through getMmkv rather than directly.
     */
    public MMKV mmkv;
    public NetworkQualityDetector qualityDetector;

    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static IMServerListManager getInstance() {
        if (instance == null) {
            synchronized (IMServerListManager.class) {
                if (instance == null) {
                    instance = new IMServerListManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存服务器列表
     *
     * @param hostName       配置数据唯一标识
     * @param serverListData 要保存的服务器列表数据
     */
    public void saveServerList(String hostName, IMServerListEntity serverListData) {
        String logT = H9036c7ab._se_v1("").intern();
        // An empty name or null data is ignored silently: nothing is written and nothing is
        // logged.
        if (TextUtils.isEmpty(hostName) || serverListData == null) {
            return;
        }
        // The cache time is stamped on the caller's own object before serialization, so both the
        // stored JSON and the passed entity carry the moment of saving.
        try {
            // 设置缓存时间戳
            serverListData.setCacheTime(System.currentTimeMillis());
            // 序列化配置数据为JSON字符串
            String key = H9036c7ab._se_v1("").intern() + hostName;
            // The key is the fixed prefix from H9036c7ab._se_v1 followed by hostName.
            // loadServerList and removeCache build it the same way, so all three must stay in
            // step.
            String dataJson = GsonUtils.toJson(serverListData);
            // 使用MMKV存储JSON字符串
            getMmkv().putString(key, dataJson);
            Logger.logDebugRaw(logT, H9036c7ab._se_v1("").intern() + hostName);
        } catch (Exception exception) {
            // Serialization or storage errors are logged and swallowed, so the caller gets no
            // signal that saving failed.
            Logger.logTraceWithTag(logT, H9036c7ab._se_v1("").intern() + hostName + "" + exception);
        }
    }

    /**
     * 清除MMKV中所有服务器列表缓存
     */
    public void clearCache() {
        String logT = H9036c7ab._se_v1("").intern();
        try {
            // clearAll wipes every key in this MMKV store, not only server-list entries, because
            // all entries share the one store opened in getMmkv. clearMemoryCache then drops the
            // in-memory copy.
            getMmkv().clearAll();
            getMmkv().clearMemoryCache();
            Logger.logDebugRaw(logT, H9036c7ab._se_v1("").intern());
        } catch (Exception e) {
            Logger.logTraceWithTag(logT, H9036c7ab._se_v1("").intern() + e);
        }
    }

    /**
     * 移除指定hostname的服务器列表缓存
     *
     * @param hostName 要移除的hostname
     */
    public void removeCache(String hostName) {
        String logT = H9036c7ab._se_v1("").intern();
        // An empty name returns without touching the store.
        if (TextUtils.isEmpty(hostName)) {
            return;
        }
        try {
            String key = H9036c7ab._se_v1("").intern() + hostName;
            getMmkv().remove(key);
            Logger.logDebugRaw(logT, H9036c7ab._se_v1("").intern() + hostName);
        } catch (Exception e) {
            Logger.logTraceWithTag(logT, H9036c7ab._se_v1("").intern() + hostName + H9036c7ab._se_v1("").intern() + e);

        }
    }

    /**
     * 从MMKV中加载服务器列表
     *
     * @param hostName 配置数据唯一标识
     * @return 服务器列表数据，如果不存在或加载失败则返回null
     */
    public IMServerListEntity loadServerList(String hostName) {
        String logT = H9036c7ab._se_v1("").intern();
        if (TextUtils.isEmpty(hostName)) {
            return null;
        }
        try {
            String key = H9036c7ab._se_v1("").intern() + hostName;
            // A missing key yields the empty default, which the next check turns into null.
            String jsonString = getMmkv().getString(key, "");

            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }

            // 反序列化JSON字符串为IMServerListEntity对象
            IMServerListEntity serverListData = GsonUtils.fromJson(jsonString, IMServerListEntity.class);
            // A list that parses but holds no IM servers counts as a miss, so this method never
            // returns an entity with a null or empty server list.
            if (serverListData == null || serverListData.getImServers() == null || serverListData.getImServers().isEmpty()) {
                Logger.logDebugRaw(logT, H9036c7ab._se_v1("").intern() + hostName);
                return null;
            }

            Logger.logDebugRaw(logT, H9036c7ab._se_v1("").intern() + hostName);
            return serverListData;
        } catch (Exception exception) {
            Logger.logTraceWithTag(logT, H9036c7ab._se_v1("").intern() + hostName + H9036c7ab._se_v1("").intern() + exception);
            // Malformed JSON or storage errors also give null, which lets resolveServerList fall
            // through to a network fetch.
            return null;
        }
    }

    /**
     * 获取服务器列表
     *
     * @param businessName     业务名，用于区分业务
     * @param asOptions        AS 列表
     * @param source           服务器列表来源
     * @param shouldForceFetch 是否强制重新获取（true时跳过缓存）
     * @return 服务器列表数据
     */
    public IMServerListEntity getServerList(String businessName, List asOptions, String source,
                                            boolean shouldForceFetch, ConnectErrorEntity connectErrorEntity) {
        // Always allows backup servers; call resolveServerList directly to disable them.
        return resolveServerList(businessName, asOptions, source, shouldForceFetch, connectErrorEntity, true);
    }

    /**
     * 解析服务器列表
     *
     * @param businessName     业务名，用于区分业务
     * @param asOptions        AS 列表
     * @param source           服务器列表来源
     * @param shouldForceFetch 是否强制重新获取（true时跳过缓存）
     * @param connectErrorEntity   连接错误实体
     * @param allowBackupServer 是否启用备用服务器
     * @return 服务器列表数据
     */
    public IMServerListEntity resolveServerList(String businessName, List asOptions, String source,
                                                boolean shouldForceFetch, ConnectErrorEntity connectErrorEntity,
                                                boolean allowBackupServer) {
        String logT = H9036c7ab._se_v1("").intern();

        String logInfo = H9036c7ab._se_v1("").intern() + businessName
                + H9036c7ab._se_v1("").intern() + source + H9036c7ab._se_v1("").intern() + shouldForceFetch
                + H9036c7ab._se_v1("").intern() + allowBackupServer;

        Logger.logInfoWithTag(logT, logInfo);
        // 首先检查缓存（除非强制刷新）
        if (!shouldForceFetch) {
            // With shouldForceFetch false, the cached entity is returned only if it loaded with
            // servers and isCacheValid accepts it; otherwise control falls through to the race.
            // With true, the cache is skipped, but a successful fetch still overwrites it.
            IMServerListEntity cacheData = loadServerList(businessName);
            if (cacheData != null && cacheData.isCacheValid()) {
                Logger.logInfoWithTag(logT, H9036c7ab._se_v1("").intern() + businessName);
                return cacheData;
            }
            Logger.logDebugRaw(logT, H9036c7ab._se_v1("").intern() + businessName);
        }

        // 缓存不存在或已过期，访问AS节点获取配置数据
        IMServerListEntity fetchedData = raceServers(businessName, asOptions, source, connectErrorEntity, allowBackupServer);
        // The fresh list replaces the cache entry for businessName, and saving also stamps its
        // cache time.
        if (fetchedData != null) {
            // 保存到缓存
            saveServerList(businessName, fetchedData);
            Logger.logInfoWithTag(logT, H9036c7ab._se_v1("").intern() + businessName);
        } else {
            Logger.logTraceWithTag(logT, H9036c7ab._se_v1("").intern() + businessName);
            // The failure path appends a RaceFailure and sets an initialization error type, so
            // connectErrorEntity must be non-null here even though the success path never touches
            // it. For example, empty asOptions make raceServers return null, which lands here, and
            // null is returned.
            connectErrorEntity.getOssFailure().add(new RaceFailure(logT, new RuntimeException(H9036c7ab._se_v1("").intern())));
            connectErrorEntity.getErrorCodeBuilder().withInitializationErrorType(H9036c7ab._se_v1("").intern());
        }

        return fetchedData;
    }


    /**
     * 通过 NavigationRaceManager 访问 AS 列表，获取服务器列表
     *
     * @param businessName  业务名
     * @param asOptions     AS 列表
     * @param source        服务器列表来源
     * @return 服务器列表数据
     */
    public final IMServerListEntity raceServers(String businessName, List asOptions, String source,
                                                ConnectErrorEntity connectErrorEntity, boolean allowBackupServer) {
        String log = H9036c7ab._se_v1("").intern() + businessName + H9036c7ab._se_v1("").intern()
                + (asOptions != null ? asOptions.size() : 0) + H9036c7ab._se_v1("").intern() + allowBackupServer;
        String logT = H9036c7ab._se_v1("").intern();
        Logger.logDebugRaw(logT, log);
        // Null or empty options return null before any race is built.
        if (asOptions == null || asOptions.isEmpty()) {
            Logger.logTraceWithTag(logT, H9036c7ab._se_v1("").intern());
            return null;
        }
        NavigationRaceManager raceManager =
                new NavigationRaceManager(businessName, source, asOptions, connectErrorEntity, allowBackupServer);
        // A new NavigationRaceManager is created for each call, and its result is returned as is,
        // including null.
        return raceManager.raceForServerList();
    }

    /**
     * 获取或创建MMKV实例（线程安全）
     */
    public final synchronized MMKV getMmkv() {
        // Because the method is synchronized on this instance, concurrent first callers cannot
        // open the store twice. The store id comes from H9036c7ab._se_v1.
        if (mmkv == null) {
            synchronized (MMKV.class) {
                mmkv = MMKV.mmkvWithID(H9036c7ab._se_v1("").intern());
            }
        }
        return mmkv;
    }

    public NetworkQualityDetector getQualityDetector() {
        return qualityDetector;
    }

    public void setQualityDetector(NetworkQualityDetector qualityDetector) {
        // Null is accepted. In that case the log uses a fixed string instead of the detector's
        // class name.
        this.qualityDetector = qualityDetector;
        String message = H9036c7ab._se_v1("").intern()
                + (qualityDetector != null ? qualityDetector.getClass().getSimpleName() : H9036c7ab._se_v1("").intern());
        Logger.logDebugRaw(H9036c7ab._se_v1("").intern(), message);
    }
}
