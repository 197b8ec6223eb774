/*
 * Sets up process-wide services when the app process starts and then acts as the listener for the
 * IM client's friend, subset, group, config, connection, online status and signaling events.
 * onCreate runs in a fixed order: logging and recording, a key kept in shared preferences,
 * utilities and MMKV, crash collection, both HTTPDNS resolvers, the OIM client with this object as
 * listener, device storage and the node cache. A successful config sync fetches and saves the
 * user's role authority. That save leads to postSettingsRefresh, which runs notifySettingsChanged
 * on the UI thread to sync SpManager flags and signal LiveDataBus channels.
 */
package com.alneno.base.app;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.DNSResolver;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SDKSPUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.drasano.LoganHelper;
import com.drasano.Logger;
import com.drasano.RecordHelper;
import com.owen.im.OIM;
import com.owen.im.internal.cache.storage.ExternalStorage;
import com.owen.im.internal.listener.ConfigUpdateListener;
import com.owen.im.internal.listener.ConnectListener;
import com.owen.im.internal.listener.FriendStatusChangeListener;
import com.owen.im.internal.listener.GroupStatusChangedListener;
import com.owen.im.internal.listener.OnlineStatusChangedListener;
import com.owen.im.internal.listener.SignalingRecListener;
import com.owen.im.internal.listener.SubsetUpdatedListener;
import com.owen.im.utils.BootInfoSpUtil;
import com.tencent.mmkv.MMKV;
import com.tencent.msdk.dns.DnsConfig;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.alneno.base.BuildConfig;
import com.alneno.base.entity.ContactIPEntity;
import com.alneno.base.helper.TextFilter;
import com.alneno.base.http.api.UserRoleAuthorityApi;
import com.alneno.base.store.DeviceStorageManager;
import com.alneno.base.utils.GsonUtils;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.OnlineStatusHelper;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.dynamic.IDNodeCache;
import com.alneno.jimsdk.dynamic.callback.RefreshNodeCallback;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.TcpHttpExceptionHandler;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.language.MultiLanguageUtil;
import com.alneno.jimsdk.utils.CrashCollectHelper;
import com.alneno.jimsdk.utils.DeviceUtil;
import com.alneno.jimsdk.utils.StringUtils;

public abstract class BaseApplication extends MultiDexApplication implements FriendStatusChangeListener, SubsetUpdatedListener,
        GroupStatusChangedListener, ConfigUpdateListener, ConnectListener, OnlineStatusChangedListener, SignalingRecListener {
    /**
     * Preference key under which onCreate reads, or first stores, the generated uuid that becomes
     * ek.
     */
    public final String keyName = StringDecoder._se_v1("").intern();

    /**
     * Static route to postSettingsRefresh, so code running on any thread ends in
     * notifySettingsChanged on the UI thread.
     */
    public static void scheduleSettingsRefresh(BaseApplication application) {
        application.postSettingsRefresh();
    }

    /**
     * Called through postSettingsRefresh, so it runs on the UI thread. Two channels are signalled
     * on every call. After that, each pair of SpManager fields is compared, and the first field is
     * set from the second when they differ. Only the showTeam and allowAddFriend changes send a
     * further channel message, so the deleteMessage and showUserRead copies change state with no
     * signal.
     */
    public static void notifySettingsChanged() {
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue("");
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue("");
        // Example: showTeam false and translateSwitch true sets showTeam to true and sends the
        // third message, while equal values send nothing here.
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

    @Override
    public void attachBaseContext(Context base) {
        // The locale is set on the base context before it is attached. It is then applied to the
        // application context, which depends on the base and so can only be used after
        // super.attachBaseContext.
        MultiLanguageUtil.getInstance().updateSystemLocale(base);
        super.attachBaseContext(base);
        MultiLanguageUtil.getInstance().applyLocale(getApplicationContext());
    }

    @Override
    public void onPublishLogs(String uid) {
        LoganHelper.getInstance().publishRecently(null);
    }

    /**
     * 用户在线状态回调
     *
     * @param uid         用户id
     * @param isOnline    是否在线
     * @param extraString 如果在线，此字段为在线的用户ip和ip对应的国家
     */
    @Override
    public void onUserOnlineStatusChanged(String uid, boolean isOnline, String extraString) {
        // Only an online callback carries the IP and area in extraString, so parsing is skipped
        // otherwise. A parse error, or a null result leading to a NullPointerException, is caught
        // and printed, so the online flag below is still written.
        if (isOnline) {
            try {
                ContactIPEntity ipEntity = GsonUtils.getGson().fromJson(extraString, ContactIPEntity.class);
                DbManager.getInstance().getContactManager().updateLatestIpArea(uid, ipEntity.getIp(), ipEntity.getArea());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stored as 1 for online and 0 for offline, then mirrored into the in-memory status cache.
        DbManager.getInstance().getContactManager().updateOnlineStatus(uid, isOnline ? 1 : 0);
        //更新缓存
        OnlineStatusHelper.getInstance().setOnlineStatus(isOnline, uid);
    }

    @Override
    public void onConfigSynced() {
        // Each successful sync refetches role authority, which in turn schedules a settings
        // refresh.
        fetchUserRoleAuthority();
    }

    @Override
    public void onConfigUpdateFailed() {
        TextFilter.init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The chosen locale is applied again after every configuration change, as it was at attach
        // time.
        MultiLanguageUtil.getInstance().applyLocale(getApplicationContext());
    }

    @Override
    public void onCreate() {
        // Start metrics are marked before super.onCreate and again as the final step, so the
        // measured span covers all the setup in between.
        io.sentry.android.core.performance.AppStartMetrics.onApplicationCreate(this);
        super.onCreate();
        // An exception anywhere in this block is logged as a warning and startup goes on. Any
        // steps after the throwing one are skipped, so a failure in initLogan leaves both ek
        // fields unset.
        try {
            initLogan();
            initRecordHelper();
            String ek = SPUtils.getInstance().getString(keyName);
            // With no stored value, a new uuid is saved and used, and a placeholder string is
            // stored under a second key. On later starts the stored value is reused, so ek stays
            // the same across restarts.
            if (TextUtils.isEmpty(ek)) {
                String uuid = DeviceUtil.generateUuid();
                SPUtils.getInstance().put(keyName, uuid);
                ek = uuid;
                SPUtils.getInstance().put(StringDecoder._se_v1("").intern(),
                        StringUtils.getPlaceholder());
            }
            // Both utility classes receive the same key here, before the OIM client is initialized
            // below.
            SDKSPUtils.ek = ek;
            BootInfoSpUtil.ek = ek;
        } catch (Exception e) {
            Logger.logWarn(StringDecoder._se_v1("").intern() + e.getMessage());
        }

        Utils.init(this);
        MMKV.initialize(this);
        initCrashCollect();
        initDnsResolver();
        // The client is initialized with a TcpHttpExceptionHandler before any listener is added.
        // This one object is then registered for all seven listener interfaces it implements, six
        // on the message manager and one on the connection manager.
        OIM instance = OIM.getInstance();
        //初始化OIM
        instance.initWithDefaultConfig(getApplicationContext(), new TcpHttpExceptionHandler());

        //添加监听
        instance.getMessageManager().addFriendStatusChangeListener(this);
        instance.getMessageManager().addSubsetUpdatedListener(this);
        //添加群组状态监听
        instance.getMessageManager().addGroupStatusChangedListener(this);
        instance.getMessageManager().addConfigUpdateListener(this);
        instance.getConnectionManager().addListener(this);
        instance.getMessageManager().addOnlineStatusChangedListener(this);
        instance.getMessageManager().addSignalingRecListener(this);
        DeviceStorageManager.getInstance().init(this);

        Context appContext = getApplicationContext();
        IDNodeCache.init(appContext);
        IDNodeCache.getInstance().refreshNodes(new RefreshNodeCallback() {
        });

        io.sentry.android.core.performance.AppStartMetrics.onApplicationPostCreate(this);
    }

    /**
     * 静默拉取当前用户的角色权限，写入本地。
     */
    public final void fetchUserRoleAuthority() {
        // Without a stored login no request is made.
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        if (loginModel == null) {
            return;
        }
        HttpEngine.postRequestAppLifecycle(new UserRoleAuthorityApi().setUserUid(loginModel.getUserUID()),
                new SimpleHttpCallback<HttpData<UserRoleAuthorityApi.UserRoleAuthorityBean>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData data) {
                        // Both the wrapper and its payload must be non-null, and the raw HttpData
                        // type needs the cast below. The refresh is scheduled only after the bean
                        // is saved, so it follows the new values. A failure is ignored with no
                        // retry.
                        if (data != null && data.getData() != null) {
                            UserRoleAuthorityApi.UserRoleAuthorityBean bean = (UserRoleAuthorityApi.UserRoleAuthorityBean) data.getData();
                            SpManager.getInstance().saveUserRoleAuthority(bean);
                            scheduleSettingsRefresh(BaseApplication.this);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        //静默拉取，失败不提示
                    }
                });
    }


    /**
     * 初始化错误收集工具,相当于一个Crash异常捕捉器
     */
    public final void initCrashCollect() {
        if (BuildConfig.ENABLE_CRASH_COLLECT) {
            CrashCollectHelper.getInstance().init(this, null, false);
        }
    }


    /**
     * 初始化 HTTPDNS 解析器
     *
     */
    public final void initDnsResolver() {
        // Two HTTPDNS clients are set up. DNSResolver gets the app id and secret, logging and both
        // caches off, IPv6 and local DNS on, and a timeout of 2. A DnsConfig is then built and
        // passed to MSDKDnsResolver together with this application.
        String appId = StringDecoder._se_v1("").intern();
        String appSecret = StringDecoder._se_v1("").intern();

        DNSResolver.Init(
                this,
                StringDecoder._se_v1("").intern(),
                appId,
                appSecret
        );

        //调试日志
        DNSResolver.setEnableLogger(false);
        //缓存控制
        DNSResolver.setEnableCache(false);
        //开启IPv6
        DNSResolver.setEnableIPv6(true);
        //解析超时
        DNSResolver.setTimeout(2);
        DNSResolver.setSchemaType(StringDecoder._se_v1("").intern());
        //使用localDns
        DNSResolver.setEnableLocalDns(true);
        //静态缓存开关
        DNSResolver.setImmutableCacheEnable(false);

        //初始化DNS解析器类
        DnsConfig dnsConfig = new DnsConfig.Builder()
                .c(StringDecoder._se_v1("").intern())
                .d(StringDecoder._se_v1("").intern())
                .b()
                .f(2)
                .e(false)
                .g(2000)
                .a();
        //regist 接口
        MSDKDnsResolver.j().k(this, dnsConfig);

    }

    /**
     * 初始化 Logan 日志
     */
    public final void initLogan() {
        // A missing stored key becomes an empty string, so setAppKey never receives null. The
        // LogUtils settings that follow turn off file output and borders and send console output
        // to writeConsoleLog.
        String appKey = LoganHelper.loadStoredKey();
        if (TextUtils.isEmpty(appKey)) {
            appKey = "";
        }
        LoganHelper.createConfig(getApplicationContext())
                .setUserId(StringDecoder._se_v1("").intern())
                .setVersion(OIM.getInstance().getVersion())
                .setAppKey(appKey)
                .initLogan(
                        false,
                        ExternalStorage.getStorageDir(getApplicationContext(), StringDecoder._se_v1("").intern()),
                        ExternalStorage.getStorageDir(getApplicationContext(), StringDecoder._se_v1("").intern())
                );
        // 将控制台 console 日志桥接到 Logan
        LogUtils.getConfig()
                .setLog2FileSwitch(false)
                .setBorderSwitch(false)
                .setOnConsoleOutputListener((type, tag, content) -> writeConsoleLog(type, tag, content));
    }

    /**
     * 初始化 RecordHelper
     */
    public final void initRecordHelper() {
        // Does nothing unless the record build flag is on. The app name comes from a decoded
        // constant, or from the stored string when that constant is empty. If reading the OIM
        // version throws, the version stays null. Any error during setup is logged as a warning
        // rather than thrown.
        if (!BuildConfig.ENABLE_RECORD) {
            return;
        }
        String appKey = StringDecoder._se_v1("").intern();
        if (TextUtils.isEmpty(appKey)) {
            appKey = RecordHelper.loadStoredString();
        }
        String version = null;
        try {
            version = OIM.getInstance().getVersion();
        } catch (Throwable ignored) {
        }
        try {
            RecordHelper.createConfig(getApplicationContext())
                    .setAppName(appKey)
                    .setVersion(version)
                    .initRecord(true, false);
        } catch (Throwable e) {
            Logger.logWarn(StringDecoder._se_v1("").intern() + e.getMessage());
        }
    }

    public final void writeConsoleLog(int type, String tag, String content) {
        // Only INFO, WARN, ERROR and ASSERT output reaches Logan, while VERBOSE and DEBUG are
        // dropped. The tag and content are joined around a constant string.
        if (type == Log.INFO || type == Log.WARN || type == Log.ERROR || type == Log.ASSERT) {
            String message = tag + StringDecoder._se_v1("").intern() + content;
            LoganHelper.getInstance().recordCustomLog(
                    StringDecoder._se_v1("").intern(), message);
        }
    }

    /**
     * 切到主线程再发通知
     */
    public final void postSettingsRefresh() {
        // Callable from any thread, and ThreadUtils moves the work onto the UI thread where
        // notifySettingsChanged runs.
        ThreadUtils.runOnUiThread(BaseApplication::notifySettingsChanged);
    }

}
