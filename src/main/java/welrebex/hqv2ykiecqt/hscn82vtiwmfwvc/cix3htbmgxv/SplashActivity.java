/*
 * Boots the app from a splash screen: it checks free external storage and the stored consent,
 * picks the enterprise or non-enterprise start path, gets server configuration, saves it and then
 * opens the main, login or URL-setting screen. Control runs initView → checkMemory → continueBoot,
 * then through startRacing into onBootInfoReady, or through useStoredUrl and fetchConfig into
 * onConfigFetched. enterMain is used when a stored login is valid. Failures go through
 * showBootError, whose retry repeats fetchConfig or startRacing depending on the phone key it was
 * given. State is shared through two SpManager singletons, one of which holds the direct-connect
 * flag.
 */
package welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import cn.alneno.im.BuildConfig;
import cn.alneno.im.databinding.ActivitySplashBinding;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.dradario.network.entity.RaceHttpResultEntity;
import com.dradario.network.entity.RaceOssResultEntity;
import com.drasano.LoganHelper;
import com.drasano.Logger;
import com.drasano.RecordHelper;
import com.drasano.code.ErrorCodeBuilder;
import com.lxj.xpopup.XPopup;
import com.owen.im.internal.connect.http.request.HttpClient;
import com.alneno.base.activity.BaseActivity;
import com.alneno.base.connect.ConnectionRecoveryCoordinator;
import com.alneno.base.http.api.GetConfigApi;
import com.alneno.base.racing.direct.DirectManager;
import com.alneno.base.racing.enterprise.EnterpriseManagerEX;
import com.alneno.base.racing.interfaces.RacingCallback;
import com.alneno.base.store.AvailableSizeUtil;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ThirdPartHttpsUtil;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.BootErrorPopup;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;
import com.alneno.base.view.custom.SplashPopup;
import com.alneno.jimsdk.dynamic.IDNodeCache;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.LoganExtInfoUtil;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.DeviceSecretManager;
import com.alneno.login.activity.LoginActivity;
import com.alneno.login.activity.UrlSettingActivity;

import io.sentry.android.core.SentryLogcatAdapter;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import welrebex.hqv2ykiecqt.hscn82vtiwmfwvc.cix3htbmgxv.activity.MainActivity;
import app.im.client.main.chat.pop.QuitTipsPopup;
import app.im.client.main.utils.AppInstallationChecker;

/**
 * splash页
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding> {
    public static final String TAG = "SplashActivity";
    /**
     * Bound to the main looper, so the delayed navigation posted in continueBoot runs on the UI
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Captured in initView and forwarded to MainActivity once by enterMain, which then sets it to
     * null so a later call cannot deliver the same extras again.
     */
    public Bundle extras;

    /**
     * The user name is added to the log text, and the login is recorded, only when the model has a
     * non-empty UID. The custom log under TAG is written in every case, with just the plain text
     * when there is no user.
     */
    public final void setLogUser(String logText, LoginModel loginModel) {
        if (loginModel != null && !TextUtils.isEmpty(loginModel.getUserUID())) {
            logText = logText + StringDecoder._se_v1("").intern() + loginModel.getUserName();
            LoganHelper.getInstance().recordLogin(loginModel.getUserName(), loginModel.getUserUID());
            RecordHelper.getInstance().getRecord().setUserId(loginModel.getUserUID()).setUserName(loginModel.getUserName());
        }
        LoganHelper.getInstance().recordCustomLog(TAG, logText);
    }

    /**
     * 取消所有的通知
     */
    public void cancelNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(StringDecoder._se_v1("").intern());
        // cancelAll only runs when the system returns a manager. Otherwise nothing happens.
        if (manager != null) {
            manager.cancelAll();
        }
    }

    @Override
    public void initView() {
        // When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the splash finishes at
        // once, so the boot sequence is not repeated over a task that is already running.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        ThirdPartHttpsUtil.init();
        extras = getIntent().getExtras();
        // The free-space check is asynchronous. The whole boot sequence starts from checkMemory in
        // this callback, not from initView itself.
        AvailableSizeUtil.getAvailableSizeAsync(this, availableExternalMemorySize -> checkMemory(availableExternalMemorySize));
        cancelNotifications();
    }

    /**
     * Enters the main screen using stored state alone, with no new config request. The base URL
     * comes from the saved boot info if it has a URL, else from the saved value. The device secret
     * is applied when the login model has one. MainActivity is then started and this screen
     * finishes.
     */
    public final void enterMain(String phone, boolean isAutoLogin) {
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        setLogUser(phone, loginModel);

        String baseUrl = null;
        BootInfo bootInfo = SpManager.getInstance().getBootInfo();
        if (bootInfo != null && bootInfo.getConfigInfo() != null) {
            baseUrl = bootInfo.getConfigInfo().getUrl();
        }
        // Falls back when the boot info is missing or its URL is empty. For example, a null
        // bootInfo leaves baseUrl null, so the saved value is used.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = SpManager.getInstance().getSavedValue();
        }
        try {
            HttpEngine.initialize(SplashActivity.this, baseUrl);
        } catch (IllegalArgumentException | NullPointerException | ClassCastException | StringIndexOutOfBoundsException | ArrayIndexOutOfBoundsException | UnsupportedOperationException e) {
            Logger.logInfo(StringDecoder._se_v1("").intern() + e);
        }
        // Only logs the missing config URL; it does not change the flow.
        if (bootInfo == null || bootInfo.getConfigInfo() == null || TextUtils.isEmpty(bootInfo.getConfigInfo().getUrl())) {
            Logger.logInfo(StringDecoder._se_v1("").intern());
        }
        String deviceSecret = loginModel == null ? null : loginModel.getDeviceSecret();
        if (!TextUtils.isEmpty(deviceSecret)) {
            try {
                DeviceSecretManager.getInstance().applySecret(deviceSecret);
            } catch (Exception e) {
                Logger.logInfo(StringDecoder._se_v1("").intern() + e);
            }
        }
        LoganExtInfoUtil.reportDefaultInfo();
        Logger.logInfo(StringDecoder._se_v1("").intern() + phone);
        Intent toMain = new Intent(this, MainActivity.class);
        if (extras != null) {
            toMain.putExtras(extras);
            extras = null;
        }
        startActivity(toMain);
        finish();
        // Runs after finish() and receives the application context rather than this finishing
        // activity.
        ConnectionRecoveryCoordinator.getInstance().start(getApplicationContext(), phone, isAutoLogin);
    }

    /**
     * Gets boot info either by a direct request or by enterprise racing, chosen by the stored
     * direct-connect flag. The direct path passes TRUE and the racing path FALSE into
     * onBootInfoReady, which stores that flag as the new mode.
     */
    public final void startRacing(String phone, boolean needShowDialog) {
        if (needShowDialog) {
            showLoadingDialog(getString(R.string.http_loading));
        }
        boolean isDirectConnect = com.alneno.jimsdk.utils.SpManager.getInstance().isDirectConnect();
        Logger.logInfo(StringDecoder._se_v1("").intern() + NetworkUtils.getNetworkType() + StringDecoder._se_v1("").intern() + NetworkUtils.getNetworkOperatorName());
        if (isDirectConnect) {
            DirectManager.getInstance().requestBootInfo(getApplicationContext(), phone, bootInfo -> onDirectRacingSucceeded(phone, bootInfo));
        } else {
            EnterpriseManagerEX.getInstance().connectSimple(getApplicationContext(), phone, true, new RacingCallback() {
                @Override
                public void onRacingResult(BootInfo bootInfo, List list, String domain, ErrorCodeBuilder.ErrorCodeInfo errorCode) {
                    // The racing code is saved before the error check, so it is recorded even when
                    // racing fails.
                    SpManager.getInstance().setLastRacingCode(phone);
                    Logger.logInfo(StringDecoder._se_v1("").intern() + NetworkUtils.getNetworkType() + StringDecoder._se_v1("").intern() + NetworkUtils.getNetworkOperatorName());
                    // A non-null error code takes priority over any boot info. The error popup
                    // gets the phone, so its retry races again.
                    if (errorCode != null) {
                        showBootError(errorCode.getSimpleDescription(domain), phone);
                        return;
                    }
                    onBootInfoReady(phone, Boolean.FALSE, bootInfo);
                }
            });
        }
    }

    /**
     * Fetches config from the HttpEngine base URL set beforehand by useStoredUrl. Both failure
     * paths pass an empty phone to showBootError, so retry calls fetchConfig again rather than
     * racing.
     */
    public final void fetchConfig() {
        HttpEngine.postRequest(SplashActivity.this, new GetConfigApi(), new SimpleHttpCallback<HttpData<RaceHttpResultEntity>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                Logger.logException(StringDecoder._se_v1("").intern() + e.getLocalizedMessage());
                showBootError(getString(R.string.boot_get_config_error), "");
            }

            @Override
            public void onSucceed(HttpData<RaceHttpResultEntity> result) {
                // The data is serialized for the debug log before the null check. Gson renders a
                // null value as the text "null".
                String configJson = new Gson().toJson(result.getData());
                SentryLogcatAdapter.d(StringDecoder._se_v1("").intern(), configJson);
                if (result.getData() != null) {
                    RaceHttpResultEntity configInfo = result.getData();
                    onConfigFetched(configInfo);
                } else {
                    Logger.logException(StringDecoder._se_v1("").intern());
                    showBootError(getString(R.string.boot_get_config_error), "");
                }
            }
        });
    }

    /**
     * Checks the boot info in a fixed order: config first, then TCP address. Each failure shows an
     * error and hides the loading dialog. Only a fully valid boot info is saved, and the user is
     * then sent to LoginActivity.
     */
    public final void onBootInfoReady(String phone, Boolean directConnect, BootInfo bootInfo) {
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        setLogUser(phone, loginModel);
        if (bootInfo == null || bootInfo.getConfigInfo() == null) {
            Logger.logException(StringDecoder._se_v1("").intern());
            showBootError(getString(R.string.boot_get_config_error), phone);
            hideDialog();
            return;
        }
        if (TextUtils.isEmpty(bootInfo.getTcpAddress())) {
            Logger.logException(StringDecoder._se_v1("").intern());
            showBootError(getString(R.string.boot_im_connect_error), phone);
            hideDialog();
            return;
        }
        // The direct-connect mode is stored only after validation passes, so a failed boot leaves
        // the stored mode unchanged.
        com.alneno.jimsdk.utils.SpManager.getInstance().setDirectConnect(directConnect);
        // IP nodes are cached only when TCP is not enabled.
        if (!HttpClient.getTcpEnabled()) {
            registerIpNodes(bootInfo, phone);
        }
        try {
            HttpEngine.initialize(SplashActivity.this, bootInfo.getConfigInfo().getUrl());
        } catch (IllegalArgumentException | NullPointerException | ClassCastException | StringIndexOutOfBoundsException | ArrayIndexOutOfBoundsException | UnsupportedOperationException e) {
            // If HTTP setup fails, the enterprise connection is reset and the user is sent to URL
            // settings. Nothing from this boot info is saved.
            hideDialog();
            EnterpriseManagerEX.getInstance().resetConnection();
            ToastUtil.showError(R.string.error_http_init);
            startActivity(new Intent(this, UrlSettingActivity.class));
            finish();
            return;
        }
        // The address and boot info are saved only after the HTTP engine accepted the config URL,
        // so a bad URL is never kept.
        SpManager.getInstance().saveServerAddress(phone);
        SpManager.getInstance().saveBootInfo(bootInfo);
        EnterpriseManagerEX.getInstance().start(bootInfo.getConfigInfo().getUrl());
        SpManager.getInstance().setExpireMillis(bootInfo.getConfigInfo().getGroupMessageInterval());
        LoganExtInfoUtil.reportDefaultInfo();
        hideDialog();
        ActivityUtils.startActivity(SplashActivity.this, LoginActivity.class);
        finish();
    }


    public final boolean isLoggedIn() {
        LoginModel loginModel = SpManager.getInstance().getLoginModel();
        // Requires a UID plus either a token or the stored default value. Example: UID "u1" with
        // an empty token and a non-empty default gives true. A null model, or an empty UID, gives
        // false.
        return loginModel != null && !TextUtils.isEmpty(loginModel.getUserUID()) && (!TextUtils.isEmpty(loginModel.getToken()) || !TextUtils.isEmpty(SpManager.getInstance().getDefaultValue()));
    }

    public final void onDirectRacingSucceeded(String phoneNumber, BootInfo bootInfo) {
        SpManager.getInstance().setLastRacingCode(phoneNumber);
        // Records the racing code and network details exactly as the racing callback does, then
        // marks the boot as direct.
        Logger.logInfo(StringDecoder._se_v1("").intern() + NetworkUtils.getNetworkType() + StringDecoder._se_v1("").intern() + NetworkUtils.getNetworkOperatorName());
        onBootInfoReady(phoneNumber, Boolean.TRUE, bootInfo);
    }


    public final void checkMemory(long availableExternalMemorySize) {
        // The threshold is 1024 × 1024 = 1,048,576, and a value of zero also counts as low. On
        // this branch the boot never continues; confirming the tip only leads on to the exit
        // popup.
        if (availableExternalMemorySize <= 1024 * 1024) {
            QuitTipsPopup quitTipsPopup = new QuitTipsPopup(this,
                    getString(R.string.app_low_menory_unuse));
            quitTipsPopup.setOnConfirmClickListener(new QuitTipsPopup.OnConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    showExitPopup();
                }
            });
            new XPopup.Builder(SplashActivity.this)
                    .asCustom(quitTipsPopup)
                    .show();
        } else {

            // When the stored switch is already true, the consent popup is skipped.
            boolean agreed = SpManager.getInstance().isStoredSwitchT();
            if (agreed) {
                continueBoot();
            } else {
                showSplashPopup();
            }
        }
    }

    /**
     * With no saved URL the user must set one, so the URL-setting screen opens. Otherwise the HTTP
     * engine is pointed at that URL before fetchConfig, because fetchConfig depends on it.
     * Initialization exceptions here are not caught.
     */
    public final void useStoredUrl() {
        String savedUrl = SpManager.getInstance().getSavedValue();
        if (TextUtils.isEmpty(savedUrl)) {
            ActivityUtils.startActivity(SplashActivity.this, UrlSettingActivity.class);
            finish();
            return;
        }
        HttpEngine.initialize(SplashActivity.this, savedUrl);
        fetchConfig();
    }

    public final void openUrlSetting() {
        ActivityUtils.startActivity(SplashActivity.this, UrlSettingActivity.class);
        finish();
    }

    /**
     * Asks for consent. Accepting stores TRUE and continues the boot. Declining stores FALSE and
     * exits the app, so the boot does not continue without consent.
     */
    public final void showSplashPopup() {

        SplashPopup splashPopup = new SplashPopup(SplashActivity.this);
        splashPopup.setOnButtonClickListener(new SplashPopup.OnButtonClickListener() {
            @Override
            public void onPositiveClick() {
                SpManager.getInstance().setStoredFlagN(Boolean.TRUE);
                continueBoot();
            }

            @Override
            public void onNegativeClick() {
                SpManager.getInstance().setStoredFlagN(Boolean.FALSE);
                AppUtils.exitApp();
            }
        });

        XPopup.Builder builder = new XPopup.Builder(SplashActivity.this);
        builder
                .k(Boolean.FALSE)
                .j(Boolean.FALSE)
                .asCustom(splashPopup)
                .show();

    }

    /**
     * The phone argument picks the retry route. An empty phone retries fetchConfig; a non-empty
     * one races again with the loading dialog. The settings button resets the enterprise
     * connection before opening URL settings.
     */
    public final void showBootError(String msg, final String phone) {
        BootErrorPopup bootErrorPopup = new BootErrorPopup(SplashActivity.this, msg);
        new XPopup.Builder(SplashActivity.this)
                .t(true)
                .asCustom(bootErrorPopup)
                .show();
        bootErrorPopup.setOnButtonClickListener(new BootErrorPopup.OnButtonClickListener() {
            @Override
            public void onRetryClick() {
                if (TextUtils.isEmpty(phone)) {
                    fetchConfig();
                } else {
                    startRacing(phone, true);
                }
            }

            @Override
            public void onSettingClick() {
                EnterpriseManagerEX.getInstance().resetConnection();
                startActivity(new Intent(SplashActivity.this, UrlSettingActivity.class));
                finish();
            }
        });
    }

    public final void showExitPopup() {
        CustomRightPrimaryPopup existAppTipsPopup = new CustomRightPrimaryPopup(SplashActivity.this, "", getString(R.string.common_exist_app), getString(R.string.tip),
                getString(R.string.device_storage_too_low), true, false);
        existAppTipsPopup.setOnConfirmClickListener(new CustomRightPrimaryPopup.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // Exiting is the only action offered, so a device low on storage cannot get past
                // the splash.
                AppUtils.exitApp();
            }
        });
        new XPopup.Builder(SplashActivity.this)
                .asCustom(existAppTipsPopup)
                .show();
    }

    /**
     * Runs only after consent. The App's post-agreement init comes first, before any logging or
     * network work.
     */
    public final void continueBoot() {
        ((App) getApplication()).initAfterAgreement();

        // Reads a boolean from the default SPUtils store, which is false when the key is absent.
        boolean needStoreLog = SPUtils.getInstance().getBoolean(StringDecoder._se_v1("").intern(), false);
        if (needStoreLog) {
            String phone = SpManager.getInstance().getCurrentAccountKey();
            if (!TextUtils.isEmpty(phone)) {
                LoginModel login = SpManager.getInstance().getLoginModel();
                if (login != null && !TextUtils.isEmpty(login.getUserUID())) {
                    phone = phone + StringDecoder._se_v1("").intern() + login.getUserName();
                    LoganHelper.getInstance().recordLogin(login.getUserName(), login.getUserUID());
                }
                LoganHelper.getInstance().recordCustomLog(TAG, phone);
                Logger.logException(StringDecoder._se_v1("").intern());
            }
        }

        // The build's enterprise flag is saved on every boot, so a stored value from an earlier
        // build is overwritten.
        SpManager.getInstance().setEnterpriseMode(BuildConfig.IS_ENTERPRISE);

        if (BuildConfig.IS_ENTERPRISE) {
            boolean received = AppInstallationChecker.isFreshInstall(getApplicationContext());
            Logger.logDebug(StringDecoder._se_v1("").intern() + received);
            // On a fresh install the enterprise connection is reset before any account lookup.
            if (received) {
                EnterpriseManagerEX.getInstance().resetConnection();
                Logger.logDebug(StringDecoder._se_v1("").intern());
            }
            String phone = SpManager.getInstance().getCurrentAccountKey();
            if (TextUtils.isEmpty(phone)) {
                // With no account key, URL settings opens after 2000 ms, which keeps the splash
                // visible for two seconds first.
                mainHandler.postDelayed(() -> openUrlSetting(), 2000);
            } else {
                if (isLoggedIn()) {
                    // A valid stored login skips racing and reuses the stored direct-connect flag.
                    enterMain(phone, com.alneno.jimsdk.utils.SpManager.getInstance().isDirectConnect());
                } else {
                    startRacing(phone, true);
                }
            }
        } else {
            if (TextUtils.isEmpty("")) {
                SpManager.getInstance().setServerUrl("");
                try {
                    URI uri = new URI("");
                    // The scheme is saved only when the URI parses; a URISyntaxException is just
                    // printed, and the delayed step still runs.
                    SpManager.getInstance().setServerScheme(uri.getScheme());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                mainHandler.postDelayed(() -> useStoredUrl(), 2000);
            } else {
                // Racing with an empty phone has two effects. registerIpNodes returns early on the
                // empty request id, and an error popup retries fetchConfig instead of racing.
                startRacing("", true);
            }
        }
    }

    public final void onConfigFetched(RaceHttpResultEntity config) {
        BootInfo bootInfo = new BootInfo();
        bootInfo.setConfigInfo(config);
        // The config URL is replaced with the saved URL before saving, so enterMain's first
        // choice, the config URL, resolves to that same saved URL.
        config.setUrl(SpManager.getInstance().getSavedValue());
        SpManager.getInstance().saveBootInfo(bootInfo);
        if (isLoggedIn()) {
            enterMain(SpManager.getInstance().getCurrentAccountKey(), com.alneno.jimsdk.utils.SpManager.getInstance().isDirectConnect());
        } else {
            ActivityUtils.startActivity(SplashActivity.this, LoginActivity.class);
            finish();
        }
    }

    /**
     * Caches HTTP endpoint IPs under the request id, which is the phone key passed from
     * onBootInfoReady. Any missing level of the endpoint data, or an empty id, logs a warning and
     * caches nothing.
     */
    public final void registerIpNodes(BootInfo bootInfo, String requestId) {
        if (bootInfo == null
                || bootInfo.getOssInfo() == null
                || bootInfo.getOssInfo().getEndpoints() == null
                || bootInfo.getOssInfo().getEndpoints().getHttp() == null
                || TextUtils.isEmpty(requestId)) {
            Logger.warn(StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern() + bootInfo
                            + StringDecoder._se_v1("").intern() + requestId);
            return;
        }

        List<RaceOssResultEntity.NodeInfo> ipNodes = bootInfo.getOssInfo().getEndpoints().getHttp().getIpList();
        List<RaceOssResultEntity.NodeInfo> dnsNodes = bootInfo.getOssInfo().getEndpoints().getHttp().getDnsList();
        // IP-list entries come first and DNS-list entries after them, with duplicates kept. A null
        // list is skipped, so if both are null an empty list is still stored.
        List<RaceOssResultEntity.NodeInfo> allNodes = new ArrayList<>();
        if (ipNodes != null) {
            allNodes.addAll(ipNodes);
        }
        if (dnsNodes != null) {
            allNodes.addAll(dnsNodes);
        }
        List<String> ips = new ArrayList<>();
        for (RaceOssResultEntity.NodeInfo info : allNodes) {
            ips.add(info.getIp());
        }
        // The OSS info's interval is stored with the nodes; its meaning is decided by IDNodeCache.
        IDNodeCache.getInstance().putNodes(requestId, ips, bootInfo.getOssInfo().getInterval());

    }

    @Override
    public void onEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
