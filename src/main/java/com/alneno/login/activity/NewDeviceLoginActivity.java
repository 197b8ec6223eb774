package com.alneno.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.H9036c7ab;

import com.alneno.base.activity.BaseActivity;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.base.view.ShowDialog;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.utils.DeviceSecretManager;
import com.alneno.jimsdk.utils.LoginUtils;
import com.alneno.login.R;
import com.alneno.login.databinding.ActivityNewDeviceLoginBinding;
import com.alneno.login.http.ConfirmLoginApi;
import com.alneno.login.http.LoginApi;
import com.alneno.login.http.LogoutApi;
import com.alneno.login.http.SendVerifyCodeApi;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyConfig;
import com.owen.im.internal.connect.http.request.TcpHttpClient;

/**
 * 新设备登录验证：向账号发送验证码，用验证码重新登录
 */
public class NewDeviceLoginActivity extends BaseActivity<ActivityNewDeviceLoginBinding> {

    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_PASSWORD = "password";

    public int loginType;
    public String account;
    public String password;
    public CountDownTimer resendTimer;

    public static void start(Context context, int loginType, String account, String message, String password) {
        Intent intent = new Intent(context, NewDeviceLoginActivity.class);
        intent.putExtra(KEY_LOGIN_TYPE, loginType);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_MESSAGE, message);
        intent.putExtra(KEY_PASSWORD, password);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.new_device_login_title));
        Intent intent = getIntent();
        loginType = intent.getIntExtra(KEY_LOGIN_TYPE, 1);
        account = intent.getStringExtra(KEY_ACCOUNT);
        password = intent.getStringExtra(KEY_PASSWORD);
        mBinding.tvNewDeviceMessage.setText(intent.getStringExtra(KEY_MESSAGE));
        mBinding.tvNewDeviceAccount.setText(account);
    }

    @Override
    public void onEvent() {
        click(mBinding.btNewDeviceSend, this::onSendClick);
        click(mBinding.btNewDeviceLogin, this::onLoginClick);
    }

    @Override
    public void onDestroy() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 发送登录验证码
     */
    private void onSendClick(View view) {
        mBinding.btNewDeviceSend.setEnabled(false);
        SendVerifyCodeApi sendVerifyCodeApi = new SendVerifyCodeApi(H9036c7ab._se_v1("").intern(), loginType == 3)
                .setAccount(account)
                .setType(2)
                .setLoginType(loginType);
        HttpEngine.postRequest(this, sendVerifyCodeApi, new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mBinding.btNewDeviceSend.setEnabled(true);
            }

            @Override
            public void onSucceed(HttpData<String> data) {
                ToastUtil.showRes(R.string.login_get_verify_success);
                resendTimer = new CountDownTimer(60000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        mBinding.btNewDeviceSend.setText(StringUtils.getString(R.string.login_enter_get_verify_again, millisUntilFinished / 1000));
                    }

                    public void onFinish() {
                        mBinding.btNewDeviceSend.setEnabled(true);
                        mBinding.btNewDeviceSend.setText(R.string.login_enter_get_verify);
                    }
                }.start();
            }
        });
    }

    /**
     * 用验证码登录
     */
    private void onLoginClick(View view) {
        String code = mBinding.etNewDeviceCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showRes(R.string.code_empty);
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        HttpEngine.postRequest(this, new LoginApi(false)
                .setAccount(account)
                .setType(loginType)
                .setScene(2)
                .setVerifyCode(code), new SimpleHttpCallback<HttpData<LoginModel>>(new HttpListener<>()) {
            @Override
            public void onSucceed(HttpData<LoginModel> data) {
                if (data.getData() == null) {
                    onFail(new IllegalArgumentException(H9036c7ab._se_v1("").intern()));
                    return;
                }
                if (data.getData().isNeedConfirmLogin()) {
                    //展示是否确认多端登录
                    showMultiLoginDialog(data.getData());
                    return;
                }
                onLoginSuccess(data.getData());
            }
        });
    }

    /**
     * 询问是否确认多端登录，确认则继续登录，取消则退出该登录态。
     */
    public final void showMultiLoginDialog(LoginModel loginModel) {
        ShowDialog dialog = new ShowDialog.Builder(this)
                .setTitle(getString(R.string.tip))
                .setContent(getString(R.string.pop_account_multi_login_content))
                .setTips(getString(R.string.pop_account_multi_login_tips))
                .setConfirmText(getString(R.string.login_agree_and_continue))
                .setTipsVisible(true)
                .setListener(new ShowDialog.OnListener() {
                    @Override
                    public void onConfirm() {
                        HttpEngine.postRequest(NewDeviceLoginActivity.this, new ConfirmLoginApi().setToken(loginModel.getToken()),
                                new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
                                    @Override
                                    public void onSucceed(HttpData<Boolean> data) {
                                        onLoginSuccess(loginModel);
                                    }
                                });
                    }

                    @Override
                    public void cancel() {
                        HttpEngine.postRequest(NewDeviceLoginActivity.this, new LogoutApi().setToken(loginModel.getToken()).setUserUid(loginModel.getUserUID()),
                                new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()));
                    }
                })
                .build();
        dialog.setCancelable(false);
        dialog.setDismissOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 登录成功：与登录页相同的收尾，并保存本机通过验证的设备密钥
     */
    public final void onLoginSuccess(LoginModel loginModel) {
        HttpEngine.clearDeviceSecret();
        EasyConfig.getInstance().a(H9036c7ab._se_v1("").intern(), loginModel.getToken());
        TcpHttpClient.addCommonHeader(H9036c7ab._se_v1("").intern(), loginModel.getToken());
        DeviceSecretManager.getInstance().saveLoginDevice(loginModel, account);
        SpManager.getInstance().saveLoginModel(loginModel);
        SpManager.getInstance().saveLastLoginAccount(loginType, account);
        LoginUtils.getInstance().getLoginListening().onLoginSuccess(this, password);
    }
}
