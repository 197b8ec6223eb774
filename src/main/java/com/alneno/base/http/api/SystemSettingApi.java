/*
 * Describes a JSON request whose only field is a user uid, plus SystemSettingInfo, which holds
 * three int notification flags. Callers chain setUserUid and pass the object to the HTTP library,
 * which reads getApi for the path and getBodyType for the encoding.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.H9036c7ab;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;

public class SystemSettingApi implements IRequestApi, IRequestType {

    private String userUid;

    /**
     * Serializable, so a filled copy can be passed along as one object; each flag is an int that
     * stays 0 until a setter or parser writes it.
     */
    public static class SystemSettingInfo implements Serializable {

        private int isNewMsgNotify;
        //新消息通知及声音

        private int isShakeNotice;
        //是否震动消息提醒

        private int isVoiceNotice;

        public int getIsNewMsgNotify() {
            return isNewMsgNotify;
        }

        public int getIsShakeNotice() {
            return isShakeNotice;
        }

        public int getIsVoiceNotice() {
            return isVoiceNotice;
        }

        public void setIsNewMsgNotify(int isNewMsgNotify) {
            this.isNewMsgNotify = isNewMsgNotify;
        }

        public void setIsShakeNotice(int isShakeNotice) {
            this.isShakeNotice = isShakeNotice;
        }

        public void setIsVoiceNotice(int isVoiceNotice) {
            this.isVoiceNotice = isVoiceNotice;
        }
    }

    public SystemSettingApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        // The path is built at call time by H9036c7ab._se_v1 and interned, so equal results share
        // one String instance.
        return H9036c7ab._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
