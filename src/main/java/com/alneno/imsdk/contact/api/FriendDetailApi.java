package com.alneno.imsdk.contact.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

// 获取好友详情
public class FriendDetailApi implements IRequestApi, IRequestType {
    private String friendUid;
    private String userUid;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public FriendDetailApi setFriendUid(String friendUid) {
        this.friendUid = friendUid;
        return this;
    }

    public FriendDetailApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }
}
