package com.alneno.call.engine.zego;

/**
 * 即构引擎的应用凭证（appID 由服务器配置下发）
 */
public class KeyCenter {

    private static final KeyCenter INSTANCE = new KeyCenter();

    private long appID;
    private String appSign = "";

    private KeyCenter() {
    }

    public static KeyCenter getInstance() {
        return INSTANCE;
    }

    public long getAppID() {
        return appID;
    }

    public void setAppID(long appID) {
        this.appID = appID;
    }

    public String getAppSign() {
        return appSign;
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }
}
