package com.alneno.login.http;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 退出登录
 */
public class LogoutApi implements IRequestApi, IRequestType {

    private String token;
    private String userUid;

    public LogoutApi setToken(String token) {
        this.token = token;
        return this;
    }

    public LogoutApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return LoginPath.logout;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
