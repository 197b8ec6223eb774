package com.alneno.base.utils;

import com.dradario.network.https.HttpsManager;

/**
 * 第三方库（走 HttpURLConnection 的下载、图片等）的 HTTPS 校验：证书切换时由 HttpsManager 回调，
 * 把当前证书的 SSL 参数设为 HttpsURLConnection 的默认值
 */
public class ThirdPartHttpsUtil {

    public static void init() {
        HttpsManager.getInstance().registerResetCallback(ThirdPartHttpsUtil::reset);
    }

    public static void reset(boolean isLocalCertificate) {
        HttpsManager.getInstance().addDefaultHttpsURLConnectionSSLParam(isLocalCertificate);
    }
}
