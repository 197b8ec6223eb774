/*
 * Sends an area code, login info and an int login type to Api.userPswExist as JSON, and defines
 * Response for the two booleans that come back.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.H9036c7ab;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 用户存在和是否有密码
 */
public class UserPswExistApi implements IRequestApi, IRequestType{

    /**
     * Has getters but no setters, so its fields can only be filled by code that writes private
     * fields directly; both stay false until then.
     */
    public static class Response {
        private boolean pwdExit;

        private boolean userExit;

        public boolean isPwdExit() {
            return pwdExit;
        }

        public boolean isUserExit() {
            return userExit;
        }

        @Override
        public String toString() {
            // Puts a prefix from H9036c7ab._se_v1 before each boolean and joins them with userExit
            // first, then pwdExit.
            return H9036c7ab._se_v1("").intern() + userExit + H9036c7ab._se_v1("").intern() + pwdExit +
                    "";
        }
    }

    private String areaCode;// 区号
    private String loginInfo;// 账号
    private int loginType;

    public UserPswExistApi setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;

    }

    public UserPswExistApi setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
        return this;

    }

    public UserPswExistApi setLoginType(int loginType) {
        this.loginType = loginType;
        return this;

    }

    @Override
    public String getApi() {
        return Api.userPswExist;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
