package com.alneno.login.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alneno.base.activity.BaseActivity;
import com.alneno.login.R;
import com.alneno.login.databinding.ActivityRegisterModeSelectBinding;

/**
 * 选择注册方式（账号 / 手机号 / 邮箱，按登录方式配置）
 */
public class RegisterModeSelectActivity extends BaseActivity<ActivityRegisterModeSelectBinding> {

    public static final String KEY_LOGIN_METHOD = "login_method";

    public static void start(Context context, int loginMethod) {
        Intent intent = new Intent(context, RegisterModeSelectActivity.class);
        intent.putExtra(KEY_LOGIN_METHOD, loginMethod);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.register_title));
        int loginMethod = getIntent().getIntExtra(KEY_LOGIN_METHOD, 0);
        // 与登录页的登录 Tab 相同的组合
        boolean supportPhone = loginMethod == 3 || loginMethod == 4 || loginMethod == 5 || loginMethod == 7;
        boolean supportEmail = loginMethod == 2 || loginMethod == 4 || loginMethod == 6 || loginMethod == 7;
        boolean supportAccount = loginMethod == 1 || loginMethod == 5 || loginMethod == 6 || loginMethod == 7;
        mBinding.tvRegisterAccount.setVisibility(supportAccount ? View.VISIBLE : View.GONE);
        mBinding.tvRegisterPhone.setVisibility(supportPhone ? View.VISIBLE : View.GONE);
        mBinding.tvRegisterEmail.setVisibility(supportEmail ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEvent() {
        click(mBinding.tvRegisterAccount, v -> openRegister(1));
        click(mBinding.tvRegisterPhone, v -> openRegister(3));
        click(mBinding.tvRegisterEmail, v -> openRegister(2));
    }

    private void openRegister(int loginType) {
        RegisterWithModeActivity.start(this, loginType);
        finish();
    }
}
