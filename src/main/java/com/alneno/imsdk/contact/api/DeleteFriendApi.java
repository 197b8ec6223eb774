package com.alneno.imsdk.contact.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

// 删除好友
public class DeleteFriendApi implements IRequestApi, IRequestType {
    private String friendUserUid;
    private String userUid;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public DeleteFriendApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    public DeleteFriendApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }
}
