/*
 * Holds the settings and identity of one IM session as public fields with chained setters, and
 * performs logout cleanup for that session. The constructor fills in network and behaviour
 * defaults. The identity values (context, app key, user id, namespace, server host) stay null
 * until their setters run. getChatKey joins namespace and user id into the key that logout uses to
 * drop cached messages. After that, logout resets the notification sound, closes the connection
 * and cancels pending temporary messages.
 */
package com.alneno.jimsdk.jetim;

import android.content.Context;
import android.net.Uri;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.OIM;
import com.owen.im.internal.cache.MessageCacheUtil;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.MessageTempEntity;
import com.alneno.jimsdk.utils.NotificationUtil;

import java.util.List;

public class ConfigEntity {
    public Context context;
    public String appKey;
    public String token;
    public String serverHost;
    public String userId;
    public String namespace;
    public String nickname;
    public boolean showNotification;
    public Uri soundUri;
    public boolean vibrate;
    public String[] blockedIds;
    public boolean keepAlive;


    /**
     * Not set by the constructor; getSessionId maps null to an empty string.
     */
    public String sessionId;
    // 合并转发消息可逐层打开的最大层数
    public int maxMergeDepth;

    /**
     * The time values are written as multiples of 1000: 20 * 1000 gives 20000 for connect, 45000
     * for read, 3000 for reconnect delay and 10000 for request. The fields assigned here are
     * declared further down, which Java allows.
     */
    public ConfigEntity() {
        baseUrl = "";
        cacheDir = "";
        nickname = "";
        deviceId = "";
        retryCount = 5;
        connectTimeout = 20 * 1000;
        readTimeout = 45 * 1000;
        autoReconnect = true;
        pingInterval = 5;
        reconnectDelay = 3 * 1000;
        debug = false;
        requestTimeout = 10 * 1000;
        encrypted = false;
        token = "";
        logLevel = 2;
        maxMergeDepth = 3;
    }

    public int getMaxMergeDepth() {
        return maxMergeDepth;
    }

    public String baseUrl;
    public String cacheDir;
    public int retryCount;
    public int connectTimeout;
    public int readTimeout;
    public boolean autoReconnect;
    public int pingInterval;
    public int reconnectDelay;
    public boolean debug;
    public String deviceId;
    public int requestTimeout;
    public boolean encrypted;
    public int logLevel;


    public String getNickname() {
        return nickname;
    }

    public Context getContext() {
        return context;
    }

    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getServerHost() {
        return serverHost;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }


    public Uri getSoundUri() {
        return soundUri;
    }


    /**
     * Built by string concatenation, so a null namespace or userId appears as the text "null"
     * inside the key instead of throwing.
     */
    public String getChatKey() {
        return namespace + StringDecoder._se_v1("").intern() + userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public ConfigEntity setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public ConfigEntity setNamespace(String namespace) {
        this.namespace = namespace;
        return this;
    }

    public ConfigEntity setContext(Context context) {
        this.context = context;
        return this;
    }

    public ConfigEntity setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * Only replaces baseUrl; every other field is left as it was.
     */
    public ConfigEntity update(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ConfigEntity setServerHost(String serverHost) {
        this.serverHost = serverHost;
        return this;
    }

    public ConfigEntity setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public ConfigEntity setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public ConfigEntity setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        return this;
    }


    /**
     * Stores the caller's array reference, so later changes to that array show through here;
     * setTcpList behaves the same way.
     */
    public ConfigEntity setBlockedIds(String[] blockedIds) {
        this.blockedIds = blockedIds;
        return this;
    }

    public ConfigEntity setToken(String token) {
        this.token = token;
        return this;
    }

    public ConfigEntity setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ConfigEntity setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /**
     * Of these fields, only avatar has a getter; userName, tcpList, savedValue and voiceNotice are
     * write-only through their setters.
     */
    public String userName;
    public String avatar;
    public String[] tcpList;
    public String savedValue;
    public boolean voiceNotice;

    public ConfigEntity setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public ConfigEntity setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public ConfigEntity setTcpList(String[] tcpList) {
        this.tcpList = tcpList;
        return this;
    }

    public ConfigEntity setSavedValue(String savedValue) {
        this.savedValue = savedValue;
        return this;
    }

    /** 新消息提示音 */
    public ConfigEntity setVoiceNotice(boolean voiceNotice) {
        this.voiceNotice = voiceNotice;
        return this;
    }

    /** 本地文件目录 */
    public ConfigEntity setStorage(String dir) {
        this.cacheDir = dir;
        return this;
    }

    /** 请求超时（毫秒） */
    public int getTimeout() {
        return requestTimeout;
    }

    /**
     * The order matters here. Cached messages are removed by chat key while namespace and userId
     * are still set. Then the notification helper gets the current context and sound, the
     * connection manager logs out, and pending temporary messages are cancelled last. None of this
     * object's fields are cleared, so the config keeps its values afterwards.
     */
    public void logout() {
        MessageCacheUtil.deleteAllTypes(getChatKey());
        NotificationUtil.getInstance().setUri(getContext(), getSoundUri());
        OIM.getInstance().getConnectionManager().logout();
        this.clearTempMessages();
    }

    public void clearTempMessages() {
        List<MessageTempEntity> messageTempEntities = DbManager.getInstance().getMessageTempManager().getAll();
        // A null list skips the per-message step, but the table is still emptied below.
        if (messageTempEntities != null) {
            for (MessageTempEntity messageTempEntity : messageTempEntities) {
                // Each pending message first gets status -1 and is then cancelled; both calls
                // address it by chat id and fp.
                OIM.getInstance().getMessageManager().updateMessageStatus(messageTempEntity.getChatId(), messageTempEntity.getFp(), -1);
                OIM.getInstance().getMessageManager().cancelMessage(messageTempEntity.getChatId(), messageTempEntity.getFp());
            }
        }
        // Runs after the loop, so every row read above has been handled before it is deleted.
        DbManager.getInstance().getMessageTempManager().deleteAll();
    }
}
