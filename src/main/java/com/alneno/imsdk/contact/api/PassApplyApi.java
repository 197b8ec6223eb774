/*
 * Describes a friend-related JSON request that names the friend by friendUserUid and
 * friendUserName, with a friendAddType, on behalf of userUid. Unlike the group requests it also
 * has getters and implements Serializable, so a built request can be read back or passed on as a
 * serialized object.
 */
package com.alneno.imsdk.contact.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;

public class PassApplyApi implements IRequestApi, IRequestType, Serializable {

    /**
     * Starts at 1 instead of Java's default 0, so a request built without setFriendAddType carries
     * 1.
     */
    private int friendAddType = 1;
    private String friendUserName;
    private String friendUserUid;
    private String userUid;

    @Override
    @NonNull
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public int getFriendAddType() {
        return this.friendAddType;
    }

    public String getFriendUserName() {
        return this.friendUserName;
    }

    public String getFriendUserUid() {
        return this.friendUserUid;
    }

    public String getUserUid() {
        return this.userUid;
    }

    public PassApplyApi setFriendAddType(int friendAddType) {
        this.friendAddType = friendAddType;
        return this;
    }

    public PassApplyApi setFriendUserName(String friendUserName) {
        this.friendUserName = friendUserName;
        return this;
    }

    public PassApplyApi setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
        return this;
    }

    public PassApplyApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
