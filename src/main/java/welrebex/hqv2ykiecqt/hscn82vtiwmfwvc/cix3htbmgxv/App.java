/*
 * Wires up startup services, login handling and IM callbacks, and reacts to contact, group, subset
 * and connection events pushed to the application. onCreate registers listeners that call back
 * into this class. Login success restarts into MainActivity, and foreground or background changes
 * toggle the pattern lock, storage listening and connection recovery. onDisconnect routes each
 * disconnect code to one of three paths: an immediate logoutWithCode, a dialog-driven forced
 * logout, or a cache cleanup followed by navigateToLogin, optionally after a ban-info lookup raced
 * against an 8-second timeout. Contact, group and subset events update the local database and post
 * values on LiveDataBus channels from the UI thread.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import apkmanager.stringen.v1.StringDecoder;

import cn.alneno.im.BuildConfig;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.drasano.LoganHelper;
import com.drasano.Logger;
import com.drasano.RecordHelper;
import com.drasano.util.PublicIPUtils;
import com.lxj.xpopup.XPopup;
import com.owen.im.OIM;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.connect.enums.Enums;
import com.owen.im.internal.tool.TimeUtils;
import com.owen.im.logger.SDKLogger;
import com.owen.im.net.listener.manager.NetworkManager;
import com.owen.im.proto.message.UserTranslateConfigUploadMessage;
import com.alneno.base.ability.CallAbilityManager;
import com.alneno.base.activity.PatternLockActivity;
import com.alneno.base.app.BaseApplication;
import com.alneno.base.connect.ConnectionRecoveryCoordinator;
import com.alneno.base.helper.TextFilter;
import com.alneno.base.http.ForceOfflineInfoHelper;
import com.alneno.base.http.HttpExceptionHandler;
import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.quickweb.QuickWebManager;
import com.alneno.base.store.DeviceStorageManager;
import com.alneno.base.store.StorageSizeChangeListener;
import com.alneno.base.utils.DesktopBadgeManager;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.PatternCipherUtil;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.ShowDialog;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;
import com.alneno.imsdk.contact.ContactInitializer;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.FriendApplyEntity;
import com.alneno.jimsdk.db.entity.GroupListEntity;
import com.alneno.jimsdk.db.entity.SubsetEntity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.TokenRefreshCoordinator;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.jetim.IMCenter;
import com.alneno.jimsdk.jetim.callback.interfaces.NotificationCallback;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.utils.Utils;
import com.alneno.jimsdk.utils.LoggerUploadUtil;
import com.alneno.jimsdk.utils.LoginUtils;
import com.alneno.login.activity.LoginActivity;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.android.core.performance.AppStartMetrics;


import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.activity.MainActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.EmojiManage;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.utils.AppFrontBackHelper;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.utils.MsgNotificationExtUtil;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.utils.NotificationHelper;

public class App extends BaseApplication {

    /**
     * Set to true by onBack and cleared by onFront, so it reads true while the app sits in the
     * background. onFront uses it to show the pattern lock only when returning from the
     * background, and handleForcedLogout uses it to choose between an immediate logout and a
     * dialog.
     */
    public boolean inForeground;

    // 确保通知渠道只初始化一次（避免重复创建）
    public boolean initialized = false;
    // 同步锁对象（防止多线程重复触发）
    public final Object lock = new Object();
    // 标记是否正在处理登出（避免重复触发）
    public boolean offlineHandling = false;

    @Override
    public void onCreate() {
        // All startup work sits between the AppStartMetrics create and post-create calls, and
        // super.onCreate runs before any SpManager use.
        AppStartMetrics.onApplicationCreate(this);
        super.onCreate();
        // The login flag comes from the build-time IS_OVERSEA constant on every start; the same
        // constant configures LoggerUploadUtil below.
        SpManager.getInstance().setLoginFlag(BuildConfig.IS_OVERSEA);
        // The channel is created here only when the stored switch is already on; otherwise it
        // waits for initAfterAgreement, and initNotificationChannelOnce makes sure the two entry
        // points create it at most once per process.
        if (SpManager.getInstance().isStoredSwitchT()) {
            initNotificationChannelOnce();
        }
        LoggerUploadUtil.setOverseaVersion(BuildConfig.IS_OVERSEA);
        // The launcher logo resource is handed to the notification, badge and call helpers, so all
        // three use the same icon.
        NotificationHelper.getInstance().setSmallIcon(R.mipmap.ic_launcher_logo);
        DesktopBadgeManager.getInstance().setCount(R.mipmap.ic_launcher_logo);
        CallAbilityManager.getInstance().setSmallIcon(R.mipmap.ic_launcher_logo);
        NetworkManager.getInstance().init(this);
        // On login success the user is recorded in LoganHelper and RecordHelper, the activity
        // stack is cleared, MainActivity opens with the session in a Bundle, and the IM callbacks
        // are registered again. onLoginRequired calls logoutWithCode(0), which puts no code extra
        // on the LoginActivity Intent.
        LoginUtils.getInstance().setLoginListening(new LoginUtils.LoginListening() {

            @Override
            public void onLoginSuccess(Activity activity, String session) {
                LoginModel loginModel = SpManager.getInstance().getLoginModel();
                // Without a stored login model the logging setup is skipped, but navigation to
                // MainActivity still happens.
                if (loginModel != null) {
                    LoganHelper.getInstance().recordLogin(loginModel.getUserName(), loginModel.getUserUID());
                    
                    String currentAccountKey = SpManager.getInstance().getCurrentAccountKey();
                    // The device id is one string formatted from the current account key and the
                    // user name.
                    LoganHelper.getInstance().getConfig().setDeviceId(String.format(StringDecoder._se_v1("").intern(), currentAccountKey, loginModel.getUserName()));
                    
                    RecordHelper.getInstance().setUserId(loginModel.getUserUID());
                    RecordHelper.getInstance().getConfig().setAppName(loginModel.getUserName());
                }
                // All activities are finished before MainActivity starts, so MainActivity is the
                // only screen left; the passed activity still serves as the launch context.
                ActivityUtils.finishAllActivities();
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder._se_v1("").intern(), session);
                ActivityUtils.startActivity(bundle, activity, MainActivity.class);
                // registerImCallbacks runs here after each login, in addition to the call in
                // onCreate.
                registerImCallbacks();
            }

            @Override
            public void onLoginRequired(Activity activity) {
                logoutWithCode(0);
            }
        });
        LoginUtils.getInstance().setReStartListener(this::restartToSplash);
        registerImCallbacks();
        AppFrontBackHelper.getInstance().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                CallAbilityManager.getInstance().setForeground(true);
                // Connection recovery is requested, with argument 0, on every return to the
                // foreground.
                OIM.getInstance().getConnectionManager().recover(0);
                if (SpManager.getInstance().getLoginModel() != null && !TextUtils.isEmpty(SpManager.getInstance().getLoginModel().getUserUID())) {
                    // inForeground is read before it is reset below. The lock screen therefore
                    // appears only if the previous transition was onBack and the user has a stored
                    // pattern; PatternLockActivity.start is given the value 102.
                    if (inForeground && PatternCipherUtil.hasPattern(SpManager.getInstance().getLoginModel().getUserUID())) {
                        PatternLockActivity.start(ActivityUtils.getTopActivity(), 102);
                    }
                    // TextFilter is initialised here only for a logged-in user with a non-empty
                    // UID; onStatusChange also initialises it after authentication.
                    TextFilter.init();
                }
                LoganHelper.getInstance().flushLogan();
                // Cleared after the lock check, so a later onFront without an onBack in between
                // does not show the lock again.
                inForeground = false;
                // 启动存储空间监听
                registerStorageListener();
            }

            @Override
            public void onBack() {
                LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
                // Records the background state that the next onFront and handleForcedLogout both
                // read.
                inForeground = true;
                CallAbilityManager.getInstance().setForeground(false);
                LoganHelper.getInstance().flushLogan();
                // 停止存储空间监听
                DeviceStorageManager.getInstance().stopListening();
            }
        });
        // The public IP lookup runs on a background thread, so onCreate does not wait on the
        // network.
        uploadPublicIp();
        AppStartMetrics.onApplicationPostCreate(this);
    }

    /**
     * Fetches the public IP once on a single background thread and passes the same string to
     * OIM.setToken, to LoganHelper's config tag and to RecordHelper's user id. onSuccess ignores
     * the result because doInBackground always returns null.
     */
    public final void uploadPublicIp(){
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                // Only InterruptedException is caught. If the fetch is interrupted, the exception
                // is printed, none of the setters below run, shutdown is skipped, and the task
                // still returns null.
                try {
                    PublicIPUtils instance = PublicIPUtils.getInstance();
                    String ip = instance.fetchPublicIp();
                    Logger.logTrace(StringDecoder._se_v1("").intern() +ip);
                    OIM.getInstance().setToken(ip);
                    LoganHelper.getInstance().setConfigTag(ip);
                    RecordHelper.getInstance().setUserId(ip);
                    instance.shutdown();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    // ---------------- Initialization ----------------

    /**
     * 注册IM相关回调
     */
    public final void registerImCallbacks() {
        // onClear cancels every notification held by NotificationHelper; onNotify shows one
        // notification per MessageModel, using the application as the context.
        IMCenter.getInstance().setNotificationCallback(new NotificationCallback() {
            @Override
            public void onClear() {
                NotificationHelper.getInstance().cancelAll();
            }

            @Override
            public void onNotify(MessageModel messageModel) {
                NotificationHelper.getInstance().showNotification(App.this, messageModel);
            }
        });
        // HTTP errors reported by IMCenter go to HttpExceptionHandler.handleError through a method
        // reference.
        IMCenter.getInstance().setHttpExceptionCallback(HttpExceptionHandler::handleError);
    }

    /**
     * 重启并跳转到启动页
     */
    public final void restartToSplash() {
        // Uses the top activity as the Intent context when one exists and falls back to the
        // application context otherwise.
        Context topActivity = ActivityUtils.getTopActivity();
        Context context = topActivity == null ? getApplicationContext() : topActivity;
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK is required because startActivity is called on the Application rather than on
        // an activity; CLEAR_TASK drops the existing task, so SplashActivity starts alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // ---------------- Tools / Extensions ----------------

    /**
     * 创建通知渠道（低版本兼容）
     */
    public final void createNotificationChannel() {
        // NotificationChannel exists only from Android O (API 26) onward; older versions need no
        // channel, so the method returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(StringDecoder._se_v1("").intern());
        if (manager == null) {
            return;
        }
        String channelName = StringDecoder._se_v1("").intern();
        String channelId = StringDecoder._se_v1("").intern();
        // IMPORTANCE_HIGH lets notifications on this channel make sound and appear as heads-up
        // notifications.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(StringDecoder._se_v1("").intern());
        manager.createNotificationChannel(channel);
    }

    /**
     * 用户同意隐私政策后的初始化（启动页调用）
     */
    public void initAfterAgreement() {
        // Repeated calls do nothing once the initialized flag is set, including when onCreate has
        // already created the channel.
        initNotificationChannelOnce();
    }

    /**
     * 仅执行一次通知渠道初始化（高版本Android）
     */
    public synchronized void initNotificationChannelOnce() {
        if (initialized) {
            return;
        }
        initialized = true;
        createNotificationChannel(); // 初始化通知渠道
    }

    /**
     * 登出并跳转到登录页
     */
    public final void logoutWithCode(int code) {
        synchronized (lock) {
            if (offlineHandling) {
                Logger.logWarn(StringDecoder._se_v1("").intern() + code);
                return;
            }
            offlineHandling = true;
        }
        // The warning records the code and the simple class name of the top activity, or a fixed
        // placeholder when there is no top activity.
        Logger.logWarn(StringDecoder._se_v1("").intern() + code + StringDecoder._se_v1("").intern() + (ActivityUtils.getTopActivity() == null ? StringDecoder._se_v1("").intern() : ActivityUtils.getTopActivity().getClass().getSimpleName()));
        
        // 重置连接恢复状态
        ConnectionRecoveryCoordinator.getInstance().reset();
        
        try {
            // 清理数据
            EmojiManage.getInstance().clear();
            QuickWebManager.getInstance().reset();
            CallAbilityManager.getInstance().release();
            com.alneno.base.utils.NotificationManager.getInstance().cancelAll();
            HttpEngine.clearToken();
            HttpEngine.clearDeviceSecret();
            // The user id is read before clearLoginModel, so it is still available for the log
            // line written just before navigation. It stays empty when no login model is stored.
            LoginModel loginModel = SpManager.getInstance().getLoginModel();
            String userId = "";
            if (loginModel != null) {
                userId = loginModel.getUserUID();
            }
            // 清除当前用户数据和缓存数据
            SpManager.getInstance().clearLoginModel();
            SpManager.getInstance().clearLoginCache();
            SpManager.getInstance().setStringZ("");
            SpManager.getInstance().resetResendCache();
            OIM.getInstance().getConnectionManager().close2();
            Logger.logWarn(StringDecoder._se_v1("").intern());
            Context context = ActivityUtils.getTopActivity() == null ? getApplicationContext() : ActivityUtils.getTopActivity();
            // If LoginActivity is already on top, nothing is started or finished, which avoids
            // stacking a second login screen; the cleanup above still runs.
            if (!(ActivityUtils.getTopActivity() instanceof LoginActivity)) {
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK is required because startActivity is called on the Application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (code > 0) {
                    intent.putExtra(StringDecoder._se_v1("").intern(), code);
                }
                SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + userId);
                // Existing activities are finished before LoginActivity starts, so the back stack
                // holds only the login screen.
                ActivityUtils.finishAllActivities();
                startActivity(intent);
            }
        } finally {
            // 重置标记，允许下次离线处理
            offlineHandling = false;
        }
    }


    // ---------------- Contact Callbacks ----------------

    @Override
    public void onFriendAdded(String userId) {
        // Stores a friend application row with the user id, zeros in the two int fields and
        // TimeUtils.nextTimestamp as a string, then sets a LiveDataBus channel to true.
        FriendApplyEntity entity = new FriendApplyEntity(userId, 0, TimeUtils.nextTimestamp() + "", 0);
        DbManager.getInstance().getFriendApplyManager().insert(entity);
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue(true);
    }

    @Override
    public void onFriendDeleted(String userId) {
        // Only the local contact row is deleted; nothing is posted on LiveDataBus here.
        DbManager.getInstance().getContactManager().deleteContact(userId);
    }

    @Override
    public void onFriendBlocked(String userId) {
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        // Friend details are fetched again for this user, together with the stored login's UID; a
        // stored login model is expected.
        ContactInitializer.fetchFriendDetail(userId, loginModel.getUserUID());
    }

    @Override
    public void onFriendRemarkChanged(String userId, String remark) {
        SDKLogger.d(StringDecoder._se_v1("").intern() + userId + StringDecoder._se_v1("").intern() + remark);
        // 在主线程发送数据
        ThreadUtils.runOnUiThread(() -> {
            // Observers receive a Pair of the user id and the new remark.
            LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue(new Pair<>(userId, remark));
        });
    }

    @Override
    public void onTranslateConfigUpdated(UserTranslateConfigUploadMessage message) {
        // The config is saved even when it has no dialog id. Only messages with a dialog id notify
        // observers, and they pass that id as the value.
        SpManager.getInstance().saveTranslateUploadConfig(message);
        if (message.getDialogId() != null) {
            ThreadUtils.runOnUiThread(() -> {
                LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue(message.getDialogId());
            });
        }
    }

    // ---------------- Group Callbacks ----------------

    @Override
    public void onGroupUpdated(GroupEntity group) {
        // Local group info is updated first, then a (groupId, true) pair is posted, and finally
        // the optional IMCenter callback receives the full GroupEntity.
        String groupId = group.getGroupId();
        ContactInitializer.updateGroupInfo(groupId, group.getGroupName(), group.getGroupAvatar());
        notifyPair(new Pair<>(groupId, true));
        if (IMCenter.getInstance().getUpdateGroupInfoCallback() != null) {
            IMCenter.getInstance().getUpdateGroupInfoCallback().onGroupInfoUpdated(group);
        }
    }

    @Override
    public void onGroupMuteChanged(String groupId, boolean isBlock) {
        // When isBlock is true, the group is removed locally and its id is posted. When it is
        // false, the GroupListEntity is rebuilt from OIM's group info and written back.
        if (isBlock) {
            ContactInitializer.deleteGroup(groupId);
            notifyContactId(groupId);

        } else {
            GroupEntity groupInfo = OIM.getInstance().getGroupInfoManager().getGroupInfo(groupId);
            // If OIM has no info for the group, nothing is updated or posted.
            if (groupInfo == null) {
                return;
            }
            GroupListEntity groupListEntity = new GroupListEntity();
            groupListEntity.setGroupId(groupInfo.getGroupId());
            groupListEntity.setGroupName(groupInfo.getGroupName());
            groupListEntity.setGroupAvatar(groupInfo.getGroupAvatar());
            groupListEntity.setGroupStatus(groupInfo.getGroupStatus());
            // Boolean flags are stored as ints; for example, getMsgTop() returning true gives
            // msgTop 1, and false gives 0.
            groupListEntity.setMsgTop(groupInfo.getMsgTop() ? 1 : 0);
            groupListEntity.setMsgNoPromt(groupInfo.getMsgNoPromt() ? 1 : 0);
            DbManager.getInstance().getGroupListManager().updateGroup(groupListEntity);
            notifyGroupListEntity(groupListEntity);
        }
    }

    // ---------------- LiveData Notify Helpers ----------------

    public final void notifyContactId(String groupId) {
        ThreadUtils.runOnUiThread(() -> {
            LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue(groupId);
        });
    }

    public final void notifyPair(Pair<String, Boolean> pair) {
        ThreadUtils.runOnUiThread(() -> {
            LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue(pair);
        });
    }

    public final void notifyGroupListEntity(GroupListEntity updateGroupListLiveData) {
        ThreadUtils.runOnUiThread(() -> {
            LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue(updateGroupListLiveData);
        });
    }

    // ---------------- Subset Callbacks ----------------

    @Override
    public void onSubsetDetailsUpdated(String ugUuid, String name, long order, int type, boolean deleted, boolean beginSync, boolean commit) {
        // A stored login model is expected here. If deleted is true, the subset is removed,
        // contacts pointing at its ugUuid are reset, and the ugUuid is posted. Otherwise the
        // subset is saved with its name, order and type. In both cases syncSubsets runs
        // afterwards; beginSync and commit are not read.
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        String userId = loginModel.getUserUID();
        if (deleted) {
            DbManager.getInstance().getSubsetManager().deleteSubset(ugUuid);
            DbManager.getInstance().getContactManager().resetUgUuid(ugUuid);
            notifyGroupId(ugUuid);
        } else {
            SubsetEntity subsetEntity = new SubsetEntity();
            subsetEntity.setUgUuid(ugUuid);
            subsetEntity.setUgName(name);
            subsetEntity.setUgOrder(order);
            subsetEntity.setUgType(type);
            DbManager.getInstance().getSubsetManager().saveSubset(subsetEntity);
        }
        ContactInitializer.syncSubsets(userId);
    }

    public final void notifyGroupId(String ugUuid) {
        ThreadUtils.runOnUiThread(() -> {
            LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue(ugUuid);
        });
    }

    @Override
    public void onSubsetFlagsUpdated(String ugUuid, String groupId, boolean beginSync, boolean pullHeart, boolean commit) {
        // Only committed updates are applied; calls with commit false return without touching the
        // database.
        if (!commit) {
            return;
        }
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        String userId = loginModel.getUserUID();
        DbManager.getInstance().getContactManager().updateUgUuid(ugUuid, groupId);
        // If the group has no subsets after the update, observers get the groupId through
        // notifyGroupId; otherwise subsets are re-synced for the current user.
        boolean subsetEmpty = DbManager.getInstance().getSubsetManager().isEmpty(groupId);
        if (subsetEmpty) {
            notifyGroupId(groupId);
        } else {
            ContactInitializer.syncSubsets(userId);
        }
    }

    // ---------------- Network & Connection Management ----------------

    @Override
    public void onStatusChange(int status) {
        // TextFilter setup and group sync happen only when OIM reports a connection and the status
        // equals STATUS_AUTHENTICATED. Group sync also needs ContactInitializer to be initialised.
        if (OIM.getInstance().isConnected()) {
            if (Enums.STATUS_AUTHENTICATED == status) {
                TextFilter.init();
                if (ContactInitializer.isInitialized()) {
                    ContactInitializer.startGroupSync(OIM.getInstance().getUserId());
                }
            }
        }
    }

    @Override
    public void onDisconnect(int code, String message) {
        // Codes 4, 6 and 13 go through handleForcedLogout, and 2, 10 and 11 go through
        // handleDisconnectLogout. Codes 40003, 40015, 40061 and 90018 log out at once with the
        // code, 401 refreshes the token instead of logging out, and any other code is only logged.
        switch (code) {
            case 4:
            case 6:
            case 13:
                handleForcedLogout(code);
                break;
            case 2:
            case 10:
            case 11:
                handleDisconnectLogout(code, message);
                break;
            case 40003:
            case 40015:
            case 40061:
                Logger.logTrace(StringDecoder._se_v1("").intern() + code + StringDecoder._se_v1("").intern() + message);
                logoutWithCode(code);
                break;
            case 90018:
                // The message fills the business_code_90018 string after every occurrence of a
                // fixed substring is removed from it; a null or empty message becomes an empty
                // argument.
                ToastUtil.show(getString(R.string.business_code_90018, !TextUtils.isEmpty(message) ? message.replace(StringDecoder._se_v1("").intern(), "") : ""));
                Logger.logTrace(StringDecoder._se_v1("").intern());
                logoutWithCode(code);
                break;
            case 401:
                // Code 401 keeps the session and only asks TokenRefreshCoordinator for a new
                // token.
                refreshToken(StringDecoder._se_v1("").intern());
                break;
            default:
                Logger.logTrace(StringDecoder._se_v1("").intern() + code + StringDecoder._se_v1("").intern() + message + StringDecoder._se_v1("").intern());
                break;
        }
    }

    /**
     * 根据前后台状态处理强制下线
     */
    public final void handleForcedLogout(int code) {
        // While inForeground is true, as set by onBack, the logout happens at once. Otherwise a
        // dialog is shown on the main thread over the current top activity, and the logout waits
        // for its confirm button.
        if (inForeground) {
            logoutWithCode(code);
        } else {
            Activity topActivity = ActivityUtils.getTopActivity();
            Utils.runOnMainThread(() -> showOfflineDialog(code, topActivity));
        }
    }

    /**
     * Clears emoji, quick-web, call and notification state and the login cache, but leaves the
     * login model for navigateToLogin to clear. Code 2 waits for a ban-info query or an 8-second
     * timeout; codes 10 and 11 close the connection and navigate at once without a ban reason.
     */
    public final void handleDisconnectLogout(int code, String message) {
        EmojiManage.getInstance().clear();
        QuickWebManager.getInstance().reset();
        CallAbilityManager.getInstance().release();
        com.alneno.base.utils.NotificationManager.getInstance().cancelAll();
        String userId = "";
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        if (loginModel != null) {
            userId = loginModel.getUserUID();
        }

        // Read before clearLoginCache below and passed on only for code 2.
        String currentPwd = SpManager.getInstance().getSavedText();

        // 清除当前用户缓存数据
        SpManager.getInstance().clearLoginCache();
        SpManager.getInstance().setStringZ("");
        SpManager.getInstance().resetResendCache();
        Logger.logWarn(StringDecoder._se_v1("").intern() + userId + StringDecoder._se_v1("").intern() + code + StringDecoder._se_v1("").intern());
        if (code == 2) {
            startOfflineCountdown(code, message, currentPwd);
        } else {
            OIM.getInstance().getConnectionManager().close2();
            navigateToLogin(code, message, null);
        }
    }

    /**
     * 展示被踢下线弹窗
     */
    public final void showOfflineDialog(int code, Activity topActivity) {
        // The default text is used for code 4, and for any code other than 6 or 13; codes 6 and 13
        // each get their own message.
        String content = getString(R.string.offline_pwd_change);
        if (code == 6) {
            content = getString(R.string.offline_account_change);
        } else if (code == 13) {
            content = getString(R.string.offline_account_change_by_manager);
        }
        // Built with the cancel button hidden; confirming calls logoutWithCode(0), so
        // LoginActivity receives no code extra.
        ShowDialog dialog = new ShowDialog.Builder(topActivity).
                setTitle(getString(R.string.tip)).
                setMessage(content).
                setConfirmText(getString(R.string.offline_re_login)).
                setCancelVisible(false).
                setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onConfirm() {
                        logoutWithCode(0);
                    }

                    @Override
                    public void cancel() {
                    }
                }).build();
        dialog.setSingleButton();
        // Back presses and outside touches are disabled, so the dialog stays until the confirm
        // button is used.
        dialog.setCancelable(false);
        dialog.setOutsideCancelable(false);
        // Shown only if it is not already showing and the host activity is not finishing, because
        // adding a window to a finishing activity can fail.
        if (!dialog.isShowing() && !topActivity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * With a stored login, requests user info for its UID, saves the result on success and then
     * posts an empty string on a LiveDataBus channel from the UI thread as a change signal.
     * Failures are ignored, and without a stored login no request is made.
     */
    public final void refreshUserInfo() {
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        if (loginModel == null) {
            return;
        }
        String userUID = loginModel.getUserUID();
        UserInfoApi userInfoApi = new UserInfoApi().setUserUid(userUID);
        HttpEngine.postRequest(ApplicationLifecycle.a(), userInfoApi, new SimpleHttpCallback<HttpData<UserInfoApi.UserInfo>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<UserInfoApi.UserInfo> data) {
                SpManager.getInstance().saveUserInfo(data.getData());
                ThreadUtils.runOnUiThread(() -> {
                    LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue("");
                });
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * handled is a one-element array, so the timeout Runnable and the ban-info callback can share
     * one mutable flag: whichever runs first acts, and the other returns. For example, an answer
     * after 3 s runs logoutOnConfirm, which cancels the 8000 ms Runnable and navigates with the
     * ban reason. With no answer by 8 s, logoutAfterTimeout navigates without one.
     */
    public final void startOfflineCountdown(int code, String message, String currentPwd) {
        final boolean[] handled = {false};
        final Handler offlineTimeoutHandler = new Handler(Looper.getMainLooper());
        Runnable offlineTimeoutRunnable = () -> logoutAfterTimeout(handled, code, message);
        offlineTimeoutHandler.postDelayed(offlineTimeoutRunnable, 8000L);
        // The value 1, the saved text and the two tip strings go to queryBanInfo; the tip1 it
        // returns becomes the ban reason.
        ForceOfflineInfoHelper.queryBanInfo(ApplicationLifecycle.a(), 1, currentPwd,
                getString(R.string.force_offline_tip0), getString(R.string.network_request_failed), null,
                tip1 -> logoutOnConfirm(handled, offlineTimeoutHandler, offlineTimeoutRunnable, code, message, tip1));
    }

    public final void logoutAfterTimeout(boolean[] handled, int code, String message) {
        if (handled[0]) {
            return;
        }
        handled[0] = true;
        OIM.getInstance().getConnectionManager().close2();
        navigateToLogin(code, message, null);
    }

    public final void logoutOnConfirm(boolean[] handled, Handler offlineTimeoutHandler, Runnable offlineTimeoutRunnable, int code, String message, String banReason) {
        if (handled[0]) {
            return;
        }
        handled[0] = true;
        // The pending timeout is removed so it does not run later; the handled flag would also
        // stop it from navigating a second time.
        offlineTimeoutHandler.removeCallbacks(offlineTimeoutRunnable);
        OIM.getInstance().getConnectionManager().close2();
        navigateToLogin(code, message, banReason);
    }

    /**
     * Opens LoginActivity unless it is already on top. For codes above 0, the code and message are
     * added as extras, plus the ban reason when it is non-empty. The token, device secret and
     * login model are cleared afterwards in either case.
     */
    public final void navigateToLogin(int code, String message, String banReason) {
        Context context = ActivityUtils.getTopActivity() == null ? getApplicationContext() : ActivityUtils.getTopActivity();
        if (!(ActivityUtils.getTopActivity() instanceof LoginActivity)) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (code > 0) {
                intent.putExtra(StringDecoder._se_v1("").intern(), code);
                intent.putExtra(StringDecoder._se_v1("").intern(), message);
                if (!TextUtils.isEmpty(banReason)) {
                    intent.putExtra(StringDecoder._se_v1("").intern(), banReason);
                }
            }
            ActivityUtils.finishAllActivities();
            startActivity(intent);
        }
        // 清除缓存信息
        HttpEngine.clearToken();
        HttpEngine.clearDeviceSecret();
        SpManager.getInstance().clearLoginModel();
    }

    /**
     * Without a stored login no refresh is attempted, and the tip is logged as an error. The
     * callback logs only failures with a non-null error that is not a network failure; successes,
     * network failures and failures with a null error produce no log.
     */
    public final void refreshToken(String notifyTip) {
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        if (loginModel == null) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + notifyTip);
            return;
        }
        TokenRefreshCoordinator.refreshToken(StringDecoder._se_v1("").intern() + notifyTip, new TokenRefreshCoordinator.RefreshCallback() {
            @Override
            public void onRefreshResult(boolean success, String newToken, Exception error) {
                if (!success && error != null && !TokenRefreshCoordinator.isNetworkFailure(error)) {
                    SDKLogger.e(StringDecoder._se_v1("").intern() + error);
                }
            }
        });
    }

    /**
     * 低存空间监听
     */
    public final void registerStorageListener() {
        // Called from every onFront, and onBack calls stopListening. Any exception from building
        // or showing the popup is caught and logged as a warning, so it does not escape
        // onSizeChanged.
        DeviceStorageManager.getInstance().startListening(new StorageSizeChangeListener() {
            @Override
            public void onSizeChanged(long spaceSize) {
                try {
                    showLowStoragePopup();
                } catch (Exception e) {
                    Logger.logWarn(e.getMessage());
                }
            }
        });
    }

    /**
     * 显示低存空间弹窗
     */
    public final void showLowStoragePopup() {
        Activity activity = ActivityUtils.getTopActivity();
        // The top activity hosts the popup, and the two booleans are passed through unchanged; the
        // cancel listener below only dismisses it.
        CustomRightPrimaryPopup rightPrimaryPopup = new CustomRightPrimaryPopup(
                activity, getString(R.string.float_ingore), "",
                getString(R.string.tip), getString(R.string.device_storage_low),
                true, false);
        rightPrimaryPopup.setOnCancelClickListener(new CustomRightPrimaryPopup.OnCancelClickListener() {

            @Override
            public void onCancelClick() {
                rightPrimaryPopup.dismiss();
            }
        });
        new XPopup.Builder(this)
                .e(rightPrimaryPopup).show();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, never on production
        // devices, so this executor shutdown does not run there.
        MsgNotificationExtUtil.executor.shutdown();
    }
}
