package com.alneno.login.activity;

import android.content.Context;
import android.content.Intent;

import com.alneno.base.activity.BaseActivity;
import com.alneno.login.R;
import com.alneno.login.databinding.ActivityLoginEntryBinding;

/**
 * 登录前的设置（语言、日志）
 */
public class SettingActivity extends BaseActivity<ActivityLoginEntryBinding> {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mBinding.tvEntryTitle.setText(R.string.server_setting_more);
    }

    @Override
    public void onEvent() {
    }
}
