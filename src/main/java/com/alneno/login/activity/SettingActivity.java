package com.alneno.login.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alneno.base.activity.BaseActivity;
import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.utils.SpManager;
import com.alneno.login.R;
import com.alneno.login.databinding.ActivityLoginSettingBinding;

/**
 * 登录前的设置：请求头里的服务器 ID 及是否停用（HeaderInterceptor 读取，其他页面不设置）
 */
public class SettingActivity extends BaseActivity<ActivityLoginSettingBinding> {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.server_setting_more));
        mBinding.etServerId.setText(SpManager.getInstance().getServerId());
        mBinding.cbServerIdDisabled.setChecked(SpManager.getInstance().isServerIdDisabled());
    }

    @Override
    public void onEvent() {
        click(mBinding.tvSettingSave, this::onSaveClick);
    }

    private void onSaveClick(View view) {
        SpManager.getInstance().setServerId(mBinding.etServerId.getText().toString().trim());
        SpManager.getInstance().setServerIdDisabled(mBinding.cbServerIdDisabled.isChecked());
        // 请求头拦截器重新读取服务器 ID
        HttpEngine.refreshHeaders();
        ToastUtil.show(R.string.setting_saved);
        finish();
    }
}
