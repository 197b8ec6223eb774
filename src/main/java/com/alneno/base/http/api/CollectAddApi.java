/*
 * Describes the request that adds a message to a user's collection. Callers chain the three
 * setters to fill chat type, message id and user uid, and the HTTP library sends those fields as a
 * JSON body to the path held in Api.collectAdd.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class CollectAddApi implements IRequestApi, IRequestType {

    /** 聊天类型 */
    private String chatType;
    /** 消息id */
    private String smsgId;
    /** 用户uid */
    private String userUid;

    public CollectAddApi setChatType(String chatType) {
        this.chatType = chatType;
        return this;
    }

    public CollectAddApi setSmsgId(String smsgId) {
        this.smsgId = smsgId;
        return this;
    }

    public CollectAddApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return Api.collectAdd;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

}
