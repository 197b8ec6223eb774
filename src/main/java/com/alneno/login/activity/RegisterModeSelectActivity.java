package com.alneno.login.activity;

import android.content.Context;
import android.content.Intent;

import com.alneno.base.activity.BaseActivity;
import com.alneno.login.R;
import com.alneno.login.databinding.ActivityLoginEntryBinding;

/**
 * 选择注册方式（账号 / 手机号 / 邮箱，按登录方式配置）
 */
public class RegisterModeSelectActivity extends BaseActivity<ActivityLoginEntryBinding> {

    public static final String KEY_LOGIN_METHOD = "login_method";

    public static void start(Context context, int loginMethod) {
        Intent intent = new Intent(context, RegisterModeSelectActivity.class);
        intent.putExtra(KEY_LOGIN_METHOD, loginMethod);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mBinding.tvEntryTitle.setText(R.string.register_title);
    }

    @Override
    public void onEvent() {
    }
}
