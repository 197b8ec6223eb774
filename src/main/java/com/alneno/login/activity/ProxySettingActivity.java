package com.alneno.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alneno.base.activity.BaseActivity;
import com.alneno.base.utils.ToastUtil;
import com.alneno.login.R;
import com.alneno.login.databinding.ActivityProxySettingBinding;
import com.dradario.network.proxy.ProxyConfig;
import com.dradario.network.proxy.ProxyManager;

/**
 * 代理设置：编辑网络层（导航、OSS 竞速）使用的当前代理
 */
public class ProxySettingActivity extends BaseActivity<ActivityProxySettingBinding> {

    public static void start(Context context) {
        Intent intent = new Intent(context, ProxySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.server_setting_proxy));
        // 回显网络层当前的代理
        ProxyConfig config = ProxyManager.getInstance().getCurrentConfig();
        if (config.type == ProxyManager.ProxyType.HTTP) {
            mBinding.rbProxyHttp.setChecked(true);
        } else if (config.type == ProxyManager.ProxyType.SOCKS5) {
            mBinding.rbProxySocks5.setChecked(true);
        } else {
            mBinding.rbProxyNone.setChecked(true);
        }
        mBinding.etProxyHost.setText(config.host);
        mBinding.etProxyPort.setText(config.port > 0 ? String.valueOf(config.port) : "");
        mBinding.etProxyUser.setText(config.username);
        mBinding.etProxyPassword.setText(config.password);
    }

    @Override
    public void onEvent() {
        click(mBinding.tvProxySave, this::onSaveClick);
    }

    private void onSaveClick(View view) {
        int checkedId = mBinding.rgProxyType.getCheckedRadioButtonId();
        if (checkedId != R.id.rb_proxy_http && checkedId != R.id.rb_proxy_socks5) {
            // 不使用代理：直连
            ProxyManager.getInstance().setCurrentConfig(null);
        } else {
            String host = mBinding.etProxyHost.getText().toString().trim();
            String portText = mBinding.etProxyPort.getText().toString().trim();
            int port = TextUtils.isDigitsOnly(portText) && !portText.isEmpty() && portText.length() <= 5
                    ? Integer.parseInt(portText) : 0;
            if (TextUtils.isEmpty(host) || port <= 0 || port > 65535) {
                ToastUtil.show(R.string.proxy_host_port_error);
                return;
            }
            String user = mBinding.etProxyUser.getText().toString().trim();
            String password = mBinding.etProxyPassword.getText().toString();
            ProxyManager.ProxyType type = checkedId == R.id.rb_proxy_http
                    ? ProxyManager.ProxyType.HTTP : ProxyManager.ProxyType.SOCKS5;
            ProxyManager.getInstance().setCurrentConfig(new ProxyConfig(type, host, port,
                    TextUtils.isEmpty(user) ? null : user, TextUtils.isEmpty(password) ? null : password));
        }
        ToastUtil.show(R.string.setting_saved);
        finish();
    }
}
