package com.alneno.imsdk.contact.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

// 修改好友备注与描述
public class FriendRemarkApi implements IRequestApi, IRequestType {
    private String descRemark;
    private String friendUserUid;
    private String remarks;
    private String userUid;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public FriendRemarkApi setDescRemark(String descRemark) {
        this.descRemark = descRemark;
        return this;
    }

    public FriendRemarkApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    public FriendRemarkApi setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public FriendRemarkApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }
}
