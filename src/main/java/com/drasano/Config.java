/*
 * Holds the settings that LoganHelper reads when it sets up Logan, builds each JSON record and
 * uploads files; each setter stores one value and returns this so calls can be chained.
 * LoganHelper.createConfig keeps the instance in a static field, and every read in LoganHelper
 * goes through that field, so settings only take effect on the instance createConfig returned.
 */
package com.drasano;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

public class Config {
    public String appKey;
    public Context context;
    public String deviceId;
    public String encryptKey;
    /**
     * The chained assignment gives encryptKey and encryptIv the same initial value; neither has a
     * setter, so setupLogan uses this value for its key bytes unless the public field is assigned
     * directly.
     */
    public String encryptIv = encryptKey = StringDecoder._se_v1("").intern();
    public String filePrefix = StringDecoder._se_v1("").intern();
    public String fileSuffix;
    public Object extraInfo;
    public String nickname;
    /**
     * productId and nickname start with the same value until recordLogin replaces both.
     */
    public String productId = nickname = StringDecoder._se_v1("").intern();
    public String tag;
    public String userId;
    public String version;

    public Config(Context context) {
        this.context = context;
    }

    public Config setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Config setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Config setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public Config setVersion(String version) {
        this.version = version;
        return this;
    }

    public Config setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public Config setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
        return this;
    }

    public Config setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public Config setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public Config setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    /**
     * Does not use this instance: setupLogan reads LoganHelper's static config, so createConfig
     * must have run first.
     */
    public void initLogan(boolean debug, String cacheDir, String logDir) {
        LoganHelper.getInstance().setupLogan(debug, cacheDir, logDir);
    }

    public Context getContext() {
        return context;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getTag() {
        return tag;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getProductId() {
        return productId;
    }

    public String getNickname() {
        return nickname;
    }
}
