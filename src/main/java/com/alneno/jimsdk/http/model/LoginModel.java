/*
 * Serializable holder for the values of a login: session and refresh tokens, IM key and token,
 * profile and role fields, two notice settings and one confirm flag. Every field has a plain
 * getter and setter with no checks, so any value, null included, is stored as given. toString
 * joins thirteen of the seventeen fields into one text; deviceSecret, headWearUrl, roleName and
 * roleNameEn are left out of it.
 */
package com.alneno.jimsdk.http.model;

import androidx.annotation.Keep;

import apkmanager.stringen.v1.StringDecoder;

import java.io.Serializable;

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so field and
 * accessor names stay as declared for any reflective or serialized use.
 */
@Keep
public class LoginModel implements Serializable {
    /**
     * Primitive, so it reads false until set; its accessors follow the boolean bean form
     * isNeedConfirmLogin and setNeedConfirmLogin, giving the property name needConfirmLogin.
     */
    private boolean isNeedConfirmLogin;

    private String avatar;

    private String deviceSecret;

    private String headWearUrl;

    private String imAppKey;

    private String imToken;

    /**
     * Unlike the confirm flag, both notice settings are kept as strings; nothing in this class
     * parses or checks their content.
     */
    private String isShakeNotice;

    private String isVoiceNotice;

    private String multSign;

    private String nickname;

    private String refreshToken;

    private String roleName;

    private String roleNameEn;

    private String token;

    private String userName;

    private String userSex;

    private String userUID;

    public String getAvatar() {
        return avatar;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public String getHeadWearUrl() {
        return headWearUrl;
    }

    public String getImAppKey() {
        return imAppKey;
    }

    public String getImToken() {
        return imToken;
    }

    public String getIsShakeNotice() {
        return isShakeNotice;
    }

    public String getIsVoiceNotice() {
        return isVoiceNotice;
    }

    public String getMultSign() {
        return multSign;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleNameEn() {
        return roleNameEn;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserUID() {
        return userUID;
    }

    /**
     * Boolean getter uses the is prefix on the field name itself, so no getIsNeedConfirmLogin
     * exists.
     */
    public boolean isNeedConfirmLogin() {
        return isNeedConfirmLogin;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public void setHeadWearUrl(String headWearUrl) {
        this.headWearUrl = headWearUrl;
    }

    public void setImAppKey(String imAppKey) {
        this.imAppKey = imAppKey;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setIsShakeNotice(String isShakeNotice) {
        this.isShakeNotice = isShakeNotice;
    }

    public void setIsVoiceNotice(String isVoiceNotice) {
        this.isVoiceNotice = isVoiceNotice;
    }

    public void setMultSign(String multSign) {
        this.multSign = multSign;
    }

    /**
     * Setter drops the is prefix, matching the bean property derived from the getter above.
     */
    public void setNeedConfirmLogin(boolean needConfirmLogin) {
        isNeedConfirmLogin = needConfirmLogin;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleNameEn(String roleNameEn) {
        this.roleNameEn = roleNameEn;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    @Override
    public String toString() {
        // Each decoded label is placed before one field in a fixed order, ending with the boolean
        // flag; string concatenation turns any unset field into the text null, so this never
        // throws on missing values.
        return StringDecoder._se_v1("").intern()
                + token + StringDecoder._se_v1("").intern()
                + refreshToken + StringDecoder._se_v1("").intern()
                + userName + StringDecoder._se_v1("").intern()
                + nickname + StringDecoder._se_v1("").intern()
                + userSex + StringDecoder._se_v1("").intern()
                + userUID + StringDecoder._se_v1("").intern()
                + avatar + StringDecoder._se_v1("").intern()
                + multSign + StringDecoder._se_v1("").intern()
                + isVoiceNotice + StringDecoder._se_v1("").intern()
                + isShakeNotice + StringDecoder._se_v1("").intern()
                + imToken + StringDecoder._se_v1("").intern()
                + imAppKey + StringDecoder._se_v1("").intern()
                + isNeedConfirmLogin;
    }
}
