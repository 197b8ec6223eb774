package com.alneno.login.activity;

import android.content.Context;
import android.content.Intent;

import com.alneno.base.activity.BaseActivity;
import com.alneno.login.R;
import com.alneno.login.databinding.ActivityLoginEntryBinding;

/**
 * 新设备登录验证
 */
public class NewDeviceLoginActivity extends BaseActivity<ActivityLoginEntryBinding> {

    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_PASSWORD = "password";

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
        mBinding.tvEntryTitle.setText(R.string.new_device_login_title);
        mBinding.tvEntryInfo.setText(getIntent().getStringExtra(KEY_ACCOUNT));
    }

    @Override
    public void onEvent() {
    }
}
