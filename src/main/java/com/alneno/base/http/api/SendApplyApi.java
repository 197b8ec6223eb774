/*
 * Describes a JSON request that sends a friend application, built from the asking user's uid, the
 * target's uid and user name, and an add type. Each field has a getter and a chained setter, and
 * the class is Serializable, so a prepared request can pass through Java serialization.
 */
package com.alneno.base.http.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;

public class SendApplyApi implements IRequestApi, IRequestType, Serializable {
    @NonNull
    @Override
    public String getApi() {
        // The path is decoded and interned on each call, and @NonNull tells callers it is never
        // null.
        return StringDecoder._se_v1("").intern();
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * friendAddType starts at 1, so a request that never calls setFriendAddType still carries 1
     * instead of the int default of 0.
     */
    private int friendAddType=1;
    private String friendUserName;
    private String friendUserUid;
    private String userUid;

    public int getFriendAddType() {
        return friendAddType;
    }

    public SendApplyApi setFriendAddType(int friendAddType) {
        this.friendAddType = friendAddType;
        return this;
    }

    public String getFriendUserName() {
        return friendUserName;
    }

    public SendApplyApi setFriendUserName(String friendUserName) {
        this.friendUserName = friendUserName;
        return this;
    }

    public String getFriendUserUid() {
        return friendUserUid;
    }

    public SendApplyApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    public String getUserUid() {
        return userUid;
    }

    public SendApplyApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
