/*
 * Stores per-account device secrets as a JSON map in SPUtils, keyed by login identifier plus the
 * OIM device id. The matching secret is copied into one header in both EasyConfig and
 * TcpHttpClient's common headers. After login, saveLoginDevice stores any secret from the response
 * and then calls setDeviceSecret, which applies a found secret and remembers the account, or
 * clears the header when none matches. restoreDeviceSecret repeats this for the remembered
 * account. Every read reparses the stored JSON, and every write serialises the whole map again.
 */
package com.alneno.jimsdk.utils;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.http.EasyConfig;
import com.owen.im.OIM;
import com.owen.im.internal.connect.http.request.TcpHttpClient;
import com.alneno.jimsdk.http.model.LoginModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备密钥管理器。
 * <p>
 * 管理"登录标识 + 设备 UUID"到"设备密钥"的映射，并将设备密钥回填到请求头。
 */
public class DeviceSecretManager {
    private static final String KEY_DEVICE_SECRET_MAP = "";
    private static final String KEY_CURRENT_LOGIN_INFO = "";

    private DeviceSecretManager() {
    }

    public static DeviceSecretManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * INSTANCE is created when the JVM first initialises Holder, which it does once, so no locking
     * is needed.
     */
    public static final class Holder {
        private static final DeviceSecretManager INSTANCE = new DeviceSecretManager();

        public static DeviceSecretManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The account is remembered only when a secret is found. Otherwise the header is cleared, but
     * any account remembered earlier stays stored.
     */
    public void setDeviceSecret(String account) {
        String deviceSecret = findDeviceSecret(account);

        if (!TextUtils.isEmpty(deviceSecret)) {
            applySecret(deviceSecret);
            SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), account, true);
        } else {
            clearDeviceSecret();
        }
    }

    /**
     * 读取最近一次成功匹配到的登录标识，再次回填设备密钥。
     */
    public void restoreDeviceSecret() {
        String account = SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
        if (!TextUtils.isEmpty(account)) {
            setDeviceSecret(account);
        }
    }

    public void clearDeviceSecret() {
        String header = StringDecoder._se_v1("").intern();
        // An IllegalStateException from EasyConfig is ignored so the TcpHttpClient header is still
        // removed.
        try {
            EasyConfig.getInstance().p(header);
        } catch (IllegalStateException ignore) {
        }
        TcpHttpClient.removeCommonHeader(header);
    }

    /**
     * Returns null for an empty account, an empty device id, or no record under the combined key.
     */
    public String findDeviceSecret(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        String deviceUuid = getDeviceUuid();
        if (TextUtils.isEmpty(deviceUuid)) {
            return null;
        }
        Map<String, DeviceSecretRecord> secretMap = loadSecretMap();
        DeviceSecretRecord record = secretMap.get(buildSecretKey(account, deviceUuid));
        return record != null ? record.deviceSecret : null;
    }

    /**
     * 返回设备 UUID，取不到时为空字符串。
     */
    public final String getDeviceUuid() {
        String deviceId = OIM.getInstance().getDeviceId();
        return deviceId == null ? "" : deviceId;
    }

    public String getCurrentSecret() {
        String header = StringDecoder._se_v1("").intern();
        String secret = null;
        try {
            // Prefers EasyConfig's value; if that is empty or throws, falls back to
            // TcpHttpClient's common header, which may be null too.
            secret = EasyConfig.getInstance().d().get(header);
        } catch (IllegalStateException ignore) {
        }
        return TextUtils.isEmpty(secret) ? (String) TcpHttpClient.getCommonHeaders().get(header) : secret;
    }

    /**
     * setDeviceSecret runs even when the response has no secret, so a secret stored earlier for
     * this account and device is applied, or else the header is cleared.
     */
    public void saveLoginDevice(LoginModel responseData, String account) {
        if (responseData == null || TextUtils.isEmpty(account)) {
            return;
        }
        String deviceSecret = responseData.getDeviceSecret();
        if (!TextUtils.isEmpty(deviceSecret)) {
            saveDeviceSecret(account, responseData.getUserUID(), deviceSecret);
        }
        setDeviceSecret(account);
    }

    /**
     * Missing, empty, unparsable or null JSON all give a new empty HashMap, so callers can put
     * into the result.
     */
    public final Map<String, DeviceSecretRecord> loadSecretMap() {
        String json = SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        try {
            Map<String, DeviceSecretRecord> map = GsonUtils.fromJson(
                    json,
                    GsonUtils.getType(HashMap.class, String.class, DeviceSecretRecord.class)
            );
            return map == null ? new HashMap<>() : map;
        } catch (Exception ignore) {
            return new HashMap<>();
        }
    }

    public final void saveSecretMap(Map<String, DeviceSecretRecord> map) {
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), GsonUtils.toJson(map), true);
    }

    /**
     * The same account on another device yields a different key, so each device keeps its own
     * record.
     */
    public final String buildSecretKey(String account, String deviceUuid) {
        return account + StringDecoder._se_v1("").intern() + deviceUuid;
    }

    /**
     * A record under the same key is replaced. Nothing is saved without an account, a secret and a
     * device id; userUid may be null.
     */
    public void saveDeviceSecret(String account, String userUid, String deviceSecret) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(deviceSecret)) {
            return;
        }
        String deviceUuid = getDeviceUuid();
        if (TextUtils.isEmpty(deviceUuid)) {
            return;
        }

        Map<String, DeviceSecretRecord> secretMap = loadSecretMap();
        DeviceSecretRecord record = new DeviceSecretRecord();
        record.loginInfo = account;
        record.userUid = userUid;
        record.deviceSecret = deviceSecret;
        record.deviceUuid = deviceUuid;
        secretMap.put(buildSecretKey(account, deviceUuid), record);
        saveSecretMap(secretMap);
    }

    public final void applySecret(String secret) {
        String header = StringDecoder._se_v1("").intern();
        if (TextUtils.isEmpty(secret)) {
            clearDeviceSecret();
            return;
        }
        try {
            EasyConfig.getInstance().p(header);
            EasyConfig.getInstance().a(header, secret);
        } catch (IllegalStateException ignore) {
        }
        // Removing before adding replaces any old value instead of leaving it alongside the new
        // one.
        TcpHttpClient.removeCommonHeader(header);
        TcpHttpClient.addCommonHeader(header, secret);
    }

    /**
     * Gson fills and writes these fields when the map is parsed or saved; the private constructor
     * keeps other classes from creating records.
     */
    public static class DeviceSecretRecord {
        String deviceSecret;
        String deviceUuid;
        String loginInfo;
        String userUid;

        private DeviceSecretRecord() {
        }
    }
}
