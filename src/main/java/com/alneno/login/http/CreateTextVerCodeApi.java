package com.alneno.login.http;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 获取图形验证码（返回验证码文本）
 */
public class CreateTextVerCodeApi implements IRequestApi, IRequestType {

    private int type;// 使用场景：0 登录页，2 登录发送验证码，3 重置密码
    private String account;

    public CreateTextVerCodeApi setType(int type) {
        this.type = type;
        return this;
    }

    public CreateTextVerCodeApi setAccount(String account) {
        this.account = account;
        return this;
    }

    @Override
    public String getApi() {
        return LoginPath.createTextVerCode;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
