/*
 * Request object that carries a token and a user uid, set through chained setters, and is sent as
 * JSON to the path that getApi returns.
 */
package com.alneno.jimsdk.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class RefreshTokenApi implements IRequestApi, IRequestType {

    private String token;
    private String userUid;

    public RefreshTokenApi setToken(String token) {
        this.token = token;
        return this;
    }

    public RefreshTokenApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        // Decoded and interned on each call; the result does not depend on the token or uid
        // fields.
        return StringDecoder._se_v1("")
                .intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
