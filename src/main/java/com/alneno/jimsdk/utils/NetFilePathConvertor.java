/*
 * Turns a relative file path from the server into a full URL by prefixing the base URL from
 * SpManager. Paths that are empty, or that already start with one of two prefixes, pass through
 * unchanged. Nothing is prefixed until setConfigInfo has stored a non-null config.
 */
package com.alneno.jimsdk.utils;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.dradario.network.entity.RaceHttpResultEntity;

public class NetFilePathConvertor {
    private static volatile NetFilePathConvertor instance;

    public static NetFilePathConvertor getInstance() {
        NetFilePathConvertor o = instance;
        if (o == null) {
            synchronized (NetFilePathConvertor.class) {
                o = instance;
                if (o == null) {
                    instance = o = new NetFilePathConvertor();
                }
            }
        }
        return o;
    }

    private RaceHttpResultEntity mConfigInfo;

    public String resolvePath(String remotePath) {
        if (TextUtils.isEmpty(remotePath)) {
            return remotePath;
        }
        if (remotePath.startsWith(H9036c7ab._se_v1("").intern())
                || remotePath.startsWith(H9036c7ab._se_v1("").intern())) {
            return remotePath;
        }
        // Only the presence of the config is checked. Its contents are never read, and the base
        // URL comes from SpManager instead.
        if (mConfigInfo == null) {
            return remotePath;
        } else {
            // Plain concatenation: no slash is added or removed where the base URL meets the path.
            remotePath = SpManager.getInstance().getBaseUrl() + remotePath;
        }
        return remotePath;
    }

    public void setConfigInfo(RaceHttpResultEntity configInfo) {
        this.mConfigInfo = configInfo;
    }
}
