/*
 * Connects the enterprise IM client for a server key and keeps its configuration current. It
 * builds a connection configuration either from a DNS-1 asynchronous resolution or from
 * ConnectConfigManager, then opens a TCP connection through OIM's connection manager. A
 * TcpConnectListener waits for that connection; on success it fetches the HTTP configuration on
 * the IO pool, merges it into a BootInfo, marks the manager enabled and may start network-quality
 * detection, whose listener can trigger a server-list or navigation-node refresh. The singleton's
 * volatile fields are shared by the calling thread, the IO pool, DNS-1 callbacks and a one-thread
 * scheduler that start() uses to re-request configuration periodically. Results reach the caller
 * through dispatchCallback, which posts to the main thread.
 */
package com.alneno.base.racing.enterprise;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.doo.lat.LatM;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;
import com.dradario.network.ConnectConfigManager;
import com.dradario.network.IMServerListManager;
import com.dradario.network.dns1.Dns1Cache;
import com.dradario.network.dns1.Dns1CancelHandle;
import com.dradario.network.dns1.Dns1Config;
import com.dradario.network.dns1.Dns1Endpoint;
import com.dradario.network.dns1.Dns1ResolveCallback;
import com.dradario.network.dns1.Dns1Selection;
import com.dradario.network.entity.ConnectConfigEntity;
import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.entity.HttpDataEntity;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.dradario.network.entity.RaceTcpResultEntity;
import com.dradario.network.exception.ConnectException;
import com.dradario.network.quality.NetworkQualityDetector;
import com.dradario.network.race.base.RaceFailure;
import com.drasano.Logger;
import com.drasano.RecordHelper;
import com.drasano.code.ErrorCodeBuilder;
import com.owen.im.OIM;
import com.owen.im.internal.listener.ConnectListener;
import com.owen.im.racing.dns.DnsNodeProviderHolder;
import com.alneno.base.R;
import com.alneno.base.helper.TextFilter;
import com.alneno.base.http.api.GetConfigApi;
import com.alneno.base.http.api.GroupActiveConfigurationApi;
import com.alneno.base.http.api.UserRoleAuthorityApi;
import com.alneno.base.oss.UploadManager;
import com.alneno.base.racing.interfaces.RacingCallback;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.LoggerUploadUtil;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 企业级管理器 (Enterprise Manager)
 * 企业级连接管理器：支持动态连接管理、配置动态下发、网络质量检测及线路切换。
 */
public class EnterpriseManagerEX {

    /**
     * Created lazily by getInstance; being volatile lets the double-checked locking there publish
     * a fully constructed object to other threads.
     */
    public static volatile EnterpriseManagerEX instance;
    /**
     * One-thread pool created by start and shut down by stop or by the next start;
     * scheduleConfigRefresh checks isShutdown on it before queuing another run.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Handle of the most recently queued refresh run; each run replaces it when it reschedules
     * itself, and stop cancels it.
     */
    public ScheduledFuture scheduledFuture;

    /**
     * User-facing text chosen by updateErrorMessage from errorCodeBuilder's type code;
     * connectInternal empties it, and it is passed to the callback and to enterprise error
     * reports.
     */
    public String errorMessage = "";

    /**
     * 错误代码构建器
     * 用于构建连接初始化过程中的错误代码信息
     */
    public volatile ErrorCodeBuilder errorCodeBuilder = null;

    /**
     * 忙标志
     * 标记连接或刷新过程是否正在进行中
     */
    public volatile boolean busy = false;

    /**
     * 启用标志
     * 标记企业级连接功能是否已启用
     */
    public volatile boolean enabled = false;

    /**
     * 当前TCP连接监听器
     * 管理TCP连接的生命周期
     */
    public volatile TcpConnectListener currentListener = null;

    /**
     * 监听器序列号
     * 用于标识和管理不同的监听器
     */
    public final AtomicInteger listenerSeq = new AtomicInteger(0);

    /**
     * 当前主机地址
     * 用于记录当前连接的主机
     */
    public volatile String currentHost = null;

    /**
     * HTTP服务器URL列表
     * 用于获取配置信息的HTTP服务器列表
     */
    public volatile List httpUrls = null;

    // ======================== DNS-1 扩展字段 ========================

    /** DNS-1 异步解析取消句柄 */
    public volatile Dns1CancelHandle cancelHandle = null;

    /** DNS-1 是否已成功解析并连接 */
    public volatile boolean dnsResolved = false;

    /** DNS-1 动态节点提供者 */
    public final Dns1NodeProvider dnsNodeProvider = new Dns1NodeProvider();

    /**
     * 当前用户ID
     * 用于判断配置刷新时是否仍为同一用户
     */
    public volatile String userId = null;

    /**
     * 网络质量检测监听器 —— 收到刷新信号时重新获取服务器列表或导航节点
     */
    public final NetworkQualityDetector.NetworkQualityListener networkQualityListener = new NetworkQualityDetector.NetworkQualityListener() {
        // Only logs the better endpoint; no server switch is made here.
        @Override
        public void onBetterServerFound(IMServerListEntity.IMServerEndpoint betterEndpoint) {
            Logger.logDebugRaw(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + betterEndpoint);
        }

        @Override
        public void onNeedRefreshIMServerList() {
            Logger.logDebugRaw(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            // Delegates to refreshIMServerList, which still ignores the signal when disabled,
            // busy, DNS-1 ready or when no account key is stored.
            refreshIMServerList();
        }

        @Override
        public void onNeedRefreshNavigationNodes() {
            Logger.logDebugRaw(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            // Delegates to refreshNavigationNodes, which applies the same guards and evicts the
            // cached config before fetching.
            refreshNavigationNodes();
        }
    };

    /**
     * 获取单例实例
     */
    public static EnterpriseManagerEX getInstance() {
        // The unlocked first check skips the class lock once the instance exists; the second check
        // inside the lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (EnterpriseManagerEX.class) {
                if (instance == null) {
                    instance = new EnterpriseManagerEX();
                }
            }
        }
        return instance;
    }

    /**
     * 替换当前活跃监听器。
     * 旧监听器的状态设为非活跃，并从连接管理器中移除，之后注册新监听器。
     */
    public final void replaceListener(TcpConnectListener newListener) {
        // Reads the field once, so the deactivate and remove pair acts on a single listener even
        // if currentListener is reassigned meanwhile.
        TcpConnectListener old = currentListener;
        if (old != null) {
            // Deactivating first makes any late event on the old listener return early through its
            // active check, so a superseded attempt cannot reset the connection or post a result.
            old.deactivate();
            OIM.getInstance().getConnectionManager()
                    .removeListener(old);
        }
        // The new listener is recorded as current before it is registered with the connection
        // manager.
        currentListener = newListener;
        OIM.getInstance().getConnectionManager()
                .addListener(newListener);
    }

    /**
     * 从配置实体构建BootInfo对象。
     * 如果httpResult为null，则回退到已保存的BootInfo中的现有HTTP配置。
     *
     * @param configEntity 连接配置实体
     * @param httpResult   从HTTP检索到的结果，如果不可用则为null
     * @return 设置好的BootInfo（绝不为null）
     */
    public final BootInfo buildBootInfo(ConnectConfigEntity configEntity, RaceHttpResultEntity httpResult) {
        // Starts from a fresh BootInfo with OSS info cleared and the entity's IM server list; the
        // saved BootInfo may replace this object below.
        BootInfo info = new BootInfo();
        info.setOssInfo(null);
        info.setIMServerListEntity(configEntity.getImServerList());

        // Three cases: a fetched HTTP result is used directly; with none but with an HTTP race
        // result in the entity, the saved BootInfo is reused after its URL fields are overwritten;
        // otherwise the BootInfo has no config info.
        if (httpResult != null) {
            info.setConfigInfo(httpResult);
        } else if (configEntity.getRacHttpResult() != null) {
            // 回退：保留已保存BootInfo中的现有HTTP配置
            BootInfo saved = SpManager.getInstance().getBootInfo();
            if (saved != null && saved.getConfigInfo() != null) {
                saved.getConfigInfo().setUrl(configEntity.getRacHttpResult().getUrl());
                saved.getConfigInfo().setUrlList(configEntity.getRacHttpResult().getUrlList());
                // Replacing info drops the fresh object, so the saved BootInfo keeps its own IM
                // server list and OSS info instead of the values set above; when nothing is saved,
                // the fresh object stays.
                info = saved;
            }
        }

        // TCP address and list are copied only when the entity carries a TCP race result;
        // otherwise the BootInfo keeps whatever TCP values it already had.
        if (configEntity.getRacTcpResult() != null) {
            info.setTcpAddress(configEntity.getRacTcpResult().getUrl());
            info.setTcpList(configEntity.getRacTcpResult().getUrlList());
        }
        // The debug line records the chosen TCP address and whether HTTP config is present.
        String message = StringDecoder._se_v1("").intern() + info.getTcpAddress()
                + StringDecoder._se_v1("").intern() + (info.getConfigInfo() != null);
        Logger.logDebugRaw(StringDecoder._se_v1("").intern(), message);

        return info;
    }

    /**
     * 从 DNS-1 解析结果构建 {@link ConnectConfigEntity}。
     */
    public final ConnectConfigEntity buildConfigFromSelection(Dns1Selection selection) {
        ConnectConfigEntity config = new ConnectConfigEntity();
        // The fresh error entity gives later steps, fetchHttpResult and the listener, a failure
        // list and an error code builder to fill.
        config.setConnectError(new ConnectErrorEntity());

        // 填充 RaceTcpResultEntity —— 用 winner 作为 TCP 目标
        List<String> allTcp = new ArrayList<>();
        // Each payload TCP endpoint is added in payload order as a host:port string; the winner is
        // also set as the primary URL. For example, endpoints a:1 and b:2 with winner b:2 give url
        // b:2 and list [a:1, b:2].
        for (Dns1Endpoint ep : selection.payload.tcp) {
            allTcp.add(ep.toHostPort());
        }
        RaceTcpResultEntity tcpResult = new RaceTcpResultEntity();
        tcpResult.setUrl(selection.winner.toHostPort());
        tcpResult.setUrlList(allTcp);
        config.setRacTcpResult(tcpResult);

        // Leaving the HTTP race result null sends fetchHttpResult down its DNS-1 branch, which
        // fills URLs from getHttpUrls, and makes buildBootInfo skip the saved-BootInfo fallback.
        config.setRacHttpResult(null);

        // 从 selection.payload 读 httpUrls
        config.setHttpUrls(selection.payload.httpUrls);

        // Entities built from DNS-1 selections always get this fixed navigation-mode label.
        config.setNavigationMode(StringDecoder._se_v1("").intern());
        // 透传 DNS-1 解析路径的 source 和 configKey
        config.setSource(String.valueOf(selection.source));
        config.setConfigKey(selection.context.configKey);

        return config;
    }

    /**
     * 重置连接（完整重置，包括停止检测和清除状态）。
     */
    public void resetConnection() {
        // Passing true also disables the manager, clears host and HTTP URLs, stops the scheduler
        // and any DNS-1 resolution through stop, and halts network detection.
        resetConnectionState(true);
    }

    public void resetConnectionState(boolean isStopDetection) {
        // The ConnectConfigManager reset always happens, and the rest of the teardown only when
        // isStopDetection is true; within this class only resetConnection calls this, always with
        // true.
        ConnectConfigManager.getInstance().reset();
        if (isStopDetection) {
            enabled = false;
            currentHost = null;
            httpUrls = null;
            stop();
            ConnectConfigManager.getInstance().stopNetworkDetection();
        }
    }

    /**
     * 清除当前监听器
     */
    public final void clearListener() {
        TcpConnectListener listener = currentListener;
        // Does nothing when there is no current listener; otherwise it deactivates and unregisters
        // the listener the way replaceListener does, and leaves currentListener null.
        if (listener != null) {
            listener.deactivate();
            OIM.getInstance().getConnectionManager()
                    .removeListener(listener);
            currentListener = null;
        }
    }

    /**
     * 停用并从连接管理器中移除指定监听器。
     */
    public final void removeListener(TcpConnectListener listener) {
        // Unlike clearListener, this always acts on the given listener and clears currentListener
        // only when it is that same instance, so removing a stale listener never drops a newer
        // one.
        listener.deactivate();
        OIM.getInstance().getConnectionManager()
                .removeListener(listener);
        if (currentListener == listener) {
            currentListener = null;
        }
    }

    /**
     * 请求配置接口获取HTTP结果，并回填 URL 列表；失败时重置连接并抛出 ConnectException。
     */
    public final RaceHttpResultEntity fetchHttpResult(ConnectConfigEntity configEntity,
                                                      String key) {
        // The label tags every failure recorded below in the entity's TCP failure list, and the
        // data key names the response field that holds the payload.
        String failureLabel = StringDecoder._se_v1("").intern();
        String dataKey = StringDecoder._se_v1("").intern();
        Exception httpError = null;
        RaceHttpResultEntity httpResult = null;
        try {
            // A synchronous POST that returns the raw JSON body; it waits for the network, and
            // callers here reach it only through handleConnected on the IO pool.
            String json = HttpEngine.postResult(
                    ApplicationLifecycle.getInstance(),
                    new GetConfigApi(),
                    new ResponseClass<String>() {
                    });
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                String dataStr = jsonObject.optString(dataKey, "");
                // Two payload shapes: a non-empty string data field that lacks a fixed prefix goes
                // through LatM.dis and is then parsed as RaceHttpResultEntity; any other data is
                // parsed directly into the entity type.
                if (!TextUtils.isEmpty(dataStr) && jsonObject.opt(dataKey) instanceof String && !dataStr.startsWith(StringDecoder._se_v1("").intern())) {
                    HttpDataEntity<String> httpDataEntity = GsonUtils.fromJson(json, new TypeToken<HttpDataEntity<String>>() {
                    }.getType());
                    try {
                        httpResult = GsonUtils.fromJson(LatM.getInstance().dis(Utils.getApp(), httpDataEntity.getData()), RaceHttpResultEntity.class);
                    } catch (Exception e) {
                        // A failed transformation or parse is swallowed, leaving httpResult null
                        // so the null check below records the failure.
                        e.printStackTrace();
                    }
                } else {
                    HttpDataEntity<RaceHttpResultEntity> httpDataEntity = GsonUtils.fromJson(json, new TypeToken<HttpDataEntity<RaceHttpResultEntity>>() {
                    }.getType());
                    httpResult = httpDataEntity.getData();
                }
                // The fetched result's URL fields are overwritten with the entity's existing HTTP
                // race URLs when present, else with the DNS-1 httpUrls, whose first entry becomes
                // the primary URL; e.g. [h1, h2] gives url h1 and list [h1, h2]. With neither
                // source, the server's values stay.
                if (httpResult != null) {
                    RaceHttpResultEntity existing = configEntity.getRacHttpResult();
                    if (existing != null) {
                        // 沿用配置中已有的 HTTP 地址列表
                        httpResult.setUrl(existing.getUrl());
                        httpResult.setUrlList(existing.getUrlList());
                    } else {
                        // DNS-1 场景：使用解析结果中的 httpUrls 填充 url/urlList
                        List<String> mergedHttpUrls = configEntity.getHttpUrls();
                        if (mergedHttpUrls != null && !mergedHttpUrls.isEmpty()) {
                            httpResult.setUrl(mergedHttpUrls.get(0));
                            httpResult.setUrlList(mergedHttpUrls);
                        }
                    }
                }
            }
            // A null body, an empty data field or a failed parse all end up here as a single
            // failure entry.
            if (httpResult == null) {
                httpError = new RuntimeException(StringDecoder._se_v1("").intern());
                configEntity.getConnectError().getTcpFailure().add(new RaceFailure(failureLabel, httpError));
            }
        } catch (Exception e) {
            // Network or JSON errors are recorded with the exception text and do not escape; the
            // shared null check below decides whether to throw.
            e.printStackTrace();
            httpError = new RuntimeException(StringDecoder._se_v1("").intern() + e);
            configEntity.getConnectError().getTcpFailure().add(new RaceFailure(failureLabel, httpError));

        }
        // Any failure tears down the whole connection: a full reset that also disables the manager
        // and stops the scheduler, closing TCP, tagging the error type, then throwing so
        // handleConnected reports it and posts a null BootInfo.
        if (null == httpResult) {
            resetConnection();
            OIM.getInstance().getConnectionManager().close2();
            configEntity.getConnectError().getErrorCodeBuilder().withInitializationErrorType(StringDecoder._se_v1("").intern());
            throw new ConnectException(StringDecoder._se_v1("").intern() + key,
                    configEntity.getConnectError());
        }
        return httpResult;
    }

    /**
     * 根据错误类型更新错误信息
     */
    public final void updateErrorMessage() {
        // Maps groups of error type codes to localized boot error strings; a code outside every
        // group leaves the previous errorMessage unchanged. errorCodeBuilder must be set, as
        // connectInternal and logConnectError do.
        String errorTypeCode = errorCodeBuilder.getErrorTypeCode();
        if (errorTypeCode.equals(StringDecoder._se_v1("").intern())
                || errorTypeCode.equals(StringDecoder._se_v1("").intern())
                || errorTypeCode.equals(StringDecoder._se_v1("").intern())) {
            errorMessage = StringUtils.getString(R.string.boot_oss_error);
        } else if (errorTypeCode.equals(StringDecoder._se_v1("").intern())) {
            errorMessage = StringUtils.getString(R.string.boot_server_id_not_exist);
        } else if (errorTypeCode.equals(StringDecoder._se_v1("").intern())
                || errorTypeCode.equals(StringDecoder._se_v1("").intern())) {
            errorMessage = StringUtils.getString(R.string.boot_get_config_error);
        } else if (errorTypeCode.equals(StringDecoder._se_v1("").intern())
                || errorTypeCode.equals(StringDecoder._se_v1("").intern())
                || errorTypeCode.equals(StringDecoder._se_v1("").intern())) {
            errorMessage = StringUtils.getString(R.string.boot_im_connect_error);
        } else if (errorTypeCode.equals(StringDecoder._se_v1("").intern())) {
            errorMessage = StringUtils.getString(R.string.boot_server_connect_error_retry);
        }
    }

    /**
     * 记录错误日志
     */
    public final void logConnectError(String host, String keyDesc, Exception e) {
        ConnectException connectException;
        // A ConnectException already carries its error entity. Any other exception, including
        // null, is wrapped in a new entity with a fixed initialization error type and one HTTP
        // failure entry; its message joins keyDesc, the exception text and its stack trace.
        if (e instanceof ConnectException) {
            connectException = ((ConnectException) e);
        } else {
            ConnectErrorEntity connectErrorEntity = new ConnectErrorEntity();
            connectErrorEntity.getErrorCodeBuilder().withInitializationErrorType(StringDecoder._se_v1("").intern());
            connectErrorEntity.getHttpFailure().add(new RaceFailure(StringDecoder._se_v1("").intern(), e));
            String separator = StringDecoder._se_v1("").intern();
            String emptyLabel = StringDecoder._se_v1("").intern();
            connectException = new ConnectException(keyDesc + separator +
                    (e == null ? emptyLabel : e.toString()) +
                    StringDecoder._se_v1("").intern() +
                    (e == null ? emptyLabel : Arrays.toString(e.getStackTrace()))
                    , connectErrorEntity);
        }
        // Replacing the shared builder makes the following dispatchCallback derive errorMessage
        // and the error code from this failure rather than from the builder created in
        // connectInternal.
        errorCodeBuilder = connectException.getConnectError().getErrorCodeBuilder();

        // errorMessage here is still the value from before this failure, because every caller runs
        // updateErrorMessage later, through dispatchCallback.
        RecordHelper.getInstance().reportEnterprise(host,
                connectException.toString(),
                errorMessage,
                errorCodeBuilder.buildInfo().getFullCode(),
                OIM.getInstance().getDeviceId());
    }

    /**
     * 检查是否为同一用户
     */
    public final boolean isSameUser() {
        // Compares the user recorded by start with the currently stored account key; the result is
        // false when either is missing, so after stop nulls userId no refresh result can be
        // applied.
        String userId = this.userId;
        String currentUserId = SpManager.getInstance().getCurrentAccountKey();
        if (TextUtils.isEmpty(currentUserId) || null == userId) {
            return false;
        }
        return userId.equals(currentUserId);
    }

    /**
     * DNS-1：是否处于 DNS 已就绪状态（已解析，或 DnsNodeProviderHolder 已启用）。
     */
    public final boolean isDnsReady() {
        // Either flag is enough. dnsResolved is set after a successful resolution, while the
        // holder flag is set as soon as resolveDnsAndConnect starts, so refreshes and detection
        // already back off while a resolution is pending.
        return dnsResolved || DnsNodeProviderHolder.isEnabled();
    }

    /**
     * 调用回调
     */
    public final void invokeCallback(RacingCallback callback, BootInfo info, List<String> list) {
        // Runs on the main thread through dispatchCallback. A non-null BootInfo means success and
        // sends no error info; a null one sends errorCodeBuilder's built info, so the builder must
        // be set on every failure path.
        if (null != callback) {
            callback.onRacingResult(
                    info, list, errorMessage,
                    info != null ? null : errorCodeBuilder.buildInfo());
        }
    }

    /**
     * TCP 连接（在IO线程执行）。
     * @param serverList IM 服务器列表实体，可为 null
     * @param key        服务器标识
     * @param refresh    是否刷新
     * @param url        初始服务器 URL，可为 null
     * @param callback   连接回调
     */
    public final void connectTcp(IMServerListEntity serverList, String key, boolean refresh, String url,
                                 RacingCallback callback) {
        ConnectConfigManager.getInstance().reset();
        String logTag = StringDecoder._se_v1("").intern();

        try {
            ConnectConfigEntity connectConfigEntity;
            // Source precedence: a preset server list wins, then a non-empty preset URL, otherwise
            // the configuration for the key's region; refresh is passed to whichever is used.
            if (serverList != null) {
                connectConfigEntity = ConnectConfigManager.getInstance()
                        .getConfigWithServers(key, serverList, refresh);
                Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern() + connectConfigEntity.toString());
            } else if (url != null && !url.isEmpty()) {
                connectConfigEntity = ConnectConfigManager.getInstance()
                        .connectInternal(key, url, null, refresh);
                Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern() + connectConfigEntity.toString());
            } else {
                connectConfigEntity = ConnectConfigManager.getInstance()
                        .getConfigForRegion(key, refresh);
                Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern() + connectConfigEntity.toString());
            }
            HttpEngine.initInterceptors();
            // The listener is registered before connect so status changes from this attempt reach
            // it; connect gets the winning TCP URL plus the full candidate list.
            TcpConnectListener listener = new TcpConnectListener(key, connectConfigEntity, callback);
            replaceListener(listener);
            OIM.getInstance().setLogEnabled(false);
            OIM.getInstance().getConnectionManager()
                    .connect(connectConfigEntity.getRacTcpResult().getUrl(),
                            connectConfigEntity.getRacTcpResult().getUrlList());
        } catch (Exception e) {
            // Any failure while building config or starting the connection clears the listener,
            // records the error (replacing errorCodeBuilder), posts a null result and releases
            // busy.
            clearListener();
            e.printStackTrace();
            Logger.logTraceWithTag(logTag, StringDecoder._se_v1("").intern() + e);
            logConnectError(key, StringDecoder._se_v1("").intern(), e);
            dispatchCallback(key, null, null, callback);
            busy = false;
        }
    }

    /**
     * 获取IM服务器列表（在IO线程执行）。
     * 重新获取配置并应用，然后根据已保存的BootInfo启动网络检测。
     */
    public final void fetchIMServerList(String key) {
        // Reached from refreshIMServerList, which has set busy; the finally block below clears it
        // whether or not the fetch succeeded.
        String logTag = StringDecoder._se_v1("").intern();

        try {
            // Unlike fetchIMServerListFresh, no cached config is evicted first, though the fetch
            // is still forced.
            ConnectConfigEntity connectConfigEntity =
                    ConnectConfigManager.getInstance()
                            .getConfigForRegion(key, true);

            // A result without an IM server list is only logged; applyNavigationConfig also checks
            // enabled and the account key before applying anything.
            if (connectConfigEntity != null && connectConfigEntity.getImServerList() != null) {
                applyNavigationConfig(key, connectConfigEntity);
            } else {
                Logger.logWarnWithTag(logTag, StringDecoder._se_v1("").intern());
            }
        } catch (Exception e) {
            Logger.logTraceWithTag(logTag, StringDecoder._se_v1("").intern() + e);
        } finally {
            busy = false;
        }

        // Detection restarts from the saved BootInfo, which applyNavigationConfig may just have
        // updated; this runs even after a failed fetch, so the previously saved list is then used.
        BootInfo bootInfo = SpManager.getInstance().getBootInfo();
        if (bootInfo != null && bootInfo.getIMServerListEntity() != null) {
            startNetworkDetection(bootInfo.getIMServerListEntity());
        }
    }

    /**
     * 清除缓存配置后重新获取IM服务器列表（在IO线程执行）。
     *
     * @param key 服务器标识或用户ID
     */
    public final void fetchIMServerListFresh(String key) {
        // Same flow as fetchIMServerList except that the key's cached config is evicted before the
        // forced fetch; reached from refreshNavigationNodes.
        String logTag = StringDecoder._se_v1("").intern();

        try {
            // 清除旧的配置
            ConnectConfigManager.getInstance().evictConfig(key);

            // 使用 forceRefresh=true 强制重新获取配置
            ConnectConfigEntity connectConfigEntity =
                    ConnectConfigManager.getInstance()
                            .getConfigForRegion(key, true);

            if (connectConfigEntity != null && connectConfigEntity.getImServerList() != null) {
                applyNavigationConfig(key, connectConfigEntity);
            } else {
                Logger.logWarnWithTag(logTag, StringDecoder._se_v1("").intern());
            }
        } catch (Exception e) {
            Logger.logTraceWithTag(logTag, StringDecoder._se_v1("").intern() + e);
        } finally {
            busy = false;
        }

        // As in fetchIMServerList, detection restarts from whatever BootInfo is saved, after busy
        // has been cleared.
        BootInfo bootInfo = SpManager.getInstance().getBootInfo();
        if (bootInfo != null && bootInfo.getIMServerListEntity() != null) {
            startNetworkDetection(bootInfo.getIMServerListEntity());
        }
    }

    /**
     * 分发结果给回调
     */
    public final void dispatchCallback(String host, BootInfo info, List<String> list, RacingCallback callback) {
        // The message is recomputed only when a type code is set; an empty code keeps errorMessage
        // as connectInternal left it. The callback is then posted to the main looper rather than
        // run on the calling IO or DNS thread.
        if (!"".equals(errorCodeBuilder.getErrorTypeCode())) {
            updateErrorMessage();
        }
        ThreadUtils.getMainHandler().post(() -> invokeCallback(callback, info, list));
    }

    /**
     * 内部连接方法 —— 重置错误状态并清除旧监听器；
     * 满足 DNS-1 条件时委托给 {@link #resolveDnsAndConnect}，否则走 {@link #startTcpConnect}。
     */
    public final void connectInternal(Context context, String host, IMServerListEntity presetServerList,
                                      String presetServerUrl, boolean forceRefresh, RacingCallback callback) {
        // Each attempt starts with an empty message and a new builder tagged with this module, so
        // codes from an earlier attempt do not carry into this one.
        errorMessage = "";
        errorCodeBuilder = ErrorCodeBuilder.create();
        errorCodeBuilder.withModule(StringDecoder._se_v1("").intern());

        String connectMode;
        // The mode label only feeds the debug line below; it does not change which branch is
        // taken.
        if (presetServerList != null) {
            connectMode = StringDecoder._se_v1("").intern();
        } else if (presetServerUrl != null && !presetServerUrl.isEmpty()) {
            connectMode = StringDecoder._se_v1("").intern();
        } else {
            connectMode = StringDecoder._se_v1("").intern();
        }
        String connectionName = StringDecoder._se_v1("").intern() + host + StringDecoder._se_v1("").intern() + connectMode + StringDecoder._se_v1("").intern() + presetServerUrl +
                StringDecoder._se_v1("").intern() + (presetServerList != null) + StringDecoder._se_v1("").intern() + forceRefresh;
        String logTag = StringDecoder._se_v1("").intern();
        Logger.logDebugRaw(logTag, connectionName);

        // 记录当前标识、重置httpUrls、取消仍在进行的 DNS-1 解析并清除旧监听器
        this.currentHost = host;
        this.httpUrls = null;
        // Cancelling any pending resolution and clearing the old listener first means a previous
        // attempt's callbacks cannot reach this one, because the old listener's later events
        // return early once deactivated.
        if (cancelHandle != null) cancelHandle.cancel();
        clearListener();

        // ======================== DNS-1 分支 ========================
        Dns1Config dns1Config = Dns1Config.fromBuildConfig();

        // DNS-1 applies only when the build config enables it, no preset list or URL is given and
        // the host is a valid label; connectSimple with a valid label comes here, while
        // connectWithServerList always takes the legacy path.
        if (dns1Config.enabled && presetServerList == null &&
                (presetServerUrl == null || presetServerUrl.isEmpty()) &&
                Dns1Config.isValidLabel(host)) {

            Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern() + host);
            // DNS-1 异步路径
            resolveDnsAndConnect(context, host, dns1Config, presetServerList, presetServerUrl, forceRefresh, callback);
            // Returns at once; the result arrives later through dns1Callback, possibly by way of
            // the legacy path on fallback.
            return;
        }

        startTcpConnect(context, host, presetServerList, presetServerUrl, forceRefresh, callback);
    }

    /**
     * 带预配置服务器列表的连接 — 处理完整的连接逻辑
     */
    public void connectWithServerList(Context context, String host, IMServerListEntity serverList, boolean refresh,
                                      RacingCallback callback) {
        // With a server list and no URL, DNS-1 is skipped and connectTcp uses
        // getConfigWithServers.
        connectInternal(context, host, serverList, null, refresh, callback);
    }

    /**
     * 简单连接 — 使用内置路由获取服务器列表后处理连接逻辑
     * DNS-1开启时走DNS入口，否则走旧版连接路径。
     *
     * @param context  Android 上下文
     * @param host     服务器标识
     * @param refresh  是否强制刷新
     * @param callback 连接回调
     */
    public void connectSimple(Context context, String host, boolean refresh, RacingCallback callback) {
        // With no presets, DNS-1 is tried when enabled and the host is a valid label; otherwise
        // connectTcp fetches the region config.
        connectInternal(context, host, null, null, refresh, callback);
    }

    /**
     * DNS-1 异步解析 + 连接入口。
     * 解析成功后建立 TCP 连接；失败时根据 fallbackToLegacyOnFailure
     * 回退到旧版连接路径，或直接回调失败。
     */
    public final void resolveDnsAndConnect(Context context, String host, Dns1Config dns1Config,
                                           IMServerListEntity presetServerList, String presetServerUrl,
                                           boolean forceRefresh, RacingCallback callback) {
        // 1. 注册 DNS 节点动态提供者
        dnsNodeProvider.setConfigKey(host);
        // Registering and enabling the provider and pausing detection before resolving makes
        // isDnsReady true while resolution is pending, so refreshes stay off; startTcpConnect
        // undoes these flags on the legacy path.
        DnsNodeProviderHolder.setProvider(dnsNodeProvider);
        DnsNodeProviderHolder.setEnabled(true);
        ConnectConfigManager.setDetectionPaused(true);

        // 2. 调用异步解析
        ConnectConfigManager cm = ConnectConfigManager.getInstance();

        Dns1ResolveCallback dns1Callback = new Dns1ResolveCallback() {
            @Override
            public void onResolved(Dns1Selection selection) {
                // Any exception from building, caching or starting the connection is turned into a
                // failure result, never a fallback to the legacy path.
                try {
                    // 3a. 构建 ConnectConfigEntity
                    ConnectConfigEntity configEntity = buildConfigFromSelection(selection);

                    // 3b. 写入本地缓存
                    new Dns1Cache().putPayload(selection.context.configKey, selection.payload);

                    // 4. 标记 DNS-1 已激活 + 保存 HTTP 端点
                    dnsResolved = true;
                    // httpUrls is stored as a new list, and scheduleConfigRefresh later merges it
                    // into the HTTP config while dnsResolved stays true.
                    httpUrls = selection.payload.httpUrls != null
                            ? new ArrayList<>(selection.payload.httpUrls) : null;

                    // 5. 连接 TCP
                    HttpEngine.initInterceptors();
                    // Same order as connectTcp: the listener is registered first, then connect is
                    // called with the winner as primary target.
                    TcpConnectListener listener = new TcpConnectListener(host, configEntity, callback);
                    replaceListener(listener);
                    OIM.getInstance().setLogEnabled(false);
                    OIM.getInstance().getConnectionManager()
                            .connect(configEntity.getRacTcpResult().getUrl(),
                                    configEntity.getRacTcpResult().getUrlList());
                } catch (Exception e) {
                    String message = StringDecoder._se_v1("").intern() + e;
                    Logger.logTraceWithTag(StringDecoder._se_v1("").intern(), message);
                    // The null check keeps the tagging step from throwing; the type code set here
                    // drives updateErrorMessage inside dispatchCallback.
                    if (errorCodeBuilder != null) {
                        errorCodeBuilder.withInitializationErrorType(StringDecoder._se_v1("").intern());
                    }
                    // Failure path: the listener is cleared and busy released before a null
                    // BootInfo is posted.
                    clearListener();
                    busy = false;
                    dispatchCallback(host, null, null, callback);
                }
            }

            @Override
            public void onError(final String errorDetail) {
                // errorType tags the report below and, when there is no fallback, the shared
                // builder too.
                final String errorType = StringDecoder._se_v1("").intern();
                final String errorPrefix = StringDecoder._se_v1("").intern();
                final String message = errorPrefix + errorDetail;
                final String logTag = StringDecoder._se_v1("").intern();
                Logger.logTraceWithTag(logTag, message);

                // 上报失败不影响后续流程
                try {
                    // A separate builder is used so the shared errorCodeBuilder stays untouched
                    // when the legacy fallback follows.
                    ErrorCodeBuilder codeBuilder = ErrorCodeBuilder.create()
                            .withModule(StringDecoder._se_v1("").intern())
                            .withInitializationErrorType(errorType);
                    RecordHelper.getInstance().reportEnterprise(
                            host,
                            errorPrefix + errorDetail,
                            "",
                            codeBuilder.buildInfo().getFullCode(),
                            OIM.getInstance().getDeviceId()
                    );
                } catch (Throwable ignore) {
                    Logger.logWarnWithTag(logTag, StringDecoder._se_v1("").intern() + ignore);
                }

                // With fallback, the same presets and callback go to startTcpConnect, which clears
                // the DNS-1 flags; without it, the error type goes on the shared builder and a
                // failure is posted.
                if (dns1Config.fallbackToLegacyOnFailure) {
                    Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern() + host);
                    clearListener();
                    startTcpConnect(context, host, presetServerList, presetServerUrl, forceRefresh, callback);
                } else {
                    if (errorCodeBuilder != null) {
                        errorCodeBuilder.withInitializationErrorType(errorType);
                    }
                    clearListener();
                    busy = false;
                    dispatchCallback(host, null, null, callback);
                }
            }
        };

        // The handle is stored so connectInternal and stop can cancel this resolution; the middle
        // argument is a fixed string passed through to resolveAsync.
        cancelHandle = cm.resolveAsync(
                host,
                StringDecoder._se_v1("").intern(),
                dns1Callback
        );
    }

    /**
     * 旧版连接路径：清理 DNS-1 状态后在IO线程建立连接。
     */
    public final void startTcpConnect(Context context, String host,
                                      IMServerListEntity presetServerList, String presetServerUrl,
                                      boolean forceRefresh, RacingCallback callback) {
        // Undoes the DNS-1 setup from resolveDnsAndConnect, so isDnsReady reads false and local
        // detection is no longer paused.
        dnsResolved = false;
        DnsNodeProviderHolder.setEnabled(false);
        ConnectConfigManager.setDetectionPaused(false);

        // connectTcp runs on the IO pool and this method returns at once; the result comes later
        // through the listener or connectTcp's catch block.
        ThreadUtils.getIoPool().execute(() ->
                connectTcp(presetServerList, host, forceRefresh, presetServerUrl, callback));
    }

    /**
     * 刷新IM服务器列表：检查状态后在IO线程重新获取配置并重启网络检测。
     */
    public final void refreshIMServerList() {
        String logTag = StringDecoder._se_v1("").intern();
        // Guards in order: manager disabled, an earlier refresh still marked busy, DNS-1 active,
        // or no stored account key; any of them skips the refresh with a log line.
        if (!enabled) {
            Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern());
            return;
        }
        if (busy) {
            Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern());
            return;
        }
        if (isDnsReady()) {
            Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern());
            return;
        }
        String key = SpManager.getInstance().getCurrentAccountKey();
        if (TextUtils.isEmpty(key)) {
            Logger.logWarnWithTag(logTag, StringDecoder._se_v1("").intern());
            return;
        }

        // busy is set before the IO hand-off so a second signal arriving meanwhile is turned away;
        // fetchIMServerList clears it in its finally block.
        busy = true;
        Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern() + key);

        ThreadUtils.getIoPool().execute(() -> fetchIMServerList(key));
    }

    /**
     * 刷新导航节点
     * 当网络质量检测发现导航节点不可用时触发此方法，
     * 清除旧的配置并重新获取。
     */
    public final void refreshNavigationNodes() {
        String logTag = StringDecoder._se_v1("").intern();
        // Same guards as refreshIMServerList; the only difference is fetchIMServerListFresh, which
        // evicts the cached config first.
        if (!enabled) {
            Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern());
            return;
        }

        if (busy) {
            Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern());
            return;
        }
        if (isDnsReady()) {
            Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern());
            return;
        }

        String key = SpManager.getInstance().getCurrentAccountKey();
        if (TextUtils.isEmpty(key)) {
            Logger.logWarnWithTag(logTag, StringDecoder._se_v1("").intern());
            return;
        }

        // Cleared again in fetchIMServerListFresh's finally block.
        busy = true;
        Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern() + key);

        ThreadUtils.getIoPool().execute(() -> fetchIMServerListFresh(key));
    }

    /**
     * 启动网络质量检测
     * 根据导航配置中的开关，决定是否启动网络质量检测和自动线路切换。
     */
    public final void startNetworkDetection(IMServerListEntity serverListMeta) {
        String logTag = StringDecoder._se_v1("").intern();
        // Does nothing while disabled; enabled becomes true only after handleConnected succeeds,
        // and resetConnection sets it false.
        if (!enabled) {
            Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern());
            return;
        }
        // DNS-1 活跃时停止本地网络检测
        if (isDnsReady()) {
            // This branch also stops any detection that an earlier legacy connection started.
            Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern());
            ConnectConfigManager.getInstance().stopNetworkDetection();
            return;
        }
        if (serverListMeta == null) {
            Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern());
            return;
        }

        try {
            // 仅当导航配置存在且明确关闭检测时才跳过
            boolean enableDetection = true;
            if (serverListMeta.getNavigationMeta() != null &&
                    serverListMeta.getNavigationMeta().getConfig() != null) {

                enableDetection = serverListMeta.getNavigationMeta().getConfig().isEnableNetworkDetect();
            }

            if (!enableDetection) {
                Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern());
                return;
            }

            // Stop then start, so repeated calls from handleConnected and both fetch methods
            // replace the running detection with one for this list.
            ConnectConfigManager.getInstance().stopNetworkDetection();
            ConnectConfigManager.getInstance().startNetworkDetection(serverListMeta);

            // The listener is attached after starting, on the detector IMServerListManager now
            // holds; without one, only a warning is logged and refresh signals are not wired to
            // this class.
            if (IMServerListManager.getInstance().getQualityDetector() != null) {
                IMServerListManager.getInstance().getQualityDetector().setDetectionListener(networkQualityListener);
                Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern() + serverListMeta);
            } else {
                Logger.logWarnWithTag(logTag, StringDecoder._se_v1("").intern());
            }
        } catch (Exception e) {
            Logger.logTraceWithTag(logTag, StringDecoder._se_v1("").intern() + e);
        }
    }

    /** 定时请求配置接口，并使用响应数据更新本地缓存 */
    public final void scheduleConfigRefresh(String key) {
        // Each run posts GetConfigApi asynchronously and, for a logged-in user, two more requests;
        // the finally block reschedules the same Runnable, so the cycle lasts until the scheduler
        // is shut down.
        Logger.logInfo(StringDecoder._se_v1("").intern() + key);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpEngine.postRequestAppLifecycle(new GetConfigApi(), new SimpleHttpCallback<String>(new HttpListener<>()) {
                        @Override
                        public void onFail(Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onSucceed(String json) {
                            // The response is decoded with the same two-shape logic as
                            // fetchHttpResult.
                            String dataKey = StringDecoder._se_v1("").intern();
                            if (json != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    String dataStr = jsonObject.optString(dataKey, "");
                                    RaceHttpResultEntity httpResult = null;
                                    if (!TextUtils.isEmpty(dataStr) && jsonObject.opt(dataKey) instanceof String && !dataStr.startsWith(StringDecoder._se_v1("").intern())) {
                                        HttpDataEntity<String> httpDataEntity = GsonUtils.fromJson(json, new TypeToken<HttpDataEntity<String>>() {
                                        }.getType());
                                        try {
                                            httpResult = GsonUtils.fromJson(LatM.getInstance().dis(Utils.getApp(), httpDataEntity.getData()), RaceHttpResultEntity.class);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        HttpDataEntity<RaceHttpResultEntity> httpDataEntity = GsonUtils.fromJson(json, new TypeToken<HttpDataEntity<RaceHttpResultEntity>>() {
                                        }.getType());
                                        httpResult = httpDataEntity.getData();
                                    }
                                    // A missing or undecodable payload is dropped without notice
                                    // until the next run.
                                    if (httpResult == null) {
                                        return;
                                    }
                                    // Results apply only while the account recorded at start is
                                    // still current, so a response that arrives after an account
                                    // switch is discarded.
                                    boolean sameUser = isSameUser();
                                    String logTag = StringDecoder._se_v1("").intern();
                                    if (sameUser) {
                                        // URL choice: after DNS-1 with endpoints, the first
                                        // endpoint is the URL and the list a copy (e.g. [a, b]
                                        // gives a and [a, b]); after DNS-1 without endpoints both
                                        // are emptied; on the legacy path the key is stored as the
                                        // URL and the server's list is kept.
                                        List<String> mergedUrls = dnsResolved ? httpUrls : null;
                                        if (mergedUrls != null && !mergedUrls.isEmpty()) {
                                            // DNS-1 路径：使用解析得到的 HTTP 地址覆盖响应中的 url
                                            httpResult.setUrl(mergedUrls.get(0));
                                            httpResult.setUrlList(new ArrayList<>(mergedUrls));
                                        } else if (dnsResolved) {
                                            // DNS-1 路径但 httpUrls 缺失 → 置空
                                            Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern());
                                            httpResult.setUrl("");
                                            httpResult.setUrlList(new ArrayList<>());
                                        } else {
                                            httpResult.setUrl(key);
                                        }
                                        // The group message interval from the response becomes
                                        // SpManager's expiry setting.
                                        SpManager.getInstance().setExpireMillis(httpResult.getGroupMessageInterval());
                                        //保存租户码 (Save tenant code)
                                        BootInfo bootInfo = SpManager.getInstance().getBootInfo();
                                        // isDiff is true when no config was saved before or the
                                        // tenant code differs; only then is HttpEngine reset,
                                        // after the new BootInfo is saved.
                                        boolean isDiff = bootInfo.getConfigInfo() != null ?
                                                !Objects.equals(bootInfo.getConfigInfo().getTenantCode(), httpResult.getTenantCode()) : true;
                                        bootInfo.setConfigInfo(httpResult);
                                        SpManager.getInstance().saveBootInfo(bootInfo);
                                        if (isDiff) {
                                            HttpEngine.reset();
                                        }
                                        // The upload configuration is reloaded on every applied
                                        // refresh, whether or not the tenant changed.
                                        UploadManager.getInstance().loadConfig();
                                    } else {
                                        Logger.logTraceWithTag(logTag, StringDecoder._se_v1("").intern());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // Role and group-config requests run only for a logged-in user with a UID;
                    // TextFilter is initialised again before them.
                    LoginModel loginModel = SpManager.getInstance().getLoginModel();
                    if (loginModel != null && !TextUtils.isEmpty(loginModel.getUserUID())) {
                        TextFilter.init();
                        HttpEngine.postRequestAppLifecycle(new UserRoleAuthorityApi().setUserUid(loginModel.getUserUID()), new SimpleHttpCallback<HttpData<UserRoleAuthorityApi.UserRoleAuthorityBean>>(new HttpListener<>()) {
                            @Override
                            public void onSucceed(HttpData<UserRoleAuthorityApi.UserRoleAuthorityBean> data) {
                                // After the authority is saved, two channels are always notified;
                                // each flag pair is then synced, and two of the pairs notify a
                                // further channel only when the value actually changed.
                                if (data != null && data.getData() != null) {
                                    SpManager.getInstance().saveUserRoleAuthority(data.getData());
                                    LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue("");
                                    LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue("");
                                    if (SpManager.showTeam != SpManager.translateSwitch) {
                                        SpManager.showTeam = SpManager.translateSwitch;
                                        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue("");
                                    }
                                    if (SpManager.deleteMessage != SpManager.groupMsgPinning) {
                                        SpManager.deleteMessage = SpManager.groupMsgPinning;
                                    }
                                    if (SpManager.showUserRead != SpManager.userDialogMsgPinning) {
                                        SpManager.showUserRead = SpManager.userDialogMsgPinning;
                                    }
                                    if (SpManager.allowAddFriend != SpManager.showFileAssistant) {
                                        SpManager.allowAddFriend = SpManager.showFileAssistant;
                                        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue("");
                                    }
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                // Only exceptions that carry a message are uploaded.
                                if (null != e && null != e.getMessage()) {
                                    LoggerUploadUtil.uploadError(e);
                                }
                            }
                        });

                        // Group activity config is saved when present; its failures are ignored.
                        HttpEngine.getRequestAppLifecycle(new GroupActiveConfigurationApi(), new SimpleHttpCallback<HttpData<GroupActiveConfigurationApi.Result>>(new HttpListener<>()) {
                            @Override
                            public void onSucceed(HttpData<GroupActiveConfigurationApi.Result> data) {
                                if (null != data && null != data.getData()) {
                                    GroupActiveConfigurationApi.Result result = data.getData();
                                    SpManager.getInstance().saveGroupActiveConfig(result);
                                }
                            }

                            @Override
                            public void onFail(Exception e) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The next run is queued only while the scheduler is live, so stop or a new
                    // start ends this chain.
                    if (!scheduler.isShutdown()) {
                        // The delay is uniform from 60,000 up to 300,000 ms: Math.random() in [0,
                        // 1) times 240,000 plus 60,000, so 0.5 gives 180,000 ms, three minutes.
                        long delay = (long) (Math.random() * 240000 + 60000);
                        scheduledFuture = scheduler.schedule(this, delay, TimeUnit.MILLISECONDS);
                    }
                }
            }
        };
        // The first run uses the same random one-to-five-minute delay; scheduler must already
        // exist, which start ensures by creating it just before calling here.
        long delay = (long) (Math.random() * 240000 + 60000);
        scheduledFuture = scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 启动配置定时刷新调度器，并记录当前用户。
     */
    public void start(String key) {
        // Shuts down any previous scheduler before creating a new one-thread pool, so each start
        // has one refresh chain; userId records the account that refresh results must match.
        UploadManager.getInstance().loadConfig();
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        userId = SpManager.getInstance().getCurrentAccountKey();
        scheduler = Executors.newScheduledThreadPool(1);
        scheduleConfigRefresh(key);
    }

    /** 停止配置定时刷新调度器和仍在进行的 DNS-1 解析，并清除记录的用户。 */
    public void stop() {
        // Cancels in order the pending DNS-1 resolution, the queued refresh run (interrupting it
        // if running) and the scheduler, then clears userId so isSameUser returns false.
        if (cancelHandle != null) cancelHandle.cancel();
        if (scheduledFuture != null) scheduledFuture.cancel(true);
        if (scheduler != null) scheduler.shutdownNow();
        userId = null;
    }

    /**
     * 应用新获取的导航配置：
     * 1. 构建并保存BootInfo
     * 2. 通过JIM SDK更新配置
     * 3. 更新IM服务器端点
     * 仅当功能已启用且标识与当前用户一致时执行。
     *
     * @param key            服务区域标识符
     * @param configResponse IM配置响应实体
     */
    public final void applyNavigationConfig(String key, ConnectConfigEntity configResponse) {
        String logTag = StringDecoder._se_v1("").intern();
        // Skipped while disabled, and when key differs from the stored account key, so a refresh
        // begun for one account is not applied after a switch.
        if (!enabled) {
            Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern());
            return;
        }

        String currentUserId = SpManager.getInstance().getCurrentAccountKey();
        if (key == null || currentUserId == null || !key.equals(currentUserId)) {
            Logger.logWarnWithTag(logTag, StringDecoder._se_v1("").intern());
            return;
        }

        try {
            // Without an HTTP result, buildBootInfo reuses the saved BootInfo's HTTP config when
            // the entity carries an HTTP race result.
            BootInfo info = buildBootInfo(configResponse, null);
            Logger.logDebugRaw(logTag, StringDecoder._se_v1("").intern() + info);

            SpManager.getInstance().saveBootInfo(info);

            // The JIM SDK config is updated from SpManager's saved value after the BootInfo is
            // saved; the connection manager then gets the new TCP targets.
            JIMSdk.getInstance().getConfigManager().getConfig().update(SpManager.getInstance().getSavedValue());

            OIM.getInstance().getConnectionManager()
                    .setTcpAddresses(info.getTcpAddress(),
                            info.getTcpList());
        } catch (Exception e) {
            // Failures are only logged; busy is released by the calling fetch method.
            Logger.logTraceWithTag(logTag, StringDecoder._se_v1("").intern() + e);
        }
    }

    /**
     * TCP连接监听器 —— 在连接就绪时处理HTTP配置刷新和网络检测的启动，然后再分发回调。
     */
    public class TcpConnectListener implements ConnectListener {
        /**
         * Server key of this attempt, used in error reports and when posting the result.
         */
        public final String host;
        public final RacingCallback callback;
        public final ConnectConfigEntity configEntity;
        /**
         * Increasing id taken from listenerSeq, used to tell listeners apart in log lines.
         */
        public final int listenerId;
        /**
         * Cleared by deactivate once the listener is replaced or removed, after which status and
         * disconnect events return early.
         */
        public volatile boolean active = true;

        public TcpConnectListener(String host, ConnectConfigEntity configEntity, RacingCallback callback) {
            this.host = host;
            this.callback = callback;
            this.configEntity = configEntity;
            // incrementAndGet yields 1, 2, 3 and so on across the singleton's lifetime, so each
            // listener gets a new id.
            this.listenerId = listenerSeq.incrementAndGet();
            Logger.logDebugRaw(StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern() + listenerId
                            + StringDecoder._se_v1("").intern() + host);
        }

        /**
         * 将此监听器标记为非活跃（已被替换或过期）。
         */
        public void deactivate() {
            this.active = false;
        }

        /**
         * TCP连接成功后在IO线程中调用：拉取HTTP配置并构建BootInfo，然后分发回调。
         */
        public final void handleConnected(String key) {
            // bootInfo stays null when fetching or building fails, and dispatchCallback then turns
            // it into a failure result with errorCodeBuilder's info.
            BootInfo bootInfo = null;
            try {
                RaceHttpResultEntity httpResult = fetchHttpResult(this.configEntity, key);
                bootInfo = buildBootInfo(this.configEntity, httpResult);
                // enabled is set only after a successful fetch; a failed fetch disables the
                // manager through resetConnection.
                enabled = true;
                // Detection starts only on the legacy path; after DNS-1 resolution it stays off.
                if (!dnsResolved && bootInfo.getIMServerListEntity() != null) {
                    startNetworkDetection(bootInfo.getIMServerListEntity());
                }
            } catch (Exception e) {
                Logger.logTraceWithTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
                logConnectError(this.host, StringDecoder._se_v1("").intern() + key, e);
            } finally {
                // busy is released whether or not the fetch succeeded, before the result is
                // posted.
                busy = false;
            }
            dispatchCallback(this.host, bootInfo, null, callback);

        }

        @Override
        public void onDisconnect(int code, String reason) {
            // A deactivated listener only logs, so a stale attempt cannot reset the connection or
            // post a result.
            if (!active) {
                Logger.logDebugRaw(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + listenerId + StringDecoder._se_v1("").intern() + code);
                return;
            }
            // The current server address, or a fixed label when there is no connection manager,
            // goes into the error message.
            String key = OIM.getInstance().getConnectionManager() == null
                    ? StringDecoder._se_v1("").intern()
                    : OIM.getInstance().getConnectionManager()
                    .getCurrentServer();
            // A disconnect is treated as a failed attempt: full reset, close, unregister, tag the
            // error type, report, release busy and post a null BootInfo.
            resetConnection();
            OIM.getInstance().getConnectionManager().close2();
            removeListener(this);
            this.configEntity.getConnectError().getErrorCodeBuilder().withInitializationErrorType(StringDecoder._se_v1("").intern());
            logConnectError(this.host, StringDecoder._se_v1("").intern(), new ConnectException(StringDecoder._se_v1("").intern() + key, this.configEntity.getConnectError()));
            busy = false;
            dispatchCallback(this.host, null, null, callback);
        }

        @Override
        public void onStatusChange(int status) {
            if (!active) {
                Logger.logDebugRaw(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + listenerId + StringDecoder._se_v1("").intern() + status);
                return;
            }
            String key = OIM.getInstance().getConnectionManager() == null
                    ? StringDecoder._se_v1("").intern()
                    : OIM.getInstance().getConnectionManager()
                    .getCurrentServer();
            // Status 1 counts as connected: the listener unregisters itself so later changes skip
            // it, and the HTTP step runs on the IO pool because fetchHttpResult waits for a
            // network reply. Status 2 gets the same teardown as onDisconnect; other values are
            // ignored.
            if (1 == status) {
                removeListener(this);
                ThreadUtils.getIoPool().execute(() -> handleConnected(key));
            } else if (2 == status) {
                resetConnection();
                OIM.getInstance().getConnectionManager().close2();
                removeListener(this);
                this.configEntity.getConnectError().getErrorCodeBuilder().withInitializationErrorType(StringDecoder._se_v1("").intern());
                logConnectError(this.host, StringDecoder._se_v1("").intern(), new ConnectException(StringDecoder._se_v1("").intern() + key, this.configEntity.getConnectError()));
                busy = false;
                dispatchCallback(this.host, null, null, callback);
            }
        }
    }

}
