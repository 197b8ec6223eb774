/*
 * Turns app log calls into JSON records written through the Logan library, and uploads the day's
 * log files. The static config set by createConfig is shared state that every builder, record and
 * upload method reads, so createConfig must run before setupLogan or any write. Each record method
 * builds an entity, fills the common fields in fillBaseEntity, serializes it with Gson and writes
 * it with a numeric type, but only when Logan.d() returns true. Uploads go through publishLogFile,
 * whose result reaches handlePublishResult and then the caller's OnPublishListener; the stored app
 * key lives in SPUtils preferences.
 */
package com.drasano;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.SPUtils;
import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.google.gson.Gson;
import com.drasano.entity.LogBaseEntity;
import com.drasano.entity.LogCustomEntity;
import com.drasano.entity.LogExceptionEntity;
import com.drasano.entity.LogFileHeaderEntity;
import com.drasano.entity.LogHttpEntity;
import com.drasano.entity.LogLoginEntity;
import com.drasano.entity.LogNettyEntity;
import com.drasano.util.NetworkUtils;
import com.drasano.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class LoganHelper {

    // 配置未创建时（如先调用 setConfigTag）单例仍可创建
    public final SharedPreferences preferences = config == null ? null : config.getContext().getSharedPreferences(StringDecoder._se_v1("").intern(), 0);
    /**
     * Each createConfig call replaces it; of the methods that read it, only setConfigTag checks
     * for null.
     */
    public static Config config;

    private LoganHelper() {
    }

    /**
     * The JVM creates INSTANCE once, when this class is first initialized on first access such as
     * getInstance. The preferences field is computed at that moment from whatever config is then
     * set, so a later createConfig does not change it.
     */
    public static class SingletonHolder {
        public static final LoganHelper INSTANCE = new LoganHelper();

        public static LoganHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Each call replaces the shared config, so settings made on an earlier instance are lost.
     */
    public static Config createConfig(Context context) {
        config = new Config(context);
        return config;
    }

    public static LoganHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public final String buildLoginJson() {
        LogLoginEntity logLoginEntity = new LogLoginEntity();
        logLoginEntity.setProductId(config.getProductId());
        logLoginEntity.setNickname(config.getNickname());
        logLoginEntity.setUserId(config.getUserId());
        return new Gson().toJson(logLoginEntity);
    }

    public final String buildCustomJson(String tag, String msg) {
        LogCustomEntity logCustomEntity = new LogCustomEntity();
        fillBaseEntity(logCustomEntity, tag, msg);
        return new Gson().toJson(logCustomEntity);
    }

    public final String buildExceptionJson(String tag, String msg) {
        LogExceptionEntity logExceptionEntity = new LogExceptionEntity();
        fillBaseEntity(logExceptionEntity, tag, msg);
        return new Gson().toJson(logExceptionEntity);
    }

    /**
     * The version code is turned into text by appending it to a builder, e.g. 42 becomes "42". If
     * Gson throws, the header becomes a fixed prefix followed by the exception message, so setup
     * still gets a string.
     */
    public final String buildFileHeaderJson() {
        LogFileHeaderEntity logFileHeaderEntity = new LogFileHeaderEntity();
        StringBuilder sb = new StringBuilder();
        sb.append(Utils.getVersionCode(config.getContext()));
        sb.append("");
        logFileHeaderEntity.setAppVersionCode(sb.toString());
        logFileHeaderEntity.setAppVersionName(Utils.getVersionName(config.getContext()));
        logFileHeaderEntity.setSimOperator(Utils.getSimOperator2(config.getContext()));
        logFileHeaderEntity.setOperatorName(Utils.getSimOperatorName2(config.getContext()));
        try {
            return new Gson().toJson(logFileHeaderEntity);
        } catch (Exception e) {
            return StringDecoder._se_v1("").intern() + e.getMessage();
        }
    }

    public final String buildHttpJson(String tag, String msg) {
        LogHttpEntity logHttpEntity = new LogHttpEntity();
        fillBaseEntity(logHttpEntity, tag, msg);
        return new Gson().toJson(logHttpEntity);
    }

    /**
     * Records one side of an HTTP exchange: the content field is set to empty text and the other
     * fields carry the detail.
     */
    public final String buildHttpDetailJson(String tag, String url, String method, String headers, String params, String responseBody, String requestBody) {
        LogHttpEntity logHttpEntity = new LogHttpEntity();
        fillBaseEntity(logHttpEntity, tag, "");
        logHttpEntity.setParams(params);
        logHttpEntity.setUrl(url);
        logHttpEntity.setMethod(method);
        logHttpEntity.setHeaders(headers);
        logHttpEntity.setResponseBody(responseBody);
        logHttpEntity.setRequestBody(requestBody);
        return new Gson().toJson(logHttpEntity);
    }

    public final String buildNettyJson(String tag, String msg) {
        LogNettyEntity logNettyEntity = new LogNettyEntity();
        fillBaseEntity(logNettyEntity, tag, msg);
        return new Gson().toJson(logNettyEntity);
    }

    public final String buildNettyEventJson(String tag, String event, int status, String msg) {
        LogNettyEntity logNettyEntity = new LogNettyEntity();
        fillBaseEntity(logNettyEntity, tag, msg);
        logNettyEntity.setEvent(event);
        logNettyEntity.setStatus(status);
        return new Gson().toJson(logNettyEntity);
    }

    /**
     * Used by every builder except buildLoginJson and buildFileHeaderJson. The extra info is
     * serialized with Gson, so a null extra info becomes the text null. The net IP field takes
     * config's tag, or a fixed fallback string when the tag is null or empty.
     */
    public final void fillBaseEntity(LogBaseEntity logBaseEntity, String tag, String msg) {
        logBaseEntity.setLogTag(tag);
        logBaseEntity.setLogContent(msg);
        logBaseEntity.setLogExtInfo(new Gson().toJson(config.getExtraInfo()));
        logBaseEntity.setNetIp(TextUtils.isEmpty(config.getTag()) ? StringDecoder._se_v1("").intern() : config.getTag());
        logBaseEntity.setNetType(NetworkUtils.getNetType(config.getContext()).name());
    }

    /**
     * Any exception, including a failed cast of what Logan.b() returns, gives null, so callers
     * must handle a null map.
     */
    public HashMap getLogFileMap() {
        try {
            return (HashMap) Logan.b();
        } catch (Exception e) {
            return null;
        }
    }

    public void setupLogan(boolean debug, String cacheDir, String logDir) {
        // The builder gets logDir, the platform separator, then config's file prefix as one path;
        // the encrypt key's bytes, in the platform default charset, go to both the d and c builder
        // calls, and the header JSON is built before Logan.c runs.
        Logan.c(new LoganConfig.Builder().b(cacheDir).f(logDir + File.separator + config.getFilePrefix()).d(config.getEncryptKey().getBytes()).c(config.getEncryptKey().getBytes()).e(buildFileHeaderJson()).a());
        Logan.h(debug);
        // Status callbacks go to logLoganStatus, which logs through Logger.logMessage and so back
        // into recordCustomLog.
        Logan.i((message, code) -> logLoganStatus(message, code));
    }

    public Config getConfig() {
        return config;
    }

    public void flushLogan() {
        if (Logan.d()) {
            Logan.a();
        }
    }

    /**
     * fileName is the date text chosen by publishRecently or publishTodayLog. Any exception while
     * reading device details or starting the upload is reported as onFailure for that name;
     * otherwise the outcome goes through handlePublishResult.
     */
    public void publishLogFile(String fileName, final OnPublishListener onPublishListener) {
        try {
            String packageName = Utils.getPackageName(config.getContext());
            String fileSuffix = config.getFileSuffix();
            String deviceId = config.getDeviceId();
            String osVersion = Build.VERSION.RELEASE;
            String versionName = Utils.getVersionName(config.getContext());
            // flush pending logs before uploading
            Logan.a();
            Logan.f(config.getAppKey(), fileName, packageName, fileSuffix, deviceId, osVersion, versionName,
                    (status, body) -> handlePublishResult(onPublishListener, fileName, status, body));
        } catch (Exception e) {
            if (onPublishListener != null) {
                onPublishListener.onFailure(fileName);
            }
        }
    }


    public void recordCustomLog(String tag, String msg) {
        if (Logan.d()) {
            // Type codes passed to Logan.j in this class: 0 for custom and login records, 1 for
            // exceptions, 2 for Netty, 3 for HTTP.
            Logan.j(buildCustomJson(tag, msg), 0);
        }
    }

    public void recordExceptionLog(String tag, String msg) {
        if (Logan.d()) {
            Logan.j(buildExceptionJson(tag, msg), 1);
            // 立即写入
            Logan.a();
        }
    }

    public void recordHttpLog(String tag, String msg) {
        if (Logan.d()) {
            Logan.j(buildHttpJson(tag, msg), 3);
        }
    }

    public void recordHttpRequest(String tag, String url, String method, String headers, String params, String requestBody) {
        if (Logan.d()) {
            // The response body is null here and the request body is null in recordHttpResponse;
            // Gson leaves null fields out by default, so each record holds only its own side.
            Logan.j(buildHttpDetailJson(tag, url, method, headers, params, null, requestBody), 3);
        }
    }

    public void recordHttpResponse(String tag, String url, String method, String headers, String params, String responseBody) {
        if (Logan.d()) {
            Logan.j(buildHttpDetailJson(tag, url, method, headers, params, responseBody, null), 3);
        }
    }

    public void recordLogin(String nickname, String productId) {
        // Config is updated before the Logan.d() check, so the new nickname and product id are
        // kept even when nothing is written.
        config.setNickname(nickname);
        config.setProductId(productId);
        if (Logan.d()) {
            Logan.j(buildLoginJson(), 0);
        }
    }

    public void recordNettyEvent(String tag, String event, int status, String msg) {
        if (Logan.d()) {
            Logan.j(buildNettyEventJson(tag, event, status, msg), 2);
        }
    }

    public void recordNettyLog(String tag, String msg) {
        if (Logan.d()) {
            Logan.j(buildNettyJson(tag, msg), 2);
        }
    }

    /**
     * Does nothing when no config exists yet, so it may be called before createConfig.
     */
    public void setConfigTag(String tag) {
        Config currentConfig = config;
        if (currentConfig != null) {
            currentConfig.setTag(tag);
        }
    }

    public static void logLoganStatus(String message, int code) {
        Logger.logMessage(StringDecoder._se_v1("").intern() + message + StringDecoder._se_v1("").intern() + code);
    }

    /**
     * Empty input, or a key equal to the stored one, returns early. Otherwise the key is saved
     * before config is touched, so config must already exist; the two log lines show the old and
     * the new key.
     */
    public static void saveAppKey(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        String localAppKey = loadStoredKey();
        if (appKey.equals(localAppKey)) {
            return;
        }
        saveStoredKey(appKey);
        Logger.logMessage(StringDecoder._se_v1("").intern() + localAppKey + StringDecoder._se_v1("").intern() + appKey);
        config.setAppKey(appKey);
        Logger.logMessage(StringDecoder._se_v1("").intern() + localAppKey + StringDecoder._se_v1("").intern() + appKey);
    }

    public static void saveStoredKey(String appKey) {
        if (!TextUtils.isEmpty(appKey)) {
            SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), appKey);
        }
    }

    /**
     * date is the file name that publishLogFile passed on. The body is decoded with the platform
     * default charset; only status 200 counts as success, and any other code, e.g. 204 or 500,
     * calls onFailure. A null listener only gets the log line.
     */
    public static void handlePublishResult(OnPublishListener listener, String date, int status, byte[] body) {
        String response = "";
        if (body != null) {
            response = new String(body);
        }
        Logger.logMessage(StringDecoder._se_v1("").intern() + status + StringDecoder._se_v1("").intern() + response);
        if (listener != null) {
            if (status == 200) {
                listener.onSuccess(date);
            } else {
                listener.onFailure(date);
            }
        }
    }

    /**
     * Returns empty text when no key has been stored, which never equals the non-empty key checked
     * in saveAppKey.
     */
    public static String loadStoredKey() {
        return SPUtils.getInstance().getString(StringDecoder._se_v1("").intern(), "");
    }

    /**
     * Both callbacks receive the file name, which for the publish helpers below is a formatted
     * date.
     */
    public interface OnPublishListener {
        void onFailure(String fileName);
        void onSuccess(String fileName);
    }

    /**
     * Starts one upload for today's date and one for yesterday's, each formatted with the default
     * locale; the caller's listener is called once per date, so expect up to two callbacks.
     */
    public void publishRecently(final OnPublishListener onPublishListener) {
        Logger.logMessage(StringDecoder._se_v1("").intern());
        ArrayList<String> dates = new ArrayList<>();
        dates.add((new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault())).format(new Date(System.currentTimeMillis())));
        dates.add(new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault()).format(Utils.getYesterday()));
        Iterator<String> it = dates.iterator();
        while (it.hasNext()) {
            String date = it.next();
            Logger.logMessage(StringDecoder._se_v1("").intern() + date);
            // Each wrapper logs the outcome with the file name before forwarding to the caller's
            // listener, which may be null.
            getInstance().publishLogFile(date, new OnPublishListener() {
                @Override
                public void onSuccess(String filename) {
                    Logger.logMessage(StringDecoder._se_v1("").intern() + filename);
                    if (onPublishListener != null) {
                        onPublishListener.onSuccess(filename);
                    }
                }

                @Override
                public void onFailure(String filename) {
                    Logger.logWarn(StringDecoder._se_v1("").intern() + filename);
                    if (onPublishListener != null) {
                        onPublishListener.onFailure(filename);
                    }
                }
            });
        }
    }

    public void publishTodayLog(final OnPublishListener onPublishListener) {
        Logger.logMessage(StringDecoder._se_v1("").intern());
        // The flag is set before the upload and cleared only in onSuccess, so after a failed or
        // unfinished upload it stays true.
        SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), true, true);
        String today = new SimpleDateFormat(StringDecoder._se_v1("").intern(), Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        Logger.logMessage(StringDecoder._se_v1("").intern() + today);
        getInstance().publishLogFile(today, new OnPublishListener() {
            @Override
            public void onSuccess(String filename) {
                Logger.logMessage(StringDecoder._se_v1("").intern() + filename);
                SPUtils.getInstance().put(StringDecoder._se_v1("").intern(), false, true);
                if (onPublishListener != null) {
                    onPublishListener.onSuccess(filename);
                }
            }

            @Override
            public void onFailure(String filename) {
                Logger.logWarn(StringDecoder._se_v1("").intern() + filename);
                if (onPublishListener != null) {
                    onPublishListener.onFailure(filename);
                }
            }
        });
    }
}
