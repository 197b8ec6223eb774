/*
 * Asks the server to create a QR code. Setters fill the content, type and user uid, which go as a
 * JSON body to a path obtained from StringDecoder, and the reply maps onto Response with the
 * code's content, expiry time and creation time.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 功能：请求二维码生成
 */
public class CreateQrCodeApi implements IRequestApi, IRequestType {

    /** 二维码内容 */
    private String content;
    /** 二维码类型 */
    private int type;
    /** 用户信息 */
    private String userUid;


    public CreateQrCodeApi setContent(String content) {
        this.content = content;
        return this;
    }

    public CreateQrCodeApi setType(int type) {
        this.type = type;
        return this;
    }

    public CreateQrCodeApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        // The path is interned, so repeated calls share one String instance.
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Only content and expireTime have getters; createTime is held but not exposed.
     */
    public static class Response {

        /** 二维码内容 */
        private String content;

        /** 失效时间 */
        private long expireTime;
        /** 开启时间 */
        private long createTime;

        public String getContent() {
            return content;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
