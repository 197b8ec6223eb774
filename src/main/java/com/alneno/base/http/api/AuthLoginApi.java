/*
 * Describes the login request sent to Api.authLogin, read on each getApi call, with a JSON body.
 * Callers fill the device uuid, user uid, ewmKey and step through setters that return this, so the
 * calls can be chained. Any field left unset stays null, or 0 for step.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 认证登录
 */
public class AuthLoginApi implements IRequestApi, IRequestType{

    @Override
    public String getApi() {
        return Api.authLogin;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    // 设备号
    private String deviceUuid;
    // uuid
    private String userUid;
    //scanResult
    private String ewmKey;

    //登录的状态
    private int step;


    public AuthLoginApi setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
        return this;
    }

    public AuthLoginApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public AuthLoginApi setEwmKey(String ewmKey) {
        this.ewmKey = ewmKey;
        return this;
    }

    public AuthLoginApi setStep(int step) {
        this.step = step;
        return this;
    }
}
