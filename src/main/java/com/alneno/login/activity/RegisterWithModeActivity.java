package com.alneno.login.activity;

import android.content.Context;
import android.content.Intent;

import com.alneno.base.activity.BaseActivity;
import com.alneno.login.R;
import com.alneno.login.databinding.ActivityLoginEntryBinding;

/**
 * 按所选身份注册（可带已输入的账号和区号）
 */
public class RegisterWithModeActivity extends BaseActivity<ActivityLoginEntryBinding> {

    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_AREA_CODE = "area_code";

    public static void start(Context context, int loginType) {
        Intent intent = new Intent(context, RegisterWithModeActivity.class);
        intent.putExtra(KEY_LOGIN_TYPE, loginType);
        context.startActivity(intent);
    }

    public static void startWithAccount(Context context, int loginType, String account, String areaCode) {
        Intent intent = new Intent(context, RegisterWithModeActivity.class);
        intent.putExtra(KEY_LOGIN_TYPE, loginType);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_AREA_CODE, areaCode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mBinding.tvEntryTitle.setText(R.string.register_title);
        mBinding.tvEntryInfo.setText(getIntent().getStringExtra(KEY_ACCOUNT));
    }

    @Override
    public void onEvent() {
    }
}
