/*
 * Asks the logged-in user to confirm or reject a login that was started by scanning a QR code,
 * then reports the choice to the server. openScanLogin passes the scanned token and login code
 * through the intent, and initView reads them back. Either button calls authorizeLogin, with step
 * 1 to confirm or step 2 to cancel. The screen closes only when the server answers true.
 */
package com.alneno.base.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import apkmanager.stringen.v1.H9036c7ab;

import com.alneno.base.R;
import com.alneno.base.databinding.ActivityScanLoginBinding;
import com.alneno.base.http.api.AuthLoginApi;
import com.alneno.base.utils.SpManager;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;

public class ScanLoginActivity extends BaseActivity<ActivityScanLoginBinding> {
    public String qrToken;
    public String loginCode;
    /**
     * Read once from the stored login model when the activity object is constructed, not in
     * initView.
     */
    public String userUid = SpManager.getInstance().getLoginModel().getUserUID();

    public static void openScanLogin(Context context, String qrToken, String loginCode) {
        Intent intent = new Intent(context, ScanLoginActivity.class);
        intent.putExtra(H9036c7ab._se_v1("").intern(), qrToken);
        intent.putExtra(H9036c7ab._se_v1("").intern(), loginCode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        qrToken = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        loginCode = getIntent().getStringExtra(H9036c7ab._se_v1("").intern());
        mBinding.textTv.setText(getString(R.string.scan_login_title, getString(R.string.app_name)));
    }

    @Override
    public void onEvent() {
        click(mBinding.btConfirm, this::confirmLogin);
        click(mBinding.btCancel, this::cancelLogin);
    }

    private void confirmLogin(View view) {
        authorizeLogin(1);
    }

    private void cancelLogin(View view) {
        authorizeLogin(2);
    }

    public final void authorizeLogin(int status) {
        // The scanned token is sent as the device UUID and the login code as the EwmKey value,
        // together with the user UID and the chosen step.
        HttpEngine.postRequest(this, new AuthLoginApi().setStep(status).setUserUid(userUid).setDeviceUuid(qrToken).setEwmKey(loginCode),
                new SimpleHttpCallback<HttpData<Boolean>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        // A null or false answer shows a failure toast and keeps the screen open,
                        // so the user can try again.
                        if (data.getData() == null || !data.getData()) {
                            ToastUtil.showText(getString(R.string.common_operate_fail));
                        } else {
                            finish();
                        }
                    }
                });
    }
}
