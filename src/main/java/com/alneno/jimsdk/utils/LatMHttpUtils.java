/*
 * Wraps LatM calls that sign outgoing request bodies and decrypt server responses, keyed by a
 * tenant code cached in a static field. loadTenantCode fills that field from a JSON string saved
 * in SPUtils by reading one nested object. signData and transformJsonField call it before each
 * use, while decryptData does not, so decryptData sees whatever was cached last. clearTenantCode
 * empties the cache so the next load rereads storage. transformJsonField decrypts one field of a
 * response and puts it back as an object, array or string.
 */
package com.alneno.jimsdk.utils;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.doo.lat.LatM;
import com.drasano.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class LatMHttpUtils {


    private static LatMHttpUtils mInstance;

    /**
     * 获取单例
     *
     * @return LatMHttpUtils
     */
    public static LatMHttpUtils getInstance() {
        // Lazily creates the single instance, checking again under the class lock so that a thread
        // which waited on the lock does not build a second one.
        if (mInstance == null) {
            synchronized (LatMHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new LatMHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Cached tenant code. Empty means it was never loaded, not found, or cleared, and
     * loadTenantCode reads storage only while it stays empty.
     */
    private static String tenantCode = "";

    /**
     * 加载租户
     */
    public static void loadTenantCode() {
        String tenantCodeKey = H9036c7ab._se_v1("").intern();
        // Storage is read only when nothing is cached. If the stored JSON lacks the key, the field
        // stays empty and storage is read again on the next call.
        if (TextUtils.isEmpty(tenantCode)) {
            String stored = SPUtils.getInstance().getString(H9036c7ab._se_v1("").intern());
            if (!TextUtils.isEmpty(stored)) {
                try {
                    // Malformed JSON or a missing nested object throws here and is swallowed,
                    // leaving tenantCode empty.
                    JSONObject json = new JSONObject(stored);
                    json = json.getJSONObject(H9036c7ab._se_v1("").intern());
                    if (json.has(tenantCodeKey)) {
                        tenantCode = json.getString(tenantCodeKey);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 解密
     *
     * @param enStr 加密串
     * @return 解密结果串
     */
    public String decryptData(String enStr) {
        // An empty string is passed instead of null when no tenant code is cached.
        return LatM.getInstance().dos(Utils.getApp(), TextUtils.isEmpty(tenantCode) ? "" : tenantCode, enStr);
    }

    /**
     * 加密
     *
     * @param raStr   json数据
     * @param timeStr key（时间）
     * @return 加密结果串
     */
    public String signData(String raStr, long timeStr) {
        // Three substrings are stripped from the body before signing, so the signature covers the
        // cleaned text rather than the raw input.
        raStr = raStr.replace(H9036c7ab._se_v1("").intern(), "")
                .replace(H9036c7ab._se_v1("").intern(), "")
                .replace(H9036c7ab._se_v1("").intern(), "");
        // Refreshes the cached tenant code from storage so the signing call below can use it.
        loadTenantCode();
        if (raStr.contains("")) {
            // This branch signs two fixed strings from H9036c7ab with the timestamp, rather than
            // the body and the tenant code.
            return LatM.getInstance().isv(Utils.getApp(),
                    H9036c7ab._se_v1("").intern(),
                    H9036c7ab._se_v1("").intern(), timeStr);
        } else
            return LatM.getInstance().isv(Utils.getApp(),
                    !TextUtils.isEmpty(tenantCode) ? tenantCode : "", raStr,
                    timeStr);
    }

    /**
     * 转换返回json中的字段
     *
     * @param key    路由
     * @param result 服务器返回的json
     * @return 转换后json
     */
    public String transformJsonField(String key, String result) {
        // fieldKey names the single response field that gets decrypted; every other field passes
        // through unchanged.
        String fieldKey = H9036c7ab._se_v1("").intern();
        loadTenantCode();
        try {
            JSONObject json = new JSONObject(result);
            String fieldValue = json.optString(fieldKey, "");
            // Only a non-empty string value is decrypted. If the field is already an object or
            // array, optString still returns its JSON text, but the instanceof check skips it.
            if (!TextUtils.isEmpty(fieldValue) && json.opt(fieldKey) instanceof String) {
                // Routes whose key contains a given marker decrypt with dis, which takes no tenant
                // code. All other routes use dos with the cached code.
                if (key.contains(H9036c7ab._se_v1("").intern())) {
                    fieldValue = LatM.getInstance().dis(Utils.getApp(), fieldValue);
                } else {
                    fieldValue = LatM.getInstance().dos(Utils.getApp(),
                            tenantCode,
                            fieldValue);
                }
                // An empty decryption result leaves result untouched, so the caller gets the
                // original response text.
                if (!TextUtils.isEmpty(fieldValue)) {
                    // The decrypted text is parsed back into a JSONObject or JSONArray according
                    // to its leading prefix, so the field becomes nested JSON rather than a quoted
                    // string.
                    if (fieldValue.startsWith(H9036c7ab._se_v1("").intern())) {
                        json.put(fieldKey, new JSONObject(fieldValue));
                    } else if (fieldValue.startsWith(H9036c7ab._se_v1("").intern())) {
                        json.put(fieldKey, new JSONArray(fieldValue));
                    } else {
                        json.put(fieldKey, fieldValue);
                    }
                    result = json.toString();
                }
            }
        } catch (Exception e) {
            // Any parse or decryption failure is logged, and the original result is returned
            // unchanged.
            Logger.logWarn(H9036c7ab._se_v1("").intern() + e.getMessage());
        }
        return result;
    }


    public void clearTenantCode() {
        // After this, the next loadTenantCode call rereads the code from storage.
        tenantCode = "";
    }
}
