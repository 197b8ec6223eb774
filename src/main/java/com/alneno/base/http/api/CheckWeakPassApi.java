/*
 * Describes a JSON-body request to Api.weakPasswordCheck, with user uid, password and encryptKey
 * set through chainable setters. WeakPasswordCheckResult is the Serializable payload. It exposes
 * whether the password was flagged and its type string. Its isForcedPasswordReset reads one
 * roleConfigMap entry and compares that entry's text with a decoded value.
 */
package com.alneno.base.http.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 弱密码检测
 */
public class CheckWeakPassApi implements IRequestType, IRequestApi {

    // uuid
    private String userUid;
    // 密码
    private String password;
    //秘钥
    private String encryptKey;



    @Override
    public String getApi() {
        return Api.weakPasswordCheck;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public CheckWeakPassApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public CheckWeakPassApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public CheckWeakPassApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    /**
     * Holds the check response; nothing in this class sets its three fields.
     */
    public static class WeakPasswordCheckResult implements Serializable {


        public final static String TYPE_PASSWORD_EQ_ACCOUNT = "";
        public final static String TYPE_WEAK_PASSWORD = "";
        /**
         * true 弱密码错误; false 非弱密码
         */
        private boolean isWeakPassword;

        /**
         * 弱密码错误类型，见 TYPE_PASSWORD_EQ_ACCOUNT / TYPE_WEAK_PASSWORD
         */
        private String type;

        /**
         * 角色配置
         */
        private HashMap<String, Object> roleConfigMap;


        public String getType() {
            return type;
        }

        //是否要求强制重置密码
        public boolean isForcedPasswordReset() {
            // A null map or a missing key both yield a decoded default string, so a null map is
            // never dereferenced. Any other entry is compared through its toString(); for example,
            // an Integer entry compares as its decimal text.
            HashMap<String, Object> roleConfigMap = this.roleConfigMap;
            String key = StringDecoder._se_v1("").intern();
            String s = roleConfigMap == null || roleConfigMap.get(key) == null ? StringDecoder._se_v1("").intern() : this.roleConfigMap.get(key).toString();
            // Calling equals on the decoded constant rather than on s keeps the comparison valid
            // even if s were null.
            return StringDecoder._se_v1("").intern().equals(s);
        }

        public boolean isWeakPassword() {
            return isWeakPassword;
        }

        @NonNull
        @Override
        public String toString() {
            // Decoded labels are joined with the three fields; a null type or a null map prints as
            // "null" through string concatenation.
            return StringDecoder._se_v1("").intern() + isWeakPassword +
                    StringDecoder._se_v1("").intern() + type + "" +
                    StringDecoder._se_v1("").intern() + roleConfigMap + ""
                    ;
        }
    }
}
