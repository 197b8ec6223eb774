/*
 * Builds structured records for errors, crashes, HTTP calls, images, TCP exchanges, uploads and
 * enterprise tasks, serializes each to JSON, sends it as a warning-level Sentry event and also
 * writes it to the Logan log. Each report method builds an entity, passes its JSON to
 * captureEvent, and supplies a callback that sets the event's request URL through one attach
 * method. captureEvent fills user and geo fields from the static config, which createConfig must
 * set first; without it those fields are skipped and the entities' curServer is empty. initSentry
 * starts the SDK and registers a hook that adds network extras to every outgoing event, and the
 * singleton keeps a list of recently captured messages.
 */
package com.drasano;

import android.content.Context;
import android.text.TextUtils;

import static apkmanager.stringen.v1.StringDecoder._se_v1;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dianping.logan.Logan;
import com.google.gson.Gson;
import com.drasano.entity.RecordCrashEntity;
import com.drasano.entity.RecordEnterpriseEntity;
import com.drasano.entity.RecordErrorEntity;
import com.drasano.entity.RecordHttpEntity;
import com.drasano.entity.RecordImageEntity;
import com.drasano.entity.RecordTcpEntity;
import com.drasano.entity.RecordUploadEntity;
import com.drasano.util.Utils;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.android.core.SentryAndroid;
import io.sentry.protocol.Geo;
import io.sentry.protocol.Message;
import io.sentry.protocol.Request;
import io.sentry.protocol.User;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RecordHelper {
    /**
     * Holds the JSON text of recently captured events, newest at index 0; captureEvent inserts
     * into and trims it while holding the instance lock.
     */
    public List recentMessages = new ArrayList();

    /**
     * Callback that captureEvent runs on the built event just before sending; each report method
     * uses it to set the request through one of the attach methods.
     */
    public interface CaptureInterceptor {
        void intercept(SentryEvent sentryEvent);
    }

    /**
     * Stores the reported URL unchanged as the request URL; a null URL is replaced by a _se_v1
     * constant, so the request is always set.
     */
    public static void attachErrorRequest(final String urlString, SentryEvent sentryEvent) {
        final Request request = new Request();
        request.setUrl(urlString == null ? _se_v1("").intern() : urlString);
        sentryEvent.setRequest(request);
    }

    public static void attachHttpRequest(final String urlString, SentryEvent sentryEvent) {
        final Request request = new Request();
        try {
            request.setUrl(new URL(urlString).getPath());
        } catch (Exception e) {
            request.setUrl(urlString == null ? _se_v1("").intern() : urlString);
        }
        sentryEvent.setRequest(request);
    }

    /**
     * Uses the throwable's simple class name, e.g. "NullPointerException", as the request URL
     * instead of a real address.
     */
    public static void attachCrashRequest(final Throwable throwable, SentryEvent sentryEvent) {
        final Request request = new Request();
        request.setUrl(throwable == null ? _se_v1("").intern() : throwable.getClass().getSimpleName());
        sentryEvent.setRequest(request);
    }

    /**
     * Receives the task type from reportEnterprise, with the same null fallback as
     * attachErrorRequest.
     */
    public static void attachEnterpriseRequest(final String enterpriseName, SentryEvent sentryEvent) {
        final Request request = new Request();
        request.setUrl(enterpriseName == null ? _se_v1("").intern() : enterpriseName);
        sentryEvent.setRequest(request);
    }

    /**
     * Same path-only rule as attachHttpRequest, applied to an image link.
     */
    public static void attachImageRequest(final String link, SentryEvent sentryEvent) {
        final Request request = new Request();
        try {
            request.setUrl(new URL(link).getPath());
        } catch (Exception e) {
            request.setUrl(link == null ? _se_v1("").intern() : link);
        }
        sentryEvent.setRequest(request);
    }

    /**
     * This and the next two methods copy their argument verbatim into the request URL;
     * reportTcpResult passes its command, not its reason, to attachTcpResultRequest.
     */
    public static void attachTcpRequest(final String command, SentryEvent sentryEvent) {
        final Request request = new Request();
        request.setUrl(command == null ? _se_v1("").intern() : command);
        sentryEvent.setRequest(request);
    }

    public static void attachTcpResultRequest(final String reason, SentryEvent sentryEvent) {
        final Request request = new Request();
        request.setUrl(reason == null ? _se_v1("").intern() : reason);
        sentryEvent.setRequest(request);
    }

    public static void attachUploadRequest(final String type, SentryEvent sentryEvent) {
        final Request request = new Request();
        request.setUrl(type == null ? _se_v1("").intern() : type);
        sentryEvent.setRequest(request);
    }

    /**
     * Private, so the only instance is SingletonHolder.INSTANCE.
     */
    private RecordHelper() {
    }

    /**
     * Replaces the shared static config on every call; reports, ServerRecorder, UserRecord and
     * initSentry all read this field, and initSentry returns early while it is null.
     */
    public static RecordConfig createConfig(Context context) {
        config = new RecordConfig(context);
        return config;
    }

    /**
     * The holder is initialized on first access, so the JVM's class-initialization rules create
     * the singleton once even under concurrent first calls.
     */
    public static class SingletonHolder {
        public static final RecordHelper INSTANCE = new RecordHelper();

        public static RecordHelper get() {
            return INSTANCE;
        }
    }

    public static RecordHelper getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Static, so it is shared by every caller including the nested static classes; it stays null
     * until createConfig runs.
     */
    public static RecordConfig config;

    /**
     * The url is not stored in the entity and reaches the event only through attachErrorRequest.
     * Any exception from building, serializing or capturing is logged as a warning and not
     * rethrown, as in every report method below.
     */
    public void reportError(String url, String log) {
        try {
            RecordErrorEntity entity = buildErrorEntity(log);
            captureEvent(entity.getRecordSimpleTime(), _se_v1("").intern(), new Gson().toJson(entity), "", "", sentryEvent -> attachErrorRequest(url, sentryEvent));
        } catch (Exception ex) {
            String s = _se_v1("").intern() + ex;
            Logger.logWarnWithTag(_se_v1("").intern(), s);
        }
    }

    public void reportCrash(String threadName, Throwable throwable) {
        try {
            RecordCrashEntity entity = buildCrashEntity(threadName, throwable);
            captureEvent(entity.getRecordSimpleTime(), _se_v1("").intern(), new Gson().toJson(entity), "", "", sentryEvent -> attachCrashRequest(throwable, sentryEvent));
        } catch (Exception ex) {
            String s = _se_v1("").intern() + ex;
            Logger.logWarnWithTag(_se_v1("").intern(), s);
        }
    }

    /**
     * By position, taskType becomes the boot info and the request URL, deviceId is passed through
     * Utils.compressToBase64 into error info, accountNumber becomes the id and tableNo the error
     * code. tableNo is also captureEvent's reason, so it ends up as the Sentry user id, and
     * dishData becomes the event tag value.
     */
    public void reportEnterprise(String taskType, String deviceId, String accountNumber, String tableNo, String dishData) {
        try {
            RecordEnterpriseEntity entity = buildEnterpriseEntity(taskType, deviceId, accountNumber, tableNo);
            captureEvent(entity.getRecordSimpleTime(), _se_v1("").intern(), new Gson().toJson(entity), tableNo, dishData, sentryEvent -> attachEnterpriseRequest(taskType, sentryEvent));
        } catch (Exception ex) {
            String s = _se_v1("").intern() + ex;
            Logger.logWarnWithTag(_se_v1("").intern(), s);
        }
    }

    /**
     * Positional mapping into buildHttpEntity: url to request URL, httpType to request method,
     * requestPayload to request params, type to ztid, responseData to response, headers to
     * headers.
     */
    public void reportHttp(String url, String httpType, String requestPayload, String type, String responseData, String headers, Throwable throwable) {
        try {
            RecordHttpEntity entity = buildHttpEntity(url, httpType, requestPayload, type, responseData, headers, throwable);
            captureEvent(entity.getRecordSimpleTime(), _se_v1("").intern(), new Gson().toJson(entity), "", "", sentryEvent -> attachHttpRequest(url, sentryEvent));
        } catch (Exception ex) {
            String s = _se_v1("").intern() + ex;
            Logger.logWarnWithTag(_se_v1("").intern(), s);
        }
    }

    /**
     * Same as reportHttp with headers fixed to an empty string.
     */
    public void reportHttpError(String url, String httpType, String requestPayload, String type, String responseData, Throwable throwable) {
        reportHttp(url, httpType, requestPayload, type, responseData, "", throwable);
    }

    public void reportImage(String path, String exception, Throwable throwable) {
        try {
            RecordImageEntity entity = buildImageEntity(path, exception, throwable);
            captureEvent(entity.getRecordSimpleTime(), _se_v1("").intern(), new Gson().toJson(entity), "", "", sentryEvent -> attachImageRequest(path, sentryEvent));
        } catch (Exception ex) {
            String s = _se_v1("").intern() + ex;
            Logger.logWarnWithTag(_se_v1("").intern(), s);
        }
    }

    /**
     * The payload object is serialized and passed through compressToBase64 into msg, ip goes into
     * curServer and port into content; command reaches the event only as its request URL.
     */
    public void reportTcp(String command, Object entity, String ip, Throwable throwable, String port) {
        try {
            RecordTcpEntity tcpEntity = buildTcpEntity(entity, ip, throwable, port);
            captureEvent(tcpEntity.getRecordSimpleTime(), _se_v1("").intern(), new Gson().toJson(tcpEntity), "", "", sentryEvent -> attachTcpRequest(command, sentryEvent));
        } catch (Exception ex) {
            String s = _se_v1("").intern() + ex;
            Logger.logWarnWithTag(_se_v1("").intern(), s);
        }
    }

    /**
     * Like reportTcp but with empty content; reason is passed as captureEvent's reason and so
     * becomes the Sentry user id.
     */
    public void reportTcpResult(String command, Object entity, String ip, String reason, Throwable throwable) {
        try {
            RecordTcpEntity tcpEntity = buildTcpEntity(entity, ip, throwable, "");
            captureEvent(tcpEntity.getRecordSimpleTime(), _se_v1("").intern(), new Gson().toJson(tcpEntity), reason, "", sentryEvent -> attachTcpResultRequest(command, sentryEvent));
        } catch (Exception ex) {
            String s = _se_v1("").intern() + ex;
            Logger.logWarnWithTag(_se_v1("").intern(), s);
        }
    }

    /**
     * type becomes both the entity tag and the request URL; tid becomes the content.
     */
    public void reportUpload(String type, String tid, Throwable throwable) {
        try {
            RecordUploadEntity entity = buildUploadEntity(type, tid, throwable);
            captureEvent(entity.getRecordSimpleTime(), _se_v1("").intern(), new Gson().toJson(entity), "", "", sentryEvent -> attachUploadRequest(type, sentryEvent));
        } catch (Exception ex) {
            String s = _se_v1("").intern() + ex;
            Logger.logWarnWithTag(_se_v1("").intern(), s);
        }
    }

    /**
     * The id is kept as the config tag, which addNetworkInfo later copies into an event extra;
     * nothing happens without a config.
     */
    public void setUserId(String userId) {
        if (null != config) {
            config.setTag(userId);
        }
    }

    /**
     * Maps report fields onto Sentry's user and geo objects: exceptionType to user id, tableNo to
     * a tag, config file suffix and prefix to name and username, simpleTime to geo city, config
     * user name to country code and endpoint to region. Null values fall back to a _se_v1
     * constant, except the tag, which falls back to "".
     */
    public final void applyUserInfo(String simpleTime, SentryEvent sentryEvent, String exceptionType, String tableNo) {
        String logTag = _se_v1("").intern();
        if (null == sentryEvent) {
            return;
        }
        User user = sentryEvent.getUser();
        if (user == null) {
            user = new User();
            sentryEvent.setUser(user);
        }
        String defaultValue = _se_v1("").intern();
        user.setId(exceptionType == null ? defaultValue : exceptionType);
        addEventTag(sentryEvent, _se_v1("").intern(), tableNo == null ? "" : tableNo);
        // User and geo fields are filled in separate try blocks, so a failure reading config for
        // one still lets the other be filled.
        try {
            if (config != null) {
                user.setName(config.getFileSuffix() != null ? config.getFileSuffix() : defaultValue);
                user.setUsername(config.getFilePrefix() != null ? config.getFilePrefix() : defaultValue);
            }
        } catch (Exception ex) {
            Logger.logWarnWithTag(logTag, _se_v1("").intern() + ex);
        }

        Geo geo = user.getGeo();
        if (geo == null) {
            geo = new Geo();
            user.setGeo(geo);
        }
        try {
            // The city is set even without a config; only the config-derived fields are
            // conditional.
            geo.setCity(simpleTime);
            if (config != null) {
                geo.setCountryCode(config.getUserName() != null ? config.getUserName() : defaultValue);
                geo.setRegion(config.getEndpoint() != null ? config.getEndpoint() : defaultValue);
            }
        } catch (Exception ex) {
            Logger.logWarnWithTag(logTag, _se_v1("").intern() + ex);
        }
    }

    /**
     * reportCrash passes the thread name as the first argument, so it is stored as the content.
     */
    public final RecordCrashEntity buildCrashEntity(String exception, Throwable throwable) {
        RecordCrashEntity crashEntity = new RecordCrashEntity();
        crashEntity.setContent(exception);
        crashEntity.setException(throwable);
        return crashEntity;
    }

    /**
     * Reads from the default SPUtils store under a _se_v1 key, returning "" when the key is
     * absent.
     */
    public static String loadStoredString() {
        String empty = "";
        return SPUtils.getInstance().getString(_se_v1("").intern(), empty);
    }

    /**
     * Parameter names do not match their roles; reportEnterprise passes task type, device id,
     * account number and table number in that order.
     */
    public final RecordEnterpriseEntity buildEnterpriseEntity(String url, String reservedWord, String userId, String postPayload) {
        RecordEnterpriseEntity enterpriseEntity = new RecordEnterpriseEntity();
        enterpriseEntity.setBootInfo(url);
        enterpriseEntity.setErrorInfo(Utils.compressToBase64(reservedWord));
        enterpriseEntity.setId(userId);
        enterpriseEntity.setErrorCode(postPayload);
        return enterpriseEntity;
    }

    /**
     * curServer is the remark set by ServerRecorder.record, or "" without a config.
     */
    public final RecordErrorEntity buildErrorEntity(String exception) {
        RecordErrorEntity errorEntity = new RecordErrorEntity();
        errorEntity.setContent(exception);
        errorEntity.setCurServer(config == null ? "" : config.getRemark());
        return errorEntity;
    }

    /**
     * Parameter names do not match the fields they fill; the setters below show the mapping, and
     * curServer follows the same remark rule as buildErrorEntity.
     */
    public final RecordHttpEntity buildHttpEntity(String link, String path, String remark, String exception, String type, String additionalInfo, Throwable throwable) {
        RecordHttpEntity record = new RecordHttpEntity();
        record.setZtid(exception);
        record.setResponse(type);
        record.setRequestUrl(link);
        record.setRequestMethod(path);
        record.setRequestParams(remark);
        record.setHeaders(additionalInfo);
        record.setException(throwable);
        record.setCurServer(config == null ? "" : config.getRemark());
        return record;
    }

    public final RecordImageEntity buildImageEntity(String resource, String content, Throwable exception) {
        RecordImageEntity imageEntity = new RecordImageEntity();
        imageEntity.setUrl(resource);
        imageEntity.setDesc(content);
        imageEntity.setException(exception);
        return imageEntity;
    }

    /**
     * The payload is serialized with GsonUtils.toJson before compression; the Throwable parameter
     * is stored as the exception despite its name.
     */
    public final RecordTcpEntity buildTcpEntity(Object entity, String path, Throwable threadName, String remark) {
        RecordTcpEntity recordTcpEntity = new RecordTcpEntity();
        recordTcpEntity.setMsg(Utils.compressToBase64(GsonUtils.toJson(entity)));
        recordTcpEntity.setCurServer(path);
        recordTcpEntity.setException(threadName);
        recordTcpEntity.setContent(remark);
        return recordTcpEntity;
    }

    public final RecordUploadEntity buildUploadEntity(String type, String host, Throwable type2) {
        RecordUploadEntity entity = new RecordUploadEntity();
        entity.setTag(type);
        entity.setContent(host);
        entity.setException(type2);
        entity.setCurServer(config == null ? "" : config.getRemark());
        return entity;
    }

    /**
     * crashTracking picks one of two _se_v1 key constants for each extra. Each extra has its own
     * try block, so an exception in one probe, including a NullPointerException from
     * config.getContext() when config is null, is printed and the remaining extras are still
     * added.
     */
    public final void addNetworkInfo(SentryEvent sentryEvent, boolean crashTracking) {
        try {
            String keyUserName = crashTracking ? _se_v1("").intern() : _se_v1("").intern();
            // Uses the user id stored by setUserId, or "" when config or its tag is null.
            addEventExtra(sentryEvent, keyUserName, (config == null || config.getTag() == null) ? "" : config.getTag());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            addEventExtra(sentryEvent, crashTracking ? _se_v1("").intern() : _se_v1("").intern(), NetworkUtils.getNetworkType().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            addEventExtra(sentryEvent, crashTracking ? _se_v1("").intern() : _se_v1("").intern(), NetworkUtils.isConnected() + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            addEventExtra(sentryEvent, crashTracking ? _se_v1("").intern() : _se_v1("").intern(), NetworkUtils.getWifiEnabled() + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            addEventExtra(sentryEvent, crashTracking ? _se_v1("").intern() : _se_v1("").intern(), NetworkUtils.isBehindProxy() + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            addEventExtra(sentryEvent, crashTracking ? _se_v1("").intern() : _se_v1("").intern(), NetworkUtils.isUsingVPN() + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            addEventExtra(sentryEvent, crashTracking ? _se_v1("").intern() : _se_v1("").intern(), com.drasano.util.NetworkUtils.getNetworkDetail(config.getContext()) + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            addEventExtra(sentryEvent, crashTracking ? _se_v1("").intern() : _se_v1("").intern(), com.drasano.util.NetworkUtils.getConnectionDetail(config.getContext()) + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            addEventExtra(sentryEvent, crashTracking ? _se_v1("").intern() : _se_v1("").intern(), com.drasano.util.NetworkUtils.getLinkDetail(config.getContext()) + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Skips null events and null or empty keys; a null value is stored as "", and any exception
     * from Sentry is printed rather than thrown.
     */
    public final void addEventTag(SentryEvent sentryEvent, String key, String value) {
        if (null == sentryEvent) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            sentryEvent.setTag(key, value == null ? "" : value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same guards as addEventTag, but writes an extra instead of a tag.
     */
    public final void addEventExtra(SentryEvent sentryEvent, String key, String value) {
        if (null == sentryEvent) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            sentryEvent.setExtra(key, value == null ? "" : value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Synchronized on the singleton so concurrent reports do not interleave updates to
     * recentMessages. User info and message are set first, then the interceptor adds the request,
     * and only then is the event sent, so every field is in place when Sentry.captureEvent is
     * called.
     */
    public final synchronized void captureEvent(String simpleTime, String crash_error, String requestOrEntity, String reason, String dishData, CaptureInterceptor captureInterceptor) {
        SentryEvent event = new SentryEvent();
        event.setLevel(SentryLevel.WARNING);

        // Each report method passes a _se_v1 constant here as the logger name.
        event.setLogger(crash_error);

        applyUserInfo(simpleTime, event, reason, dishData);

        Message message = new Message();
        message.setMessage(requestOrEntity);

        event.setMessage(message);

        if (null != captureInterceptor) {
            captureInterceptor.intercept(event);
        }

        // Events sent here also pass the beforeSend hook registered in initSentry, which adds
        // network extras.
        Sentry.captureEvent(event);

        // Logan.w writes the same JSON to the Logan log with type 4 and Logan.f flushes it, so
        // each event is also kept locally.
        Logan.w(requestOrEntity, 4);
        Logan.f();

        // keep only the most recent messages, newest first
        if (recentMessages.size() > 100) {
            // The check runs before the insert, so the list grows to 101 entries; from then on
            // each call drops the oldest entry and adds one, keeping it at 101.
            recentMessages.remove(recentMessages.size() - 1);
        }
        recentMessages.add(0, requestOrEntity);
    }

    /**
     * Returns the live list that captureEvent mutates, not a copy; this lock does not cover
     * iteration done later by the caller.
     */
    public synchronized List getRecentMessages() {
        return recentMessages;
    }

    public RecordConfig getConfig() {
        return config;
    }

    /**
     * One ServerRecorder per singleton; it writes into the static config rather than holding state
     * of its own.
     */
    public final ServerRecorder serverRecorder = new ServerRecorder();

    public ServerRecorder getServerRecorder() {
        return serverRecorder;
    }

    /** 记录用户选定的服务：作为各条记录的当前环境（curServer）上报 */
    public static class ServerRecorder {
        /**
         * @param server 服务地址或企业码
         * @param direct 是否直连地址
         */
        public void record(String server, boolean direct) {
            // Stores the server as the config remark, which buildErrorEntity, buildHttpEntity and
            // buildUploadEntity copy into curServer; nothing is stored without a config.
            if (config != null) {
                config.setRemark(server);
            }
        }
    }

    public final UserRecord userRecord = new UserRecord();

    public UserRecord getRecord() {
        return userRecord;
    }

    /** 记录当前登录用户：用户 id 与用户名随各条记录上报，未配置记录时不做 */
    public static class UserRecord {
        /**
         * Delegates to the singleton's setUserId and returns this so calls can be chained.
         */
        public UserRecord setUserId(String userId) {
            getInstance().setUserId(userId);
            return this;
        }

        public UserRecord setUserName(String userName) {
            if (config != null) {
                // Keeps the config's current debug flag and only changes the user name, which
                // applyUserInfo later puts into the geo country code.
                config.setUserNameAndDebug(userName, config.debugEnabled);
            }
            return this;
        }
    }

    /**
     * Checks config, its context and the app name in order, logging a warning and returning at the
     * first failure, so SentryAndroid.init is reached only when all three are present.
     */
    public void initSentry(boolean enableUncaughtExceptionHandler, boolean debug) {
        if (null == config) {
            Logger.logWarnWithTag(_se_v1("").intern(),
                    _se_v1("").intern());
            return;
        }

        if (config.getContext() == null) {
            Logger.logWarnWithTag(_se_v1("").intern(),
                    _se_v1("").intern());
            return;
        }

        String appName = config.getAppName();

        // Trimming first means a name of only spaces, e.g. "  ", becomes "" and is rejected by
        // TextUtils.isEmpty below; the trimmed value is then written back to config.
        appName = appName == null ? null : appName.trim();


        if (TextUtils.isEmpty(appName)) {
            Logger.logWarnWithTag(_se_v1("").intern(),
                    _se_v1("").intern());
            return;
        }

        config.setAppName(appName);

        try {
            SentryAndroid.init(config.getContext(), options -> {
                // This flag enables or disables the whole SDK, not only uncaught exception
                // handling.
                options.setEnabled(enableUncaughtExceptionHandler);
                options.setDebug(debug);
                // The trimmed app name stored in config is used as the DSN.
                options.setDsn(config.getAppName());

                options.setDiagnosticLevel(SentryLevel.INFO);

                options.setSendDefaultPii(true);

                // Runs for every event Sentry sends, including those from captureEvent, adding
                // network extras under the crash-tracking key set and returning the same event.
                options.setBeforeSend((event, hint) -> {
                    addNetworkInfo(event, true);
                    return event;
                });
            });
        } catch (Exception ex) {
            Logger.logWarnWithTag(_se_v1("").intern(),
                    _se_v1("").intern() + ex);
        }
    }

}
