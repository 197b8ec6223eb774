/*
 * Keeps app-wide settings in the default SPUtils preferences store, reached through one lazily
 * created instance. Login details and boot information are stored as JSON text and turned back
 * into objects when read. The direct-connect flag, server ID and server-ID-disabled flag are
 * stored as plain values. Most accessors get their preference key from StringDecoder at call time,
 * while the server ID ones use the constants declared here. Every write passes true to SPUtils,
 * which commits synchronously instead of applying in the background.
 */
package com.alneno.jimsdk.utils;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.gson.factory.GsonFactory;
import com.alneno.jimsdk.http.model.LoginModel;
import com.alneno.jimsdk.model.BootInfo;

public class SpManager {
    private static final String KEY_BASEURL = "baseUrl";
    private SpManager() {
    }
    public static final String KEY_BOOT_INFO = "bootInfo";
    public static final String KEY_DIRECT_CONNECT = "isDirectConnect";
    public static final String KEY_LOGIN_INFO = "loginInfo";
    // KEY用户获取当前企业ID
    public static final String KEY_ID_HOST = "enterpriseId";
    public static final String KEY_SERVER_ID = "serverId";
    public static final String KEY_SERVER_ID_DISABLED = "serverIdDisabled";

    /**
     * The JVM initializes this class only on the first getInstance call, so the single instance is
     * created lazily and exactly once, with no explicit locking.
     */
    public static class Holder {
        public static final SpManager INSTANCE = new SpManager();
    }

    public static SpManager getInstance() {
        return Holder.INSTANCE;
    }

    public String getBaseUrl() {
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern());
    }

    public String getEnterpriseId() {
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern());
    }

    public BootInfo getBootInfo() {
        String text = SPUtils.getInstance().getString(StringDecoder._se_v1("").intern());
        // Parsing uses the shared Gson from GsonFactory, while the login info methods use
        // GsonUtils.
        return GsonFactory.getSingletonGson().fromJson(text, BootInfo.class);
    }

    public LoginModel getLoginInfo() {
        // The empty-string default makes a missing entry detectable, so callers get null instead
        // of a parse attempt when nothing has been saved.
        String text = SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
        return TextUtils.isEmpty(text) ? null : GsonUtils.fromJson(text, LoginModel.class);
    }

    public boolean isDirectConnect() {
        return SPUtils.getInstance().getBoolean(StringDecoder._se_v1("").intern(), false);
    }

    public void setDirectConnect(boolean directConnect) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), directConnect, true);
    }

    public void saveLoginInfo(LoginModel loginModel) {
        // A null model is ignored, which leaves any earlier saved login in place rather than
        // clearing it.
        if (loginModel != null) {
            String json = GsonUtils.toJson(loginModel);
            SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), json, true);
        }
    }

    public String getServerId() {
        return SPUtils.getInstance().getString(KEY_SERVER_ID);
    }

    public boolean isServerIdDisabled() {
        return SPUtils.getInstance().getBoolean(KEY_SERVER_ID_DISABLED, false);
    }

    public void setServerId(String serverId) {
        SPUtils.getInstance().put(KEY_SERVER_ID, serverId, true);
    }

    public void setServerIdDisabled(boolean disabled) {
        SPUtils.getInstance().put(KEY_SERVER_ID_DISABLED, disabled, true);
    }
}
