package com.alneno.login.http;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 用验证码重置密码（成功后返回登录信息）
 */
public class ResetPwdApi implements IRequestApi, IRequestType {

    private int type;// 验证码使用场景：3 重置密码
    private String code;// 验证码
    private String loginInfo;// 手机号/邮箱
    private int loginType;// 账号身份：2 邮箱，3 手机号
    private String areaCode;// 区号
    private String encryptKey;// 密码加密的公钥
    private String userPw;// 加密后的新密码

    public ResetPwdApi setType(int type) {
        this.type = type;
        return this;
    }

    public ResetPwdApi setCode(String code) {
        this.code = code;
        return this;
    }

    public ResetPwdApi setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
        return this;
    }

    public ResetPwdApi setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public ResetPwdApi setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public ResetPwdApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public ResetPwdApi setUserPw(String userPw) {
        this.userPw = userPw;
        return this;
    }

    @Override
    public String getApi() {
        return LoginPath.resetPwd;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
