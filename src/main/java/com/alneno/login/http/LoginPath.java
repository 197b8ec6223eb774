package com.alneno.login.http;

/**
 * 登录模块的接口路径
 */
public class LoginPath {
    public static final String login = "/auth/account/v2/login";// 密码登录
    public static final String loginVerified = "/auth/account/v2/verifyLogin";// 带网页验证的密码登录
    public static final String loginByCode = "/auth/account/v2/codeLogin";// 验证码登录
    public static final String sendVerifyCode = "/auth/account/v2/sendCode";// 发送短信/邮箱验证码
    public static final String sendVerifyCodeVerified = "/auth/account/v2/verifySendCode";// 带网页验证的发送验证码
    public static final String createTextVerCode = "/auth/account/v2/createTextCode";// 图形验证码
    public static final String confirmLogin = "/auth/account/v2/confirmLogin";// 确认多端登录
    public static final String logout = "/auth/account/v2/logout";// 退出登录
    public static final String resetPwd = "/auth/account/v2/resetPassword";// 重置密码
    public static final String register = "/auth/account/v2/register";// 注册
}
