package com.alneno.login.http;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 确认同账号多端登录
 */
public class ConfirmLoginApi implements IRequestApi, IRequestType {

    private String token;

    public ConfirmLoginApi setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String getApi() {
        return LoginPath.confirmLogin;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
