package com.alneno.login.http;

import android.text.TextUtils;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 登录：密码登录（加密密码 + 加密公钥，可带图形/网页验证结果）或验证码登录
 */
public class LoginApi implements IRequestApi, IRequestType {

    /**
     * 是否走带网页验证的登录接口
     */
    @HttpIgnore
    private final boolean webVerify;

    private String account;// 账号/手机号/邮箱
    private int type;// 登录身份：1 账号，2 邮箱，3 手机号
    private Integer scene;// 验证码使用场景
    private String password;// 加密后的密码
    private String encryptKey;// 密码加密的公钥
    private String verifyCode;// 短信/邮箱验证码
    private String areaCode;// 区号
    private String captchaCode;// 图形验证码
    private String captchaData;// 网页验证结果
    private String ticket;
    private String randstr;

    public LoginApi(boolean webVerify) {
        this.webVerify = webVerify;
    }

    public LoginApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public LoginApi setType(int type) {
        this.type = type;
        return this;
    }

    public LoginApi setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public LoginApi setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public LoginApi setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public LoginApi setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
        return this;
    }

    public LoginApi setCaptchaData(String captchaData) {
        this.captchaData = captchaData;
        return this;
    }

    public LoginApi setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public LoginApi setRandstr(String randstr) {
        this.randstr = randstr;
        return this;
    }

    /**
     * 密码登录要带本机的设备密钥（验证码登录不带）
     */
    public boolean needDeviceSecret() {
        return !TextUtils.isEmpty(password);
    }

    @Override
    public String getApi() {
        if (!TextUtils.isEmpty(verifyCode)) {
            return LoginPath.loginByCode;
        }
        return webVerify ? LoginPath.loginVerified : LoginPath.login;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
