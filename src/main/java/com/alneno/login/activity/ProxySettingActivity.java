package com.alneno.login.activity;

import android.content.Context;
import android.content.Intent;

import com.alneno.base.activity.BaseActivity;
import com.alneno.login.R;
import com.alneno.login.databinding.ActivityLoginEntryBinding;

/**
 * 代理设置
 */
public class ProxySettingActivity extends BaseActivity<ActivityLoginEntryBinding> {

    public static void start(Context context) {
        Intent intent = new Intent(context, ProxySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mBinding.tvEntryTitle.setText(R.string.server_setting_proxy);
    }

    @Override
    public void onEvent() {
    }
}
