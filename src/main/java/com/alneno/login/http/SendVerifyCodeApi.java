package com.alneno.login.http;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 发送短信/邮箱验证码
 */
public class SendVerifyCodeApi implements IRequestApi, IRequestType {

    /**
     * 验证渠道
     */
    @HttpIgnore
    private final String channel;
    /**
     * 是否短信验证码（手机号）
     */
    @HttpIgnore
    private final boolean sms;

    private String account;// 手机号/邮箱
    private int type;// 使用场景：1 注册，2 登录，3 重置密码
    private int loginType;// 账号身份：2 邮箱，3 手机号
    private String areaCode;// 区号
    private String captchaCode;// 图形验证码
    private String captchaData;// 网页验证结果
    private String ticket;
    private String randstr;

    public SendVerifyCodeApi(String channel, boolean sms) {
        this.channel = channel;
        this.sms = sms;
    }

    public SendVerifyCodeApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public SendVerifyCodeApi setType(int type) {
        this.type = type;
        return this;
    }

    public SendVerifyCodeApi setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public SendVerifyCodeApi setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public SendVerifyCodeApi setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
        return this;
    }

    public SendVerifyCodeApi setCaptchaData(String captchaData) {
        this.captchaData = captchaData;
        return this;
    }

    public SendVerifyCodeApi setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SendVerifyCodeApi setRandstr(String randstr) {
        this.randstr = randstr;
        return this;
    }

    public boolean isSms() {
        return sms;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String getApi() {
        return captchaData != null || ticket != null ? LoginPath.sendVerifyCodeVerified : LoginPath.sendVerifyCode;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
