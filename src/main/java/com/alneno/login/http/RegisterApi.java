package com.alneno.login.http;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 注册：账号，或手机号/邮箱加验证码；密码加密提交
 */
public class RegisterApi implements IRequestApi, IRequestType {

    private String account;// 账号/手机号/邮箱
    private int type;// 注册身份：1 账号，2 邮箱，3 手机号
    private String areaCode;// 区号
    private String verifyCode;// 短信/邮箱验证码
    private String password;// 加密后的密码
    private String encryptKey;// 密码加密的公钥

    public RegisterApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public RegisterApi setType(int type) {
        this.type = type;
        return this;
    }

    public RegisterApi setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public RegisterApi setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public RegisterApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    @Override
    public String getApi() {
        return LoginPath.register;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
