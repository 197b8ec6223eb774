/*
 * Holds plain string settings in one lazily created, shared instance: endpoint, session and trace
 * ids, user id, app key, token, secret, extra info, log tag and region. Each field has a getter
 * and setter, with no checks and no locking. Every field starts empty except the log tag, which
 * starts as a decoded constant. Setters accept any value, including null, so a getter returns null
 * after such a call.
 */
package com.tencent.beacon.config;

import apkmanager.stringen.v1.StringDecoder;

public class SdkSettings {
    private static volatile SdkSettings instance;
    private String endpoint = "";
    private String sessionId = "";
    private String traceId = "";
    private String userId = "";
    private String appKey = "";
    private String token = "";
    private String secret = "";
    private String extraInfo = "";
    private String logTag = StringDecoder._se_v1("").intern();
    private String region = "";

    /**
     * The constructor is private, so getInstance is the only way to get an instance.
     */
    private SdkSettings() {
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance
     * without taking the lock on every call.
     */
    public static SdkSettings getInstance() {
        if (instance == null) {
            synchronized (SdkSettings.class) {
                if (instance == null) {
                    instance = new SdkSettings();
                }
            }
        }
        return instance;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(String str) {
        this.appKey = str;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String str) {
        this.token = str;
    }

    public String getSecret() {
        return this.secret;
    }

    public void setSecret(String str) {
        this.secret = str;
    }

    public void setRegion(String str) {
        this.region = str;
    }

    public String getRegion() {
        return this.region;
    }

    public void setEndpoint(String str) {
        this.endpoint = str;
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public void setLogTag(String str) {
        this.logTag = str;
    }

    public String getLogTag() {
        return this.logTag;
    }

    public void setSessionId(String str) {
        this.sessionId = str;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setTraceId(String str) {
        this.traceId = str;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public void setExtraInfo(String str) {
        this.extraInfo = str;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }
}
