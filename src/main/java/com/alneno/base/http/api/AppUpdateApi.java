/*
 * Describes the version-check request and its result. The request holds the caller-set version,
 * the current language label taken when the object is created, and a platform value of 1. It uses
 * a JSON body type and a path from StringDecoder. UpdateResult is the Serializable payload. Its
 * getStoreUrl returns an empty string for a missing URL, returns a URL with the decoded prefix
 * unchanged, and passes any other URL to NetFilePathConvertor.
 */
package com.alneno.base.http.api;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.alneno.jimsdk.language.MultiLanguageUtil;
import com.alneno.jimsdk.utils.NetFilePathConvertor;

import java.io.Serializable;

public class AppUpdateApi implements IRequestApi, IRequestType {


    /**
     * 当前APP的版本号
     */
    private String version;

    /**
     * Returns this so the setter can be chained while the request is built.
     */
    public AppUpdateApi setVersion(String version) {
        this.version = version;
        return this;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    /**
     * Read once per instance, at construction, so a language switch after the object is built is
     * not reflected in it.
     */
    private String language = MultiLanguageUtil.getInstance().getCurrentLabel();

    //平台，1为Android
    private int platform = 1;

    /**
     * Plain holder for the update response; nothing in this class interprets reminderType or
     * forceUpdate beyond storing and returning them.
     */
    public static class UpdateResult implements Serializable {

        /**
         * 版本号
         */
        private String versionNumber;

        /**
         * 提醒方式
         */
        private int reminderType;

        /**
         * 强制更新
         */
        private boolean forceUpdate;

        /**
         * 下载链接
         */
        private String storeUrl;

        /**
         * 更新描述
         */
        private String updateDescription;


        public int getReminderType() {
            return reminderType;
        }

        public String getStoreUrl() {
            // A null or empty storeUrl returns an empty string, so callers never receive null from
            // this getter.
            if (TextUtils.isEmpty(storeUrl)) {
                return "";
            }
            if (storeUrl.startsWith(StringDecoder._se_v1("").intern())) {
                return storeUrl;
            }
            // Only URLs without the decoded prefix are rewritten through resolvePath; URLs that
            // already have the prefix were returned above.
            return NetFilePathConvertor.getInstance().resolvePath(storeUrl);
        }

        public String getUpdateDescription() {
            return updateDescription;
        }

        public String getVersionNumber() {
            return versionNumber;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setReminderType(int reminderType) {
            this.reminderType = reminderType;
        }

        public void setStoreUrl(String storeUrl) {
            this.storeUrl = storeUrl;
        }

        public void setUpdateDescription(String updateDescription) {
            this.updateDescription = updateDescription;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }
    }
}
