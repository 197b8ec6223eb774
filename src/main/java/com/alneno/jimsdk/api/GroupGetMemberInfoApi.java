/*
 * Request object that carries a group id and a user uid, set through chained setters, and is sent
 * as JSON to the path that getApi returns.
 */
package com.alneno.jimsdk.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupGetMemberInfoApi implements IRequestApi, IRequestType {

    private String groupId;
    private String userUid;

    public GroupGetMemberInfoApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupGetMemberInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        // Decoded on each call and then interned, so repeated calls share one String instance.
        return StringDecoder._se_v1("")
                .intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
