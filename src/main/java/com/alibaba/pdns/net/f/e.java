package com.alibaba.pdns.net.f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alibaba.pdns.DNSResolver;
import com.alibaba.pdns.log.Logger;

final class e implements b {

    public e(Context context) {
        if (context == null) {
            return;
        } else {
            context.getApplicationContext()
                .registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent != null) {
                            final String action = intent.getAction();
                            if (action != null && TextUtils.equals(action,
                                StringDecoder._se_v1("").intern())) {
                                try {
                                    DNSResolver.getInstance()
                                        .onNetworkStatusChanged();
                                } catch (Exception | Error e) {
                                    if (Logger.IS_DEBUG) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }, new IntentFilter(StringDecoder._se_v1("").intern()));
        }
    }

}
