/*
 * Builds the request that removes an entry from the collection. The collect id and user uid set
 * through the chained setters travel as a JSON body to Api.collectDelete.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class CollectDeleteApi implements IRequestApi, IRequestType {

    /** 收藏id */
    private String collectId;
    /** 消息id */
    private String msgId;
    /** 用户uid */
    private String userUid;

    public CollectDeleteApi setCollectId(String collectId) {
        this.collectId = collectId;
        return this;
    }

    public CollectDeleteApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return Api.collectDelete;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
