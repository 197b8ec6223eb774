/*
 * Sends text with a target, a channel code and a user uid to Api.translateTo as JSON, and defines
 * Response to hold the content that comes back.
 */
package com.alneno.base.http.api;

import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class TranslateToApi implements IRequestApi, IRequestType {

    public static class Response {
        private String content;

        @Override
        public String toString() {
            // Joins a prefix from H9036c7ab._se_v1 with content, so a null content prints as the
            // text null.
            return H9036c7ab._se_v1("").intern() + content +
                    "";
        }
    }

    private String channelCode;
    private String content;
    private String to;
    private String userUid;

    public TranslateToApi setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }

    public TranslateToApi setContent(String content) {
        // TextUtils.isEmpty is true for null or length 0, which become ""; anything else is
        // trimmed, so "  hi " becomes "hi" and "   " also ends up "".
        this.content = TextUtils.isEmpty(content)
                ? ""
                : content.trim();
        return this;
    }

    public TranslateToApi setTo(String to) {
        this.to = to;
        return this;
    }

    public TranslateToApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return Api.translateTo;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
