/*
 * Settings holder for a recording setup, with fluent setters that return this and getters for part
 * of the fields. initRecord hands its two flags to RecordHelper's initSentry, while the other
 * values stay on this instance for whatever code reads them.
 */
package com.drasano;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

public class RecordConfig {
    public Context context;
    public String filePrefix;
    /**
     * The chained assignment gives fileSuffix and filePrefix the same initial value until either
     * setter replaces it.
     */
    public String fileSuffix = filePrefix = StringDecoder._se_v1("").intern();
    public String appName;
    public String endpoint;
    /**
     * remark and tag start as empty text rather than null, so their getters return non-null until
     * a setter is given null.
     */
    public String remark = "";
    public String tag = "";
    public String userName;
    public boolean debugEnabled;
    public String serverAddress;
    public String version;

    public RecordConfig(Context context) {
        this.context = context;
    }

    /** 当前连接的 IM 服务地址（host:port），随记录上报 */
    public RecordConfig setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
        return this;
    }

    public RecordConfig setVersion(String version) {
        this.version = version;
        return this;
    }

    public RecordConfig setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public RecordConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getRemark() {
        return remark;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getAppName() {
        return appName;
    }

    public String getTag() {
        return tag;
    }

    public String getUserName() {
        return userName;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    /**
     * Sets the user name and the debug flag together; debugEnabled has no other setter here.
     */
    public RecordConfig setUserNameAndDebug(String userName, boolean debug) {
        debugEnabled = debug;
        this.userName = userName;
        return this;
    }

    public RecordConfig setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public RecordConfig setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public RecordConfig setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
        return this;
    }

    public RecordConfig setFilePrefix(String filePrefix) {
        this.filePrefix = filePrefix;
        return this;
    }

    /**
     * Passes only the two flags, not this instance; the debug argument is separate from the
     * debugEnabled field.
     */
    public void initRecord(boolean debug, boolean enabled) {
        RecordHelper.getInstance().initSentry(debug, enabled);
    }
}
