/*
 * Scan screen that turns a QR payload, from the live camera view or from a picked album image,
 * into navigation or into joining a server. Both sources meet in handleScanText. With the start
 * flag set, the payload is parsed locally and may open a join popup; otherwise it is posted to
 * QrCodeResolverApi, and the returned code type picks a handler that starts another screen and
 * finishes this one. A confirmed join fetches boot info, and enterApp then stores settings and
 * rebuilds the HTTP and IM setup. The popups and the delayed task in e share scanPopup and the
 * zxing view.
 */
package com.alneno.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringDecoder;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.doo.lat.LatM;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.dradario.network.entity.IMServerListEntity;
import com.dradario.network.util.DecoderUtil;
import com.drasano.LoganHelper;
import com.drasano.Logger;
import com.drasano.RecordHelper;
import com.drasano.code.ErrorCodeBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.owen.im.OIM;
import com.alneno.base.R;
import com.alneno.base.databinding.ActivityScanBinding;
import com.alneno.base.http.api.QrCodeResolverApi;
import com.alneno.base.http.api.UserInfoApi;
import com.alneno.base.racing.direct.DirectManager;
import com.alneno.base.racing.enterprise.EnterpriseManagerEX;
import com.alneno.base.racing.interfaces.DirectCallback;
import com.alneno.base.racing.interfaces.RacingCallback;
import com.alneno.base.utils.BitmapUtils;
import com.alneno.base.utils.GsonUtils;
import com.alneno.base.utils.IntentUtil;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.custom.CustomRightPrimaryPopup;
import com.alneno.base.view.web.WebViewActivity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.LoganExtInfoUtil;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.exception.ResultException;
import com.alneno.jimsdk.model.BootInfo;
import com.alneno.jimsdk.utils.NetworkUtils;
import com.alneno.mediapick.PictureSelectorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 扫码页面
 */
public class ScanActivity extends BaseActivity<ActivityScanBinding> implements QRCodeView.Delegate {


    /**
     * Read from the start intent in initView. It decides whether handleScanText parses server-join
     * codes locally (true) or sends the payload to the resolver API (false), and whether enterApp
     * finishes a matching activity before handing off.
     */
    public boolean fromExtra = false;

    /**
     * Starts the screen without the boolean extra, so fromExtra stays false and every scan goes
     * through resolveQrCode.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ScanActivity.class);
        context.startActivity(starter);
    }

    /**
     * The same boolean extra key is read back in initView; passing true enables the local
     * join-code parsing path.
     */
    public static void startWithFlag(Context context, boolean isFromMain) {
        Intent starter = new Intent(context, ScanActivity.class);
        starter.putExtra(StringDecoder._se_v1("").intern(), isFromMain);
        context.startActivity(starter);
    }


    /**
     * Records only the taps seen by toggleFlashlight and starts false for each new instance of the
     * activity.
     */
    public boolean flashlightOn = false;

    // 当前弹窗：弹窗开着时不自动恢复扫码
    public BasePopupView scanPopup;

    // 点击闪光灯、打开相册
    private void toggleFlashlight(View v) {
        // Flips the flag first, then calls c() when it was on or o() when it was off, so the next
        // tap takes the other branch.
        if (flashlightOn) {
            flashlightOn = false;
            mBinding.zxing.c();
        } else {
            flashlightOn = true;
            mBinding.zxing.o();
        }
    }


    /**
     * Only the first selected image is used; an empty or null selection returns without doing
     * anything. The QR decode runs on an IO thread, and its text goes through onScanResult into
     * the same handleScanText path the camera uses. It skips the empty-text check that e applies.
     */
    private void openAlbum(View v) {
        PictureSelectorUtil.v(ScanActivity.this, new OnResultCallbackListener<LocalMedia>() {

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result == null || result.isEmpty()) {
                    return;
                }
                LocalMedia media = result.get(0);
                String compressPath = media.getCompressPath();

                ThreadUtils.SimpleTask<String> asyncTask = new ThreadUtils.SimpleTask<String>() {
                    @Override
                    public String doInBackground() {
                        // An empty compressed path, for example when no compression took place,
                        // falls back to the real file path.
                        String path = TextUtils.isEmpty(compressPath) ? media.getRealPath() : compressPath;
                        return BitmapUtils.decodeQrCode(path);
                    }

                    @Override
                    public void onSuccess(String result) {
                        onScanResult(ScanActivity.this, result);
                    }
                };
                ThreadUtils.executeByIo(asyncTask);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public void initView() {
        // Must be read before any scan can arrive, because handleScanText branches on fromExtra.
        fromExtra = getIntent().getBooleanExtra(StringDecoder._se_v1("").intern(), false);
        // The lambda forwards the granted and denied lists to onPermissionResult.
        XXPermissions.z(this).s(PermissionLists.g()).u((grantedList, deniedList) -> onPermissionResult(grantedList, deniedList));
        // init runs here whatever the permission result is, and again from onPermissionResult when
        // nothing was denied, so the delegate and barcode type may be set twice.
        init();
        mBinding.zxing.y();
    }


    /**
     * Registering this activity as delegate is what routes scan callbacks into e and d. F is given
     * ONLY_QR_CODE so that only QR codes are considered.
     */
    private void init() {
        mBinding.zxing.setDelegate(this);
        setViewHeight(mBinding.llActionBar);
        mBinding.zxing.F(BarcodeType.ONLY_QR_CODE, null);
    }

    /**
     * With a non-empty denied list, one of two messages is chosen by XXPermissions.o, and only in
     * the first branch is the list also passed to XXPermissions.v. With an empty denied list, init
     * runs again.
     */
    public final void onPermissionResult(List grantedList, List deniedList) {
        if (!deniedList.isEmpty()) {
            if (XXPermissions.o(ScanActivity.this, deniedList)) {
                // 帮用户跳转到该权限的设置页
                ToastUtil.g(getString(R.string.scan_camera_per_denied_forever));
                XXPermissions.v(ScanActivity.this, deniedList);
            } else ToastUtil.g(getString(R.string.scan_camera_per_denied));
        } else {
            init();
        }
    }


    public final void onCloseClick(View v) {
        finish();
    }


    @Override
    public void a(boolean isDark) {
    }


    /**
     * Order matters here. Settings are saved, then HttpEngine is reset before it is re-initialised
     * with the config URL, then the enterprise manager and the message interval are set up from
     * the same config. bootInfo.getConfigInfo() must be non-null; the auto-join path checks this
     * before calling. When fromExtra is set, only the first activity whose simple name equals a
     * decoded name is finished.
     */
    public final void enterApp(String api, boolean enableLog, BootInfo bootInfo) {
        SpManager.getInstance().saveStringAndRefresh(api);
        SpManager.getInstance().setEnabledO(enableLog);
        SpManager.getInstance().saveBootInfo(bootInfo);
        HttpEngine.reset();
        HttpEngine.initialize(this, bootInfo.getConfigInfo().getUrl());
        EnterpriseManagerEX.getInstance().start(bootInfo.getConfigInfo().getUrl());
        SpManager.getInstance().setExpireMillis(bootInfo.getConfigInfo().getGroupMessageInterval());
        LoganExtInfoUtil.reportDefaultInfo();

        if (fromExtra) {
            for (Activity activity : ActivityUtils.getActivityList()) {
                try {
                    if (StringDecoder._se_v1("").intern().equals(activity.getClass().getSimpleName())) {
                        activity.finish();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The IM client receives the log flag and the TCP addresses from bootInfo before the next
        // screen starts and this one finishes.
        OIM.getInstance().setLogEnabled(enableLog);

        OIM.getInstance().getConnectionManager().setTcpAddresses(bootInfo.getTcpAddress(), bootInfo.getTcpList());

        Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
        startActivity(intent);
        finish();
    }

    /**
     * result.getData() is a JSON string parsed into FriendData; only the user uid is passed on as
     * an extra before this screen closes.
     */
    public final void handleFriendResult(QrCodeResolverApi.Result result) {
        LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + result.getData());
        QrCodeResolverApi.FriendData friendData = GsonUtils.getGson().fromJson(result.getData(), QrCodeResolverApi.FriendData.class);


        Intent intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
        String toUid = friendData.getUserInfo().getUid();
        intent.putExtra(StringDecoder._se_v1("").intern(), toUid);
        startActivity(intent);

        finish();
    }

    /**
     * Only a group status of 1 leads anywhere. A member gets the chat screen with gid, name and
     * avatar as extras, and a non-member gets another screen with the whole GroupData as one
     * extra. Any other status reads the member count, discards it, and leaves this screen open
     * with no message.
     */
    public final void handleGroupResult(QrCodeResolverApi.Result result) {
        QrCodeResolverApi.GroupData groupData = GsonUtils.getGson().fromJson(result.getData(), QrCodeResolverApi.GroupData.class);
        if (groupData.getGroupInfo().getGroupStatus() == 1) {
            Intent intent = null;
            if (groupData.isOnGroup()) {
                //启动群聊页面
                intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
                String gid = groupData.getGroupInfo().getGid();
                intent.putExtra(StringDecoder._se_v1("").intern(), gid);
                String gName = groupData.getGroupInfo().getgName();
                intent.putExtra(StringDecoder._se_v1("").intern(), gName);
                String avatar = groupData.getGroupInfo().getAvatar();
                intent.putExtra(StringDecoder._se_v1("").intern(), avatar);
            } else {
                //不在群里
                intent = IntentUtil.createActionIntent(StringDecoder._se_v1("").intern());
                intent.putExtra(StringDecoder._se_v1("").intern(), groupData);
            }
            startActivity(intent);

            finish();
        } else {
            groupData.getGroupInfo().getGroupMemberCount();
        }

    }

    /**
     * The three join-dialog wrappers share one message template. They differ only in the server
     * list entity, null except for the type-5 path, and in isAutoJoin, true only for type 1, which
     * selects DirectManager over EnterpriseManagerEX on confirm.
     */
    public final void showSimpleJoinDialog(String uri) {
        showJoinConfirmPopup(getString(R.string.join_server_content_template, uri), uri, null, false);
    }

    public final void showImServerJoinDialog(String uri, IMServerListEntity entity) {
        showJoinConfirmPopup(getString(R.string.join_server_content_template, uri), uri, entity, false);
    }

    public final void showAutoJoinDialog(String uri) {
        showJoinConfirmPopup(getString(R.string.join_server_content_template, uri), uri, null, true);
    }


    /**
     * The device uuid and key parsed from the data JSON are handed to ScanLoginActivity, and this
     * screen finishes.
     */
    public final void handlePcLogin(QrCodeResolverApi.Result result) {
        QrCodeResolverApi.PcLoginData pcLoginData = GsonUtils.getGson().fromJson(result.getData(), QrCodeResolverApi.PcLoginData.class);
        ScanLoginActivity.openScanLogin(this, pcLoginData.getDeviceUuid(), pcLoginData.getEwmKey());
        finish();
    }

    /**
     * Vibrates for 200 ms on every call, before any parsing. With fromExtra set, a JSON object is
     * accepted only if it has the type, name and data keys. Type 5 fetches a server list from the
     * data; type 1 or 4 also needs the name to equal a decoded constant and decodes the data with
     * LatM. Anything else, or any exception, including a non-JSON payload, shows the retry popup.
     */
    public final void handleScanText(String qrData) {
        String kIndex = StringDecoder._se_v1("").intern();
        String kType = StringDecoder._se_v1("").intern();

        //震动反馈
        Vibrator vibrator = (Vibrator) getSystemService(StringDecoder._se_v1("").intern());
        vibrator.vibrate(200);


        if (fromExtra) {
            try {
                JSONObject jsonObject = new JSONObject(qrData);
                String kData = StringDecoder._se_v1("").intern();
                String kAppName = StringDecoder._se_v1("").intern();
                if (jsonObject.has(kType) && jsonObject.has(kAppName) &&
                        jsonObject.has(kData) && jsonObject.getInt(kType) == 5) {
                    String appName = jsonObject.getString(kAppName);
                    String imServerListString = jsonObject.getString(kData);
                    IMServerListEntity imServerListEntity = DecoderUtil.fetchServerList(StringDecoder._se_v1("").intern(), appName, imServerListString);
                    // Rejects a null entity, an empty app name or a null server list alike. All
                    // three end in the retry popup rather than the join dialog.
                    if (imServerListEntity == null || TextUtils.isEmpty(appName) || imServerListEntity.getImServers() == null) {
                        showQrRetryPopup();
                    } else {
                        showImServerJoinDialog(appName, imServerListEntity);
                    }

                } else if (jsonObject.has(kType) && jsonObject.has(kAppName) &&
                        jsonObject.has(kData) &&
                        (jsonObject.getInt(kType) == 4 ||
                                jsonObject.getInt(kType) == 1) &&
                        StringDecoder._se_v1("").intern().equals(jsonObject.getString(kAppName))) {
                    String apixt = jsonObject.getString(kData);
                    String decode = LatM.getInstance().dq(ScanActivity.this, apixt);
                    // Type 1 uses the decoded string itself as the join URI. For type 4, the
                    // decoded string must be JSON again; for example, when its index key is
                    // present that value becomes the URI, and when it is absent the retry popup
                    // appears.
                    if (jsonObject.getInt(kType) == 1) {
                        showAutoJoinDialog(decode);
                    } else {
                        JSONObject apiJsonObject = new JSONObject(decode);
                        if (apiJsonObject.has(kIndex)) {
                            String api = apiJsonObject.getString(kIndex);
                            showSimpleJoinDialog(api);
                        } else {
                            showQrRetryPopup();
                        }

                    }
                } else {
                    showQrRetryPopup();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showQrRetryPopup();
                return;
            }
        } else {
            resolveQrCode(qrData);
        }
    }

    public final void handleTextResult(QrCodeResolverApi.Result result) {
        // The raw data string is shown as text by ScanTextActivity, and this screen finishes.
        ScanTextActivity.openScanText(ScanActivity.this, result.getData());
        finish();
    }

    public final void handleWebResult(QrCodeResolverApi.Result result) {
        WebViewActivity.startWithUrl(ScanActivity.this, 1, result.getData());
        finish();
    }

    /**
     * The user uid falls back to an empty string when no user info is stored, so the request is
     * still sent while logged out.
     */
    public final void resolveQrCode(String content) {
        QrCodeResolverApi qrCodeResolverApi = new QrCodeResolverApi();
        UserInfoApi.UserInfo userInfo = SpManager.getInstance().getUserInfo();
        qrCodeResolverApi
                .setContent(content)
                .setUserUid(userInfo == null ? "" : userInfo.getUserUid());
        HttpEngine.postRequest(this, qrCodeResolverApi, new SimpleHttpCallback<HttpData<QrCodeResolverApi.Result>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<QrCodeResolverApi.Result> data) {
                if (data.getData() != null) {
                    try {
                        // Code types map to handlers: 1 friend, 2 group, 3 desktop login, 100
                        // text, 101 web. Any other type does nothing, leaving the screen open
                        // without a message. A handler that throws, for example on data it cannot
                        // parse, ends in the parse-error message instead.
                        int codeType = data.getData().getCode();
                        if (codeType == 1) { // 加好友
                            onFriendResult(ScanActivity.this, (QrCodeResolverApi.Result) data.getData());
                        } else if (codeType == 2) { // 加群聊
                            onGroupResult(ScanActivity.this, (QrCodeResolverApi.Result) data.getData());
                        } else if (codeType == 100) {
                            onTextResult(ScanActivity.this, (QrCodeResolverApi.Result) data.getData());
                        } else if (codeType == 101) {
                            onWebResult(ScanActivity.this, (QrCodeResolverApi.Result) data.getData());
                        } else if (codeType == 3) { // 扫码登录其他设备
                            onPcLoginResult(ScanActivity.this, (QrCodeResolverApi.Result) data.getData());
                        } // 其他的不处理
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.f(R.string.qr_parse_error);
                    }
                } else {
                    ToastUtil.f(R.string.qr_parse_error);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Only ResultException carries a business code. 41055 gets its own message and
                // 50005 opens the expired-group popup; every other failure, including non-result
                // exceptions, shows the generic parse-error message.
                if (e instanceof ResultException) {
                    HttpData<?> httpData = ((ResultException) e).getHttpData();
                    if (httpData.getCode() == 41055) {
                        ToastUtil.f(R.string.business_code_41055);
                        return;
                    }
                    if (httpData.getCode() == 50005) {
                        onGroupQrExpired(ScanActivity.this);
                        return;
                    }
                }
                ToastUtil.f(R.string.qr_parse_error);
            }
        });
    }

    /**
     * 加群二维码已过期
     */
    public static void onGroupQrExpired(ScanActivity activity) {
        activity.showGroupQrExpiredPopup();
    }

    /**
     * These static helpers only forward to the matching instance method, so the HTTP callback and
     * the album task reach the activity through an explicit reference.
     */
    public static void onFriendResult(ScanActivity activity, QrCodeResolverApi.Result result) {
        activity.handleFriendResult(result);
    }

    public static void onGroupResult(ScanActivity activity, QrCodeResolverApi.Result result) {
        activity.handleGroupResult(result);
    }

    public static void onTextResult(ScanActivity activity, QrCodeResolverApi.Result result) {
        activity.handleTextResult(result);
    }

    public static void onWebResult(ScanActivity activity, QrCodeResolverApi.Result result) {
        activity.handleWebResult(result);
    }

    public static void onPcLoginResult(ScanActivity activity, QrCodeResolverApi.Result result) {
        activity.handlePcLogin(result);
    }

    /**
     * isAutoJoin is passed as enterApp's enableLog argument, so an auto-join also turns on the
     * stored log flag and the IM client's logging.
     */
    public static void onConnectSuccess(ScanActivity activity, String uri, boolean isAutoJoin, BootInfo bootInfo) {
        activity.enterApp(uri, isAutoJoin, bootInfo);
    }

    public static void onScanResult(ScanActivity activity, String result) {
        activity.handleScanText(result);
    }


    @Override
    public void d() {
    }

    /**
     * An empty result shows a message and returns before the delayed task is posted. Otherwise the
     * text is handled, and 2000 ms later y() is called unless the activity is destroyed, the
     * binding or view is gone, or a popup is still showing.
     */
    @Override
    public void e(String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtil.g(getString(R.string.No_qr_code_found));
            return;
        }
        handleScanText(result);
        // 延迟恢复扫描
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                if (mBinding == null || mBinding.zxing == null) return;
                // scanPopup is never cleared after a popup closes, so isShow(), not the null
                // check, is what tells whether one is open.
                if (scanPopup != null && scanPopup.isShow()) return;
                mBinding.zxing.y();
            }
        }, 2000);
    }

    /**
     * Each popup path calls A() on the view before showing and stores the popup in scanPopup,
     * where the latest one replaces the previous one. On confirm, an empty URI just calls y().
     * Otherwise a loading dialog stays up until the chosen callback hides it.
     */
    public final void showJoinConfirmPopup(String content, String uri, IMServerListEntity imServerListEntity, boolean isAutoJoin) {
        mBinding.zxing.A();
        CustomRightPrimaryPopup popup =
                new CustomRightPrimaryPopup(this, getResources().getString(R.string.join_server), content);
        scanPopup = new XPopup.Builder(this)
                .m(false)
                .asCustom(popup)
                .show();
        popup.setOnConfirmClickListener(new CustomRightPrimaryPopup.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                if (TextUtils.isEmpty(uri)) {
                    mBinding.zxing.y();
                    return;
                }
                LoganExtInfoUtil.reportLicense(uri, isAutoJoin);

                Logger.logInfo(StringDecoder._se_v1("").intern() + NetworkUtils.isVpnConnected() + StringDecoder._se_v1("").intern() + NetworkUtils.isProxyEnabled());
                showLoadingDialog("");
                if (isAutoJoin) {
                    DirectManager.getInstance().requestBootInfo(getApplicationContext(), uri, new DirectCallback() {
                        @Override
                        public void onBootInfo(BootInfo bootInfo) {
                            hideDialog();

                            SpManager.getInstance().setStringValueY(uri);
                            LoganHelper.getInstance().getConfig().setTag(uri);
                            RecordHelper.getInstance().getConfig().setUserNameAndDebug(uri, true);

                            Logger.logInfo(StringDecoder._se_v1("").intern() + NetworkUtils.isVpnConnected() + StringDecoder._se_v1("").intern() + NetworkUtils.isProxyEnabled());

                            // Both early returns here leave the view as it is, with no call to
                            // y(), unlike the error branch of the racing path.
                            if (bootInfo.getConfigInfo() == null) {
                                ToastUtil.f(R.string.boot_get_config_error);
                                Logger.logInfo(StringDecoder._se_v1("").intern());
                                return;
                            }
                            if (TextUtils.isEmpty(bootInfo.getTcpAddress())) {
                                ToastUtil.f(R.string.boot_im_connect_error);
                                Logger.logInfo(StringDecoder._se_v1("").intern());
                                return;
                            }
                            onConnectSuccess(ScanActivity.this, uri, true, bootInfo);
                        }
                    });
                } else {
                    EnterpriseManagerEX.getInstance().connectWithServerList(getApplicationContext(), uri, imServerListEntity, true, new RacingCallback() {
                        @Override
                        public void onRacingResult(BootInfo bootInfo, List winUrl, String failReason, ErrorCodeBuilder.ErrorCodeInfo errorCode) {
                            hideDialog();

                            // The URI is recorded for settings and both loggers before the error
                            // check runs, so it is stored even when the connection failed; the
                            // debug argument is false here and true on the direct path.
                            SpManager.getInstance().setStringValueY(uri);
                            LoganHelper.getInstance().getConfig().setTag(uri);
                            RecordHelper.getInstance().getConfig().setUserNameAndDebug(uri, false);

                            Logger.logInfo(StringDecoder._se_v1("").intern() + NetworkUtils.isVpnConnected() + StringDecoder._se_v1("").intern() + NetworkUtils.isProxyEnabled());

                            // A non-null error code alone marks failure. It shows the code's
                            // description, logs the full code, calls y() and stays on this screen;
                            // otherwise bootInfo is taken as usable.
                            if (errorCode != null) {
                                ToastUtil.g(errorCode.getSimpleDescription(failReason));
                                Logger.logHttp(StringDecoder._se_v1("").intern() + errorCode.getFullCode());
                                mBinding.zxing.y();
                                return;
                            }
                            onConnectSuccess(ScanActivity.this, uri, false, bootInfo);
                        }
                    });
                }
            }
        });
        popup.setOnCancelClickListener(this::resumeScanAfterJoinCancel);
    }

    public final void resumeScanAfterJoinCancel() {
        mBinding.zxing.y();
    }

    /**
     * 加群扫码 二维码过期提示
     */
    public final void showGroupQrExpiredPopup() {
        mBinding.zxing.A();
        // 使用栈顶Activity作为Context
        CustomRightPrimaryPopup popup = new CustomRightPrimaryPopup(ActivityUtils.getTopActivity(),
                getString(R.string.cancel),
                getString(R.string.ps_know),
                getString(R.string.qr_invalid_title),
                getString(R.string.scan_group_qr_code_expired));
        scanPopup = new XPopup.Builder(this)
                .asCustom(popup)
                .show();

        // Both buttons call y(), just as the retry popup's buttons do, so either choice leads back
        // to the same state.
        popup.setOnConfirmClickListener(this::resumeScanAfterExpiredConfirm);
        popup.setOnCancelClickListener(this::resumeScanAfterExpiredCancel);
    }

    public final void resumeScanAfterExpiredConfirm() {
        mBinding.zxing.y();
    }

    public final void resumeScanAfterExpiredCancel() {
        mBinding.zxing.y();
    }


    @Override
    public void onResume() {
        super.onResume();
        // y() runs on every resume, after the call in initView on first creation.
        mBinding.zxing.y();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBinding == null) {
            // Normally the binding already exists from beforeInitView; the null guard means it is
            // inflated once, whichever method runs first.
            mBinding = ActivityScanBinding.inflate(getLayoutInflater());
            setContentView(mBinding.getRoot());
        }
        mBinding.zxing.v();
        mBinding.zxing.t();
    }

    @Override
    public void onStop() {
        // z() is called before super.onStop(), and k() before super.onDestroy(), so the view is
        // handled while the activity is still in its earlier state.
        mBinding.zxing.z();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mBinding.zxing.k();
        super.onDestroy();
    }


    public final void showQrRetryPopup() {
        mBinding.zxing.A();
        CustomRightPrimaryPopup popup =
                new CustomRightPrimaryPopup(this, getResources().getString(R.string.scan_qr_retry),
                        getResources().getString(R.string.join_server), getResources().getString(R.string.qr_invalid_tip));
        scanPopup = new XPopup.Builder(this)
                .m(false)
                .asCustom(popup)
                .show();
        popup.setOnConfirmClickListener(this::resumeScanAfterRetry);
        popup.setOnCancelClickListener(this::resumeScanAfterRetryCancel);
    }

    public final void resumeScanAfterRetry() {
        mBinding.zxing.y();
    }

    public final void resumeScanAfterRetryCancel() {
        mBinding.zxing.y();
    }


    @Override
    public void beforeInitView() {
        super.beforeInitView();
        // Shares the null guard with onStart, so the layout is set only once.
        if (mBinding == null) {
            mBinding = ActivityScanBinding.inflate(getLayoutInflater());
            setContentView(mBinding.getRoot());
        }
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void onEvent() {
        // Connects the flashlight, album and close areas to their handlers once the binding
        // exists.
        click(mBinding.flashlightLl, vv -> toggleFlashlight(vv));
        click(mBinding.albumLl, vv -> openAlbum(vv));
        click(mBinding.close, vv -> onCloseClick(vv));

    }
}
