/*
 * Runs the app's main screen after login: it hosts a bottom navigation fragment and three tab
 * fragments, sets up the messaging SDKs from stored login and boot data, and then loads server
 * data once the connection is up. initView resolves the user fields and initialises the database,
 * adds the navigation and the tabs, configures JIMSdk and connects, and sets the OIM user config.
 * It may then forward to a chat activity from intent extras, and on every path it calls
 * observeConnectionEvents. That method registers connectListener and a LiveDataBus observer, and
 * either one can call connectIm, which is guarded by connectStarted and runs initAppData once.
 * initAppData fires the update, password, settings, translation, role and friend-apply requests.
 * onResume starts and binds the push service, and onDestroy removes the listeners and unbinds it.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import apkmanager.stringen.v1.StringDecoder;

import cn.alneno.im.databinding.ActivityMainBinding;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.QueueMod;
import com.arialyy.aria.core.config.DownloadConfig;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.doo.lat.LatM;
import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.lxj.xpopup.XPopup;
import com.owen.im.OIM;
import com.owen.im.internal.cache.storage.ExternalStorage;
import com.owen.im.internal.connect.UserConfig;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.db.model.RoleConfigEntity;
import com.owen.im.internal.connect.enums.Enums;
import com.owen.im.internal.listener.AudioAndVideoCallListener;
import com.owen.im.internal.listener.SimpleConnectListener;
import com.owen.im.utils.MMKVUtil;
import com.alneno.base.ability.CallAbilityManager;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.activity.PatternLockActivity;
import com.alneno.base.connect.ConnectionRecoveryCoordinator;
import com.alneno.base.helper.TextFilter;
import com.alneno.base.http.api.AccountCurfewApi;
import com.alneno.base.http.api.AppUpdateApi;
import com.alneno.base.http.api.CheckWeakPassApi;
import com.alneno.base.http.api.EncryptApi;
import com.alneno.base.http.api.GetRoleConfigApi;
import com.alneno.base.http.api.GetTranslateConfigApi;
import com.alneno.base.http.api.GroupActiveConfigurationApi;
import com.alneno.base.http.api.SystemSettingApi;
import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.http.api.UserRoleAuthorityApi;
import com.alneno.base.message.MessageTranslateManage;
import com.alneno.base.quickweb.QuickWebManager;
import com.alneno.base.service.UpdateFactory;
import com.alneno.base.service.UpdateStrategy;
import com.alneno.base.utils.LiveDataBus;
import com.alneno.base.utils.PatternCipherUtil;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.ShowDialog;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;
import com.alneno.call.CallAbilityFactory;
import com.alneno.imsdk.contact.ContactInitializer;
import com.alneno.imsdk.contact.api.ApplyListSyncApi;
import com.alneno.imsdk.contact.fragment.FriendFragment;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.FriendApplyEntity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.exception.ResultException;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.jetim.JIMSdk;
import com.alneno.jimsdk.jetim.model.MessageModel;
import com.alneno.jimsdk.jetim.utils.ConvertMIMSDKConversationUtil;
import com.alneno.jimsdk.jetim.utils.OIMMsgBeanConverterUtils;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.service.MsgPushService;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.R;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.GroupChatActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.activity.SingleChatActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.EmojiManage;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.chat.utils.TimeFormatUtil;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.fragment.ConversationFragment;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.fragment.MineFragment;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.fragment.NavigationFragment;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.activity.OriginPwdActivity;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.api.GetDefaultTranslateConfigApi;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.mine.bean.DefaultTranslateConfigBean;
import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.utils.MsgNotificationExtUtil;

/**
 * 首页
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Tab fragments in a fixed order: 0 is conversations, 1 is friends and 2 is mine. The casts of
     * fragments.get(0) to ConversationFragment and fragments.get(1) to FriendFragment depend on
     * this order. The list is null until initFragments runs.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Password taken from the launching intent in initView. It is sent once through the
     * weak-password check, and both callbacks of checkWeakPassword set it back to null.
     */
    public String password = null;
    /**
     * Created at field initialisation so that onEvent and the unread-badge updates can use it.
     * initView creates a new one only if this is null.
     */
    public NavigationFragment navigationFragment = new NavigationFragment();
    /**
     * Fragment shown now; switchTab hides it before it adds or shows the next one.
     */
    public Fragment currentFragment;
    /**
     * Set only by the connection callbacks below. startPushService binds only while this is false,
     * and unbindPushService acts only while it is true.
     */
    public boolean serviceBound = false;
    /**
     * Assigned only when the app-update response carries data. onActivityResult passes results to
     * its listener.
     */
    public UpdateStrategy updateStrategy;

    /**
     * Records only whether the service is connected; the IBinder it receives is not stored.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onBindingDied(ComponentName name) {
            // Defers to the interface default, so a dead binding leaves serviceBound unchanged.
            ServiceConnection.super.onBindingDied(name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    /**
     * Lets connectIm start initAppData at most once. It is set only after the easy-config check
     * passes, so a call made before the config is ready can be retried by a later event.
     */
    public boolean connectStarted = false;
    /**
     * Added in observeConnectionEvents and removed in onDestroy. Status changes other than the
     * authenticated one are ignored.
     */
    public final SimpleConnectListener connectListener = new SimpleConnectListener() {
        @Override
        public void onStatusChange(int status) {
            if (Enums.STATUS_AUTHENTICATED == status) {
                connectIm();
            }
        }
    };

    /**
     * Called on every onResume. The service is started before it is bound, so it is a started
     * service as well as a bound one, and unbindPushService later stops it explicitly.
     */
    public void startPushService() {
        if (!serviceBound && serviceConnection != null) {
            MsgPushService.setNotificationIcon(R.mipmap.ic_launcher_logo);
            ServiceUtils.startService(MsgPushService.class);
            ServiceUtils.bindService(MsgPushService.class, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Static so that the notification listener set in initView can call it. It converts the OIM
     * MsgBean into a JIMSdk MessageModel and passes its chat id and sender flag along with a
     * main-looper Handler.
     */
    public static void showMessageNotification(MsgBean msgBean, boolean isNotificationShowChatInfo) {
        MessageModel messageModel = OIMMsgBeanConverterUtils.convert(msgBean);
        MsgNotificationExtUtil.show(messageModel, messageModel.getChatId(), messageModel.isMeSend(), new Handler(Looper.getMainLooper()));
    }

    /**
     * Uses LiveData setValue, which must run on the main thread; for this reason
     * notifySettingsChangedOnUi wraps it. The first two channels are always posted. Each of the
     * four field pairs is copied only when the two values differ.
     */
    public static void notifySettingsChanged() {
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue("");
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue("");
        // Copies and posts only on a change, so repeated calls with unchanged settings do not
        // notify this channel again.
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
        // Returns early when the pair already matches, so the last channel is posted only when
        // allowAddFriend actually changes.
        if (SpManager.allowAddFriend == SpManager.showFileAssistant) return;
        SpManager.allowAddFriend = SpManager.showFileAssistant;
        LiveDataBus.getInstance().getChannel(StringDecoder._se_v1("").intern()).setValue("");
    }

    /**
     * Builds a two-button popup whose confirm button leads to requestNotificationPermission; no
     * action is attached to ignoring it.
     */
    public final void showNotificationPermissionPopup() {
        CustomRightPrimaryPopup confirmPopup = new CustomRightPrimaryPopup(
                this,
                getString(R.string.float_ingore),
                getString(R.string.float_open),
                getString(R.string.tip),
                getString(R.string.notification_permission_tip)
        );
        new XPopup.Builder(this).e(confirmPopup).show();
        confirmPopup.setOnConfirmClickListener(() -> requestNotificationPermission());
    }

    /**
     * isForce is true when a password was supplied, isCheckEmailBindText is the type string
     * returned by the server, and isForceBoolean is the server's forced-reset flag. Nothing is
     * shown when userUid is empty or both flags are false. The last constructor argument is the
     * negation of the forced flag, so forced and optional prompts are built differently.
     */
    public final void showWeakPasswordDialog(boolean isForce, String isCheckEmailBindText, boolean isForceBoolean) {
        String userUid = this.userUid;
        if (!TextUtils.isEmpty(userUid) && (isForceBoolean || isForce)) {
            // The type string chooses which of two business-code messages the popup shows.
            boolean isCheckEmail = isCheckEmailBindText.equals(StringDecoder._se_v1("").intern());
            CustomRightPrimaryPopup confirmPopup = new CustomRightPrimaryPopup(
                    this,
                    getString(R.string.cancel),
                    getString(R.string.weak_password_confirm),
                    getString(R.string.weak_password_title),
                    isCheckEmail ? getString(R.string.business_code_95302) : getString(R.string.business_code_95301),
                    true,
                    !isForceBoolean
            );
            new XPopup.Builder(this)
                    .m(false)
                    .e(confirmPopup)
                    .show();
            // Passes the forced flag on to the password page.
            confirmPopup.setOnConfirmClickListener(() -> openOriginPwdPage(isForceBoolean));
        }
    }

    /**
     * Reached from connectListener on the authenticated status and from onConnectionStateChanged
     * on state 4. A second or later call returns at once, whichever path it comes from.
     */
    public final void connectIm() {
        if (connectStarted) {
            return;
        }
        // Logs and returns without setting connectStarted when the config is not ready, so the
        // next connection event tries again.
        if (!HttpEngine.isEasyConfigReady()) {
            SentryLogcatAdapter.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return;
        }
        connectStarted = true;
        initAppData();
    }

    /**
     * Index into fragments. switchTab sets it, and refreshConversationIfVisible reads it.
     */
    public int currentTab = 0;
    /**
     * Page counter for friend applies, starting at 1. The request's start offset is pageSize *
     * (pageNumber - 1), so page 3 starts at 200.
     */
    public int pageNumber = 1;
    public int pageSize = 100;
    /**
     * Resolved in initView: the login model's uid, replaced by the stored user info uid when that
     * is non-empty, or an empty string when neither exists.
     */
    public String userUid;
    /**
     * Collects records across pages and is bulk-inserted and cleared only when the last page
     * arrives.
     */
    public List<FriendApplyEntity> applyList = new ArrayList<>();

    /**
     * Resets to the first page so that a new sync does not continue from an old page counter.
     */
    public void reloadFriendApplies() {
        pageNumber = 1;
        loadFriendApplies();
    }

    /**
     * Maps the navigation radio-button ids to tab indices; any other id is ignored. A switch on
     * R.id values needs them to be compile-time constants.
     */
    public final void selectTabById(int page) {
        switch (page) {
            case R.id.rb_msg:
                switchTab(0);
                break;
            case R.id.rb_contact:
                switchTab(1);
                break;
            case R.id.rb_mine:
                switchTab(2);
                break;
        }
    }

    /**
     * Fragment commits are asynchronous, so the method flushes pending transactions before it
     * checks isAdded. Without the flush, a switch made right after initFragments' commit could add
     * the same fragment twice.
     */
    public final void switchTab(int position) {
        currentTab = position;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // Looks the fragment up by its class-name tag, so an instance the manager already holds is
        // reused. The list entry is used only when no fragment with that tag exists. currentTab
        // equals position at this point.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(fragments.get(currentTab).getClass().getName());
        if (fragment == null) {
            fragment = fragments.get(position);
        }
        currentFragment = fragment;
        getSupportFragmentManager().executePendingTransactions();
        if (!fragment.isAdded()) {
            // Adds the fragment with its class name as tag; the lookup above relies on this tag.
            transaction.add(R.id.main_tab_content, fragment, fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }

        transaction.commit();
    }

    /**
     * Code 96305 shows a blocking dialog with the server message, whether it arrives as a
     * successful result or inside a ResultException. Any other code or failure is ignored.
     */
    public final void checkAccountCurfew() {
        HttpEngine.postRequest(this,
                new AccountCurfewApi(),
                new SimpleHttpCallback<HttpData<Object>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                        if (e instanceof ResultException) {
                            HttpData httpData = ((ResultException) e).getHttpData();
                            if (httpData!=null&&httpData.getCode() == 96305) {
                                showTopActivityDialog(httpData.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onSucceed(HttpData result) {
                        if (result != null && result.getCode() == 96305) {
                            showTopActivityDialog(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Shows the explanation popup only while the checked permission is not granted; when it is
     * granted nothing happens.
     */
    public final void checkNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, StringDecoder._se_v1("").intern()) !=
                PackageManager.PERMISSION_GRANTED) {
            showNotificationPermissionPopup();
        }
    }

    /**
     * With an empty password, the password and the key are both sent as null. Otherwise the
     * password field carries LatM's ep result for encryptKey followed by the password, and the key
     * is sent with it. Inside the callback, password means this parameter, which hides the field.
     */
    public final void checkWeakPassword(String password, String encryptKey) {
        String encryptValue = TextUtils.isEmpty(password) ? null : LatM.getInstance().ep(this, encryptKey + password);
        HttpEngine.postRequest(this,
                new CheckWeakPassApi()
                        .setUserUid(userUid)
                        .setPassword(encryptValue)
                        .setEncryptKey(encryptValue == null ? null : encryptKey),
                new SimpleHttpCallback<HttpData<CheckWeakPassApi.WeakPasswordCheckResult>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                        // Needs the MainActivity.this qualifier because the parameter named
                        // password hides the field; clearing the field keeps the value from being
                        // reused.
                        MainActivity.this.password = null;
                    }

                    @Override
                    public void onSucceed(HttpData<CheckWeakPassApi.WeakPasswordCheckResult> result) {
                        // A dialog appears only when the server reports a weak password. Its first
                        // flag is whether a password was sent, and its other arguments are the
                        // type and forced-reset values from the response.
                        if (result != null && result.getData() != null && result.getData().isWeakPassword()) {
                            showWeakPasswordDialog(
                                    !TextUtils.isEmpty(password),
                                    result.getData().getType(),
                                    result.getData().isForcedPasswordReset()
                            );
                        }
                        MainActivity.this.password = null;
                    }
                }
        );
    }

    /**
     * Unbinds and stops the service only when the connection callback has marked it bound.
     */
    public final void unbindPushService() {
        if (serviceBound) {
            if (serviceConnection != null) {
                ServiceUtils.unbindService(serviceConnection);
                ServiceUtils.stopService(MsgPushService.class);
            }
        }
    }

    /**
     * Forwards a repeat tap on the messages button only while the conversation tab is current.
     */
    public final void refreshConversationIfVisible(int page) {
        if (page == R.id.rb_msg && currentTab == 0) {
            ((ConversationFragment) fragments.get(0)).onTabReselected();
        }
    }

    /**
     * Stores the role configs, then checks the current user's role. When that role has
     * showRoleName set, OIM's user config is rebuilt to include the role names. Failures only log
     * a non-empty message.
     */
    public final void loadRoleConfig() {
        HttpEngine.getRequest(this,
                new GetRoleConfigApi(),
                new SimpleHttpCallback<HttpData<List<RoleConfigEntity>>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                        if (e == null || TextUtils.isEmpty(e.getMessage())) return;
                        SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), e.getMessage());
                    }

                    @Override
                    public void onSucceed(HttpData<List<RoleConfigEntity>> data) {
                        if (data == null || data.getData() == null) return;
                        // Saving and reading the role configs runs on an IO thread; the result is
                        // null and onSuccess has nothing to do.
                        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                            @Override
                            public Object doInBackground() {
                                OIM.getInstance().getRoleConfigManager().saveRoleConfigs(data.getData());
                                UserInfoApi.UserInfo userInfo = SpManager.getInstance().getUserInfo();
                                if (userInfo != null) {
                                    RoleConfigEntity roleConfig = OIM.getInstance().getRoleConfigManager().getRoleConfig(userInfo.getRoleId());
                                    if (roleConfig != null && roleConfig.getShowRoleName()) {
                                        // Unlike the config built in initView, this one carries
                                        // the role name and English name.
                                        UserConfig config = new UserConfig.Builder()
                                                .setAvatar(userInfo.getAvatar())
                                                .setNickname(userInfo.getNickname())
                                                .setUserName(userInfo.getUserName())
                                                .setRoleName(roleConfig.getRoleName())
                                                .setEnName(roleConfig.getEnName())
                                                .build();
                                        OIM.getInstance().setUserConfig(config);
                                    }
                                }
                                return null;
                            }

                            @Override
                            public void onSuccess(Object result) {
                            }
                        });
                    }
                }
        );
    }

    /**
     * Fetches the key first and then runs the check with it. With no password it skips the key
     * fetch but still sends the check with null values. If the key fetch fails, the error is only
     * printed and the password field stays set.
     */
    public final void fetchEncryptKeyAndCheckPassword() {
        if (!TextUtils.isEmpty(password)) {
            HttpEngine.getRequest(this,
                    new EncryptApi(),
                    new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
                        @Override
                        public void onFail(Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onSucceed(HttpData<String> result) {
                            // Reads the password field here; no parameter hides it in this method.
                            checkWeakPassword(password, result.getData());
                        }
                    }
            );
        } else {
            checkWeakPassword(null, null);
        }
    }

    /**
     * Unlike the other requests, no activity is passed, and the request is tied to the app's
     * lifecycle. Failures are ignored, and a result is saved only when it has data.
     */
    public final void loadGroupActiveConfig() {
        HttpEngine.getRequestAppLifecycle(new GroupActiveConfigurationApi()
                , new SimpleHttpCallback<HttpData<GroupActiveConfigurationApi.Result>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onSucceed(HttpData<GroupActiveConfigurationApi.Result> result) {
                        if (result == null || result.getData() == null)
                            return;
                        GroupActiveConfigurationApi.Result data = result.getData();
                        SpManager.getInstance().saveGroupActiveConfig(data);
                    }
                }
        );
    }

    /**
     * Incremental sync. The last sync time is stored under a key prefix plus userUid. Each record
     * of a page is marked unread (isRead 0) and collected. A page with fewer than pageSize records
     * ends the sync: all records are inserted, the count is shown on both badges, and the last
     * record's latestUpdateTime becomes the next sync time. A full page increments pageNumber and
     * fetches again.
     */
    public final void loadFriendApplies() {
        String applyListSyncEntityKey = StringDecoder._se_v1("").intern() + userUid;
        String applySyncTime = SPUtils.getInstance().getString(applyListSyncEntityKey, "");
        HttpEngine.postRequest(this,
                new ApplyListSyncApi()
                        .setPageNumber(pageNumber)
                        .setPageSize(pageSize)
                        .setPageStart(pageSize * (pageNumber - 1))
                        .setUserUid(userUid)
                        .setLastSyncTime(applySyncTime),
                new SimpleHttpCallback<HttpData<ApplyListSyncApi.ApplyListResult>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onSucceed(HttpData<ApplyListSyncApi.ApplyListResult> data) {
                        // Logs the whole response as JSON before the null checks.
                        String resultJson = new Gson().toJson(data);
                        SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), resultJson);
                        if (data.getData() == null || data.getData().getRecords() == null)
                            return;
                        for (int index = 0; index < data.getData().getRecords().size(); index++) {
                            FriendApplyEntity friendApply = data.getData().getRecords().get(index);
                            friendApply.setIsRead(0);
                        }

                        applyList.addAll(data.getData().getRecords());
                        // Example with pageSize 100: 230 pending records arrive as pages of 100,
                        // 100 and 30. The third page ends the sync and inserts all 230. With
                        // exactly 200, the third page is empty and ends it.
                        if (data.getData().getRecords() == null || data.getData().getRecords().isEmpty()
                                || data.getData().getRecords().size() < pageSize) {
                            DbManager.getInstance().getFriendApplyManager().insertAll(applyList);
                            applyList.clear();
                            int count = DbManager.getInstance().getFriendApplyManager().count();
                            ((FriendFragment) fragments.get(1)).setUnreadCount(count);
                            navigationFragment.setUnreadCount(count);

                            // The sync time advances only when the last page has records. An empty
                            // last page keeps the previously stored time.
                            if (data.getData().getRecords().size() > 0) {
                                SPUtils.getInstance().put(applyListSyncEntityKey, data.getData().getRecords().get(data.getData().getRecords().size() - 1).getLatestUpdateTime());
                            }
                        } else {
                            pageNumber++;
                            loadFriendApplies();
                        }
                    }
                }
        );

    }

    /**
     * Does nothing without a stored login model. A successful result is saved and the settings
     * channels are refreshed on the UI thread.
     */
    public final void loadUserRoleAuthority() {
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        if (loginModel == null) return;
        HttpEngine.postRequest(this,
                new UserRoleAuthorityApi().setUserUid(loginModel.getUserUID()),
                new SimpleHttpCallback<HttpData<UserRoleAuthorityApi.UserRoleAuthorityBean>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onSucceed(HttpData<UserRoleAuthorityApi.UserRoleAuthorityBean> data) {
                        if (data == null || data.getData() == null) return;
                        SpManager.getInstance().saveUserRoleAuthority(data.getData());
                        // Posts to the UI thread because notifySettingsChanged calls LiveData
                        // setValue.
                        notifySettingsChangedOnUi();
                    }
                });
    }

    /**
     * Incremental fetch keyed by the user uid plus a suffix. The last sync time is sent only when
     * one is stored. After a success the stored time is the client's current time from
     * TimeFormatUtil, not a time taken from the response.
     */
    public final void loadTranslateConfig() {
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        if (loginModel == null) return;
        String syncTimeKey = loginModel.getUserUID() + StringDecoder._se_v1("").intern();
        String syncTime = SPUtils.getInstance().getString(syncTimeKey, "");
        GetTranslateConfigApi api = new GetTranslateConfigApi()
                .setUserUid(loginModel.getUserUID());
        if (!TextUtils.isEmpty(syncTime)) {
            api.setLastSyncTime(syncTime);
        }
        HttpEngine.postRequest(this,
                api,
                new SimpleHttpCallback<HttpData<ArrayList<GetTranslateConfigApi.Bean>>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                        if (e == null || TextUtils.isEmpty(e.getMessage())) return;
                        SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), e.getMessage());
                    }

                    @Override
                    public void onSucceed(HttpData<ArrayList<GetTranslateConfigApi.Bean>> data) {
                        if (data == null || data.getData() == null) return;
                        SpManager.getInstance().saveTranslateConfigs(data.getData());
                        SPUtils.getInstance().put(syncTimeKey, TimeFormatUtil.currentTimeString());
                    }
                });
    }

    /**
     * Stores the default translate config as Gson JSON in MMKV under a prefix plus userUid.
     * Failures only log a non-empty message.
     */
    public final void loadDefaultTranslateConfig() {
        HttpEngine.postRequest(this,
                new GetDefaultTranslateConfigApi().setUserUid(userUid),
                new SimpleHttpCallback<HttpData<DefaultTranslateConfigBean>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                        if (e == null || TextUtils.isEmpty(e.getMessage())) return;
                        SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), e.getMessage());
                    }

                    @Override
                    public void onSucceed(HttpData<DefaultTranslateConfigBean> data) {
                        if (data == null || data.getData() == null) return;
                        MMKVUtil.getMMKV().putString(StringDecoder._se_v1("").intern() + userUid, GsonFactory.getSingletonGson().toJson(data.getData()));
                    }
                });
    }

    /**
     * Order matters: the database is initialised before the fragments are created, the SDK config
     * is filled before connect, and every exit path ends in observeConnectionEvents.
     */
    @Override
    public void initView() {
        // Kept for fetchEncryptKeyAndCheckPassword, which runs later from initAppData.
        password = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        configureDownloader();


        setViewNavigationHeight(mBinding.mainBottomPadding);

        // Each user field falls back to an empty string when no login model is stored.
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        String accountKey = SpManager.getInstance().getCurrentAccountKey();
        String userName = (loginModel != null) ? loginModel.getUserName() : "";
        String avatar = (loginModel != null) ? loginModel.getAvatar() : "";
        String nickName = (loginModel != null) ? loginModel.getNickname() : "";
        String token = (loginModel != null) ? loginModel.getToken() : "";
        userUid = (loginModel != null) ? loginModel.getUserUID() : "";
        // Stored user info replaces each field only when its own value is non-empty, so blanks in
        // the info never erase the login values.
        UserInfoApi.UserInfo info = SpManager.getInstance().getUserInfo();
        if (info != null) {
            if (!TextUtils.isEmpty(info.getUserName())) {
                userName = info.getUserName();
            }
            if (!TextUtils.isEmpty(info.getAvatar())) {
                avatar = info.getAvatar();
            }
            if (!TextUtils.isEmpty(info.getNickname())) {
                nickName = info.getNickname();
            }
            userUid = TextUtils.isEmpty(info.getUserUid()) ? userUid : info.getUserUid();
        }
        // An empty token is replaced by SpManager's default value before the connect check below.
        if (TextUtils.isEmpty(token)) {
            token = SpManager.getInstance().getDefaultValue();
        }
        // Opens the pattern lock on the top activity with request code 102 when a pattern exists
        // for this user. initView does not wait and carries on with setup.
        if (!TextUtils.isEmpty(userUid) && PatternCipherUtil.hasPattern(userUid)) {
            PatternLockActivity.start(ActivityUtils.getTopActivity(), 102);
        }
        // The short name starts as the account key. When the key starts with the given prefix, two
        // substrings are removed. Together with userUid it selects the database.
        String shortName = accountKey;
        if (!TextUtils.isEmpty(shortName) && shortName.startsWith(StringDecoder._se_v1("").intern())) {
            shortName = shortName.replace(StringDecoder._se_v1("").intern(), "")
                    .replace(StringDecoder._se_v1("").intern(), "");
        }
        // Must run before initFragments and before any friend-apply count is read from DbManager.
        DbManager.getInstance().init(this, shortName, userUid);


        BootInfo bootInfo = SpManager.getInstance().getBootInfo();

        if (navigationFragment == null) {
            navigationFragment = new NavigationFragment();
        }
        // The navigation fragment goes into main_bottom_tab, while switchTab places the tab
        // fragments in main_tab_content.
        FragmentTransaction navTransaction = getSupportFragmentManager().beginTransaction();
        navTransaction.add(R.id.main_bottom_tab, navigationFragment);
        navTransaction.commit();
        initFragments();


        // Stays an empty array when boot info has no TCP list.
        String[] tcpList = new String[0];
        if (bootInfo != null && bootInfo.getTcpList() != null && !bootInfo.getTcpList().isEmpty()) {
            tcpList = bootInfo.getTcpList().toArray(new String[0]);
        }


        // The notification, vibrate and voice flags are read per user from SpManager. initAppData
        // later overwrites them with the server's system settings.
        JIMSdk.getInstance().getConfigManager().getConfig()
                .setContext(getApplicationContext())
                .setUserId(userUid)
                .setUserName(userName)
                .setNickname(nickName)
                .setAvatar(avatar)
                .setToken(token)
                .setTcpList(tcpList)
                .setSavedValue(SpManager.getInstance().getSavedValue())
                .setShowNotification(SpManager.getInstance().getKeyedFlag(userUid))
                .setVibrate(SpManager.getInstance().isKeyedFlagEnabled(userUid))
                .setVoiceNotice(SpManager.getInstance().isKeyedSwitchOn(userUid))
                .setStorage(ExternalStorage.getStorageDir(
                        getApplicationContext(), StringDecoder._se_v1("").intern()));

        // Connects only when both the uid and the token are non-empty, and otherwise logs which
        // one is missing. Exceptions from connect are logged and not rethrown, so the rest of
        // initView still runs.
        if (!TextUtils.isEmpty(userUid) && !TextUtils.isEmpty(token)) {
            try {
                JIMSdk.getInstance().getConfigManager().connect();
            } catch (Exception e) {
                SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e);
            }
        } else {
            SentryLogcatAdapter.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                    + (TextUtils.isEmpty(userUid) ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern())
                    + StringDecoder._se_v1("").intern()
                    + (TextUtils.isEmpty(token) ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern()));
        }

        // Base user config without role names; loadRoleConfig may replace it later.
        UserConfig userConfig = new UserConfig.Builder()
                .setAvatar(avatar)
                .setNickname(nickName)
                .setUserName(userName)
                .build();
        OIM.getInstance().setUserConfig(userConfig);
        // Copies JIMSdk's configured timeout into OIM so that both use the same value.
        OIM.getInstance().setTimeout(JIMSdk.getInstance().getConfigManager().getConfig().getTimeout());
        TextFilter.init();
        ContactInitializer.startSync(userUid);
        MessageTranslateManage.getInstance().setTranslateUser(userUid, "");

        checkNotificationPermission();

        EmojiManage.getInstance().init(getApplicationContext(), userUid);
        EmojiManage.getInstance().loadEmojis();
        EmojiManage.getInstance().loadStickers();

        // Sends every OIM message notification to the static showMessageNotification; onDestroy
        // clears it.
        OIM.getInstance().getMessageManager().setMsgNotificationListener((msgBean, isNotificationShowChatInfo) -> {
            showMessageNotification(msgBean, isNotificationShowChatInfo);
        });

        // Opens a chat from the launch extras. All three keys must be present, the target id and
        // type must be non-empty, the type must match one of two values, and display info must be
        // found. Each check that fails falls through to observeConnectionEvents and returns.
        Intent navIntent = getIntent();
        Bundle navExtras = navIntent.getExtras();
        if (navExtras == null || !navIntent.hasExtra(StringDecoder._se_v1("").intern())
                || !navIntent.hasExtra(StringDecoder._se_v1("").intern()) || !navIntent.hasExtra(StringDecoder._se_v1("").intern())) {
            observeConnectionEvents();
            return;
        }
        String targetId = navExtras.getString(StringDecoder._se_v1("").intern(), "");
        String conversationType = navExtras.getString(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(conversationType)) {
            observeConnectionEvents();
            return;
        }
        boolean isGroup;
        // One type value means a single chat and the other a group chat. Any other value opens no
        // chat.
        if (conversationType.equals(StringDecoder._se_v1("").intern())) {
            isGroup = false;
        } else if (conversationType.equals(StringDecoder._se_v1("").intern())) {
            isGroup = true;
        } else {
            observeConnectionEvents();
            return;
        }
        Pair<String, String> chatInfo = ConvertMIMSDKConversationUtil.getDisplayInfo(isGroup, targetId);
        if (chatInfo == null) {
            observeConnectionEvents();
            return;
        }
        String targetUserId = chatInfo.first;
        Intent targetIntent;
        // Replaces two extras with the display info pair (first and second) and then forwards the
        // whole bundle to the chat activity.
        navExtras.putString(StringDecoder._se_v1("").intern(), targetUserId);
        navExtras.putString(StringDecoder._se_v1("").intern(), chatInfo.second);
        if (isGroup) {
            targetIntent = new Intent(this, GroupChatActivity.class);
        } else {
            targetIntent = new Intent(this, SingleChatActivity.class);
        }
        targetIntent.putExtras(navExtras);
        startActivity(targetIntent);
        // Reached only after the chat activity has been started; connection listening is set up on
        // this path too.
        observeConnectionEvents();
    }

    /**
     * Lets conversation-manager changes select a navigation tab by position.
     */
    public void observeTabChanges() {
        OIM.getInstance().getConversationManager().setOnChangeListener(pos -> {
            selectNavigationTab(pos);
        });
    }

    public final void selectNavigationTab(int pos) {
        navigationFragment.selectTab(pos);
    }

    /**
     * Falls back to Utils.getApp() if the application context is null. The settings allow 5
     * threads, 5 tasks and 5 retries 1000 ms apart, with a 5000 ms connect timeout, a 10000 ms IO
     * timeout, an 8192-byte buffer and 250 ms progress updates.
     */
    public final void configureDownloader() {
        Context context = getApplicationContext();
        DownloadConfig downloadConfig = Aria.get(context == null ? Utils.getApp() : context)
                .getDownloadConfig();
        downloadConfig.setUseHeadRequest(false);
        downloadConfig.setMaxSpeed(0);
        downloadConfig.setUseBlock(true);
        downloadConfig.setThreadNum(5);
        downloadConfig.setMaxTaskNum(5);
        downloadConfig.setReTryNum(5);
        downloadConfig.setReTryInterval(1000);
        downloadConfig.setConnectTimeOut(5000);
        downloadConfig.setIOTimeOut(10000);
        downloadConfig.setBuffSize(8192);
        downloadConfig.setConvertSpeed(false);
        downloadConfig.setQueueMod(QueueMod.NOW.getTag());
        downloadConfig.setUpdateInterval(250L);
    }

    /**
     * Creates the three tabs in the order the index casts expect and shows the conversation tab
     * first.
     */
    public final void initFragments() {
        fragments = new ArrayList<>(3);

        fragments.add(ConversationFragment.newInstance());
        fragments.add(FriendFragment.newInstance());
        fragments.add(MineFragment.newInstance());

        switchTab(0);
    }

    /**
     * Any exception while reading boot info (null info or config, or a non-numeric app id) leaves
     * the defaults "" and 0. The factory's listener is cast to AudioAndVideoCallListener, so it
     * must implement that interface too, or the cast throws.
     */
    public final void initCallAbility() {
        String video_source_config = "";
        long video_source_config_zg_appId = 0;
        try {
            BootInfo info = SpManager.getInstance().getBootInfo();
            video_source_config = info.getConfigInfo().getVideo_source_config();
            video_source_config_zg_appId = Long.parseLong(info.getConfigInfo().getVideo_source_config_zg_appId());
        } catch (Exception ignored) {
        }
        CallAbilityManager.OnCallAbilityListener listener = CallAbilityFactory.INSTANCE.getCallAbilityListener(video_source_config, video_source_config_zg_appId);
        OIM.getInstance().getMessageManager().setAudioAndVideoCallListener((AudioAndVideoCallListener) listener);
        CallAbilityManager.getInstance().bindOnCallAbilityListener(listener);
    }

    /**
     * Sets the TCP addresses only when both the address and the list are present; errors there are
     * only logged. When app-version checking is on, the password check waits for the update
     * response. The requests that follow are sent without waiting for one another.
     */
    public final void initAppData() {
        BootInfo bootInfo = SpManager.getInstance().getBootInfo();
        if (bootInfo != null && !TextUtils.isEmpty(bootInfo.getTcpAddress())
                && bootInfo.getTcpList() != null && !bootInfo.getTcpList().isEmpty()) {
            try {
                OIM.getInstance().getConnectionManager().setTcpAddresses(bootInfo.getTcpAddress(),
                        bootInfo.getTcpList());
            } catch (Exception e) {
                String message = StringDecoder._se_v1("").intern() + e;
                SentryLogcatAdapter.w(StringDecoder._se_v1("").intern(), message);
            }
        }
        // Without boot info, config info or version checking, the password check runs at once.
        if (bootInfo == null || bootInfo.getConfigInfo() == null || !bootInfo.getConfigInfo().isVerifyAppVersion()) {
            fetchEncryptKeyAndCheckPassword();
        } else {
            HttpEngine.postRequest(this,
                    new AppUpdateApi().setVersion(AppUtils.getAppVersionName()),
                    new SimpleHttpCallback<HttpData<AppUpdateApi.UpdateResult>>(new HttpListener<>()) {
                        @Override
                        public void onFail(Exception e) {
                            fetchEncryptKeyAndCheckPassword();
                        }

                        @Override
                        public void onSucceed(HttpData<AppUpdateApi.UpdateResult> result) {
                            if (result.getData() != null) {
                                updateStrategy = UpdateFactory.create(MainActivity.this);
                                // update returning false means no update took over, so the
                                // password check follows. When it returns true, the check is not
                                // run.
                                if (!updateStrategy.update(result.getData())) {
                                    fetchEncryptKeyAndCheckPassword();
                                }
                            } else {
                                fetchEncryptKeyAndCheckPassword();
                            }
                        }
                    });
        }
        LoginModel accountInfo = SpManager.getInstance().getLoginModel();
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getUserUID())) {
            HttpEngine.postRequest(this,
                    new UserInfoApi().setUserUid(accountInfo.getUserUID()),
                    new SimpleHttpCallback<HttpData<UserInfoApi.UserInfo>>(new HttpListener<>()) {
                        @Override
                        public void onFail(Exception e) {

                        }

                        @Override
                        public void onSucceed(HttpData<UserInfoApi.UserInfo> result) {
                            // Saves the fetched user info, then refreshes the conversation tab's
                            // user display if the tabs exist.
                            SpManager.getInstance().saveUserInfo(result.getData());
                            if (fragments != null && fragments.size() > 0)
                                ((ConversationFragment) fragments.get(0)).refreshUserInfo();
                        }
                    });
        }

        // The server's settings use 1 for on. Each flag is written both to SpManager per user and
        // to the live JIMSdk config.
        HttpEngine.postRequest(
                this,
                new SystemSettingApi().setUserUid(userUid),
                new SimpleHttpCallback<HttpData<SystemSettingApi.SystemSettingInfo>>(new HttpListener<>()) {
                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onSucceed(HttpData<SystemSettingApi.SystemSettingInfo> result) {
                        if (result.getData() != null) {
                            SystemSettingApi.SystemSettingInfo data = result.getData();
                            SpManager.getInstance().setKeyedFlag(userUid, data.getIsNewMsgNotify() == 1);
                            SpManager.getInstance().setPrefixedFlag(userUid, data.getIsVoiceNotice() == 1);
                            SpManager.getInstance().setKeyedFlagB(userUid, data.getIsShakeNotice() == 1);
                            JIMSdk.getInstance().getConfigManager().getConfig().setShowNotification(data.getIsNewMsgNotify() == 1);
                            JIMSdk.getInstance().getConfigManager().getConfig().setVoiceNotice(data.getIsVoiceNotice() == 1);
                            JIMSdk.getInstance().getConfigManager().getConfig().setVibrate(data.getIsShakeNotice() == 1);
                        }
                    }
                });
        // These requests are independent, and their callbacks can arrive in any order.
        loadUserRoleAuthority();
        loadTranslateConfig();
        loadDefaultTranslateConfig();
        loadRoleConfig();
        reloadFriendApplies();
        loadGroupActiveConfig();
        checkAccountCurfew();
    }

    /**
     * Passes results on so that the update flow started in initAppData can handle its own
     * requests.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (updateStrategy != null && updateStrategy.getActivityResultListener() != null) {
            updateStrategy.getActivityResultListener().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Undoes the registrations: connectListener from observeConnectionEvents, the call listener
     * from initCallAbility and the notification listener from initView, then releases the push
     * service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OIM.getInstance().getConnectionManager().removeListener(connectListener);
        OIM.getInstance().getMessageManager().setAudioAndVideoCallListener(null);
        OIM.getInstance().getMessageManager().setMsgNotificationListener(null);
        unbindPushService();
    }

    /**
     * Navigation events: a repeat tap goes to refreshConversationIfVisible, and a change of
     * checked button goes to selectTabById.
     */
    @Override
    public void onEvent() {
        navigationFragment.setPageChangeListener(new NavigationFragment.PageChangeListener() {
            @Override
            public void onPageChanged(RadioGroup radioGroup, int pageNo) {
                refreshConversationIfVisible(pageNo);
            }

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int pageNo) {

                selectTabById(pageNo);
            }
        });

        // Must run before calls can arrive, because it installs the audio/video call listener on
        // OIM.
        initCallAbility();

        // The observer is bound to this activity's lifecycle and recounts unread applies when true
        // is posted.
        LiveDataBus.getInstance().getChannelOfType(StringDecoder._se_v1("").intern(), Boolean.class)
                .observe(this, (Observer<Boolean>) this::onUnreadRefreshRequested);
        QuickWebManager.getInstance().reloadForUser();
    }

    /**
     * Builds an intent from an action and two categories. If some activity resolves it, the intent
     * is started in a new task; otherwise, or on any exception, the task moves to the back.
     * Returning true consumes back, so this activity is never finished here.
     */
    @Override
    public boolean onHandleOnBackPressed() {
        try {
            Intent intent = new Intent(StringDecoder._se_v1("").intern());
            intent.addCategory(StringDecoder._se_v1("").intern());
            intent.addCategory(StringDecoder._se_v1("").intern());

            if (intent.resolveActivity(getPackageManager()) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                moveTaskToBack(true);
            }
        } catch (Exception e) {
            moveTaskToBack(true);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        startPushService();
    }

    /**
     * Skips super and writes nothing, so the system keeps no saved state for this activity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Updates the friend tab badge and the navigation badge with the same count.
     */
    public final void refreshUnreadCount(int count) {
        ((FriendFragment) fragments.get(1)).setUnreadCount(count);
        navigationFragment.setUnreadCount(count);
    }

    /**
     * Counts on the calling thread and posts only the badge update to the UI thread.
     */
    public final void onUnreadRefreshRequested(Boolean refresh) {
        if (refresh) {
            int count = DbManager.getInstance().getFriendApplyManager().count();
            runOnUiThread(() -> refreshUnreadCount(count));
        }
    }

    /**
     * Only state 4 triggers connectIm; null events and other states are ignored.
     */
    public final void onConnectionStateChanged(ConnectionRecoveryCoordinator.ConnectionStateEvent event) {
        if (event != null && event.state == 4) {
            connectIm();
        }
    }

    /**
     * Shows a toast only when something was denied, choosing between two messages by the result of
     * XXPermissions.o for the denied list. Granted permissions need no action.
     */
    public final void onPermissionResult(List granted, List denied) {
        if (!denied.isEmpty()) {
            boolean hasPermanentlyDenied = XXPermissions.o(this, denied);
            if (hasPermanentlyDenied) {
                ToastUtil.show(R.string.notification_permission_never);
            } else {
                ToastUtil.show(R.string.notification_peimission_denied);
            }
        }
    }

    /**
     * Requests the permission through XXPermissions' chained calls, and the result reaches
     * onPermissionResult.
     */
    public final void requestNotificationPermission() {
        XXPermissions.z(this)
                .s(PermissionLists.j())
                .u((granted, denied) -> {
                    onPermissionResult(granted, denied);
                });
    }

    /**
     * Passes the user uid and the forced flag that the weak-password dialog received.
     */
    public final void openOriginPwdPage(boolean isForceBoolean) {
        OriginPwdActivity.start(MainActivity.this, userUid, isForceBoolean);
    }

    /**
     * Lets network callbacks call notifySettingsChanged, which must run on the main thread.
     */
    public final void notifySettingsChangedOnUi() {
        ThreadUtils.runOnUiThread(() -> {
            notifySettingsChanged();
        });
    }

    /**
     * Called once on each path through initView. The LiveDataBus observer stops with this
     * activity's lifecycle, while connectListener stays until onDestroy removes it.
     */
    public final void observeConnectionEvents() {
        OIM.getInstance().getConnectionManager().addListener(connectListener);
        LiveDataBus.getInstance()
                .getChannelOfType(StringDecoder._se_v1("").intern(),
                        ConnectionRecoveryCoordinator.ConnectionStateEvent.class)
                .observe(this, (Observer<ConnectionRecoveryCoordinator.ConnectionStateEvent>) this::onConnectionStateChanged);
    }

    /**
     * Shows the dialog on the top activity, which may differ from this one when the curfew
     * response arrives, and returns when there is none or it is closing. The text comes from this
     * activity's resources, and the dialog cannot be cancelled.
     */
    public final void showTopActivityDialog(String message) {
        Activity topActivity = ActivityUtils.getTopActivity();
        //兼容判断 topActivity 是否为空
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed())
            return;
        new ShowDialog.Builder(topActivity)
                .setTitle(getString(R.string.tip))
                .setMessage(message)
                .setCancelable(false)
                .setConfirmText(getString(R.string.sure))
                .setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void cancel() {
                    }
                })
                .build()
                .show();
    }
}
