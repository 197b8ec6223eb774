/*
 * Describes a JSON-body request naming a user and the other user of the pair, with a path from
 * StringDecoder. Both uids are set through chainable setters and stay null if they are never set.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class BlackCheckApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 加入黑名单的用户
     */
    private String userUid;

    /**
     * 被操作的用户（拉黑对象）
     */
    private String friendUserUid;

    public BlackCheckApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public BlackCheckApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }
}
