/*
 * Describes a JSON-body request to Api.checkUserPassword carrying the user uid, a password and an
 * encryptKey, all set through chainable setters. Nothing in this class transforms the password;
 * whatever the caller passes is stored as is, next to the key.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 验证「原密码」是否正确
 */

public class CheckPwdApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return Api.checkUserPassword;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    // uuid
    private String userUid;
    // 密码
    private String password;
    //秘钥
    private String encryptKey;

    public CheckPwdApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public CheckPwdApi setPassword(String password) {
        this.password = password;
        return this;
    }

   public CheckPwdApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }
}
