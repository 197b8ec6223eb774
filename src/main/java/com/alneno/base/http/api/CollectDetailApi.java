/*
 * Requests the details of one collected item. The chained setters fill collect id, message id and
 * user uid, which go as a JSON body to Api.collectDetail, and the reply maps onto the nested
 * Response, whose toString joins every field into one line of text.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class CollectDetailApi implements IRequestApi, IRequestType {

    /** 收藏id */
    private String collectId;
    /** 消息id */
    private String msgId;
    /** 用户uid */
    private String userUid;

    public CollectDetailApi setCollectId(String collectId) {
        this.collectId = collectId;
        return this;
    }

    public CollectDetailApi setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    public CollectDetailApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return Api.collectDetail;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Holds one collected item as returned by the server; it has no getters, so its fields are
     * only visible through toString.
     */
    public static class Response {

        /** 收藏id */
        private long id;
        /** 拥有者id */
        private long userId;
        /** 源id */
        private long fromUid;
        /** 昵称 */
        private String nick;
        /** 头像 */
        private String icon;
        /** 发送时间 */
        private String sendTime;
        /** 收藏时间 */
        private String createTime;
        /** 内容 */
        private String body;
        /** 聊天类型 */
        private int ctype;
        /** 消息类型 */
        private int mtype;

        @Override
        public String toString() {
            // Each label comes from StringDecoder and is interned, and each field value follows
            // its label; a null String prints as the word null, and the numeric fields print in
            // decimal.
            return StringDecoder._se_v1("").intern()
                    + id + StringDecoder._se_v1("").intern() + userId
                    + StringDecoder._se_v1("").intern()
                    + fromUid + StringDecoder._se_v1("").intern() + nick
                    + "" + StringDecoder._se_v1("").intern() + icon + ""
                    + StringDecoder._se_v1("").intern() + sendTime + ""
                    + StringDecoder._se_v1("").intern() + createTime + ""
                    + StringDecoder._se_v1("").intern() + body + ""
                    + StringDecoder._se_v1("").intern() + ctype
                    + StringDecoder._se_v1("").intern() + mtype + "";
        }
    }
}
