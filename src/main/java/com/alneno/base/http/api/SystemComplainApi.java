/*
 * Describes a JSON complaint request to Api.systemComplain. It has the same reporter, comment,
 * image and target fields as the server variant but no preset productCode, and each setter returns
 * this so the request builds in one chain.
 */
package com.alneno.base.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class SystemComplainApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return Api.systemComplain;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String nickname;
    private String ufbComment;
    /**
     * ufbContentGroup is a primitive int, so it reads 0 if setUfbContentGroup is never called.
     */
    private int ufbContentGroup;
    private String ufbImages;
    private String ufbTo;
    private String ufbToGroupId;
    /**
     * The target is split across ufbToType and separate group and user ids. This class does not
     * check them against each other, so callers fill in whichever fields match the target.
     */
    private String ufbToType;
    private String ufbToUserId;
    private String ufbUserEmail;
    private String userUid;
    private String username;

    public SystemComplainApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public SystemComplainApi setUfbComment(String ufbComment) {
        this.ufbComment = ufbComment;
        return this;
    }

    public SystemComplainApi setUfbContentGroup(int ufbContentGroup) {
        this.ufbContentGroup = ufbContentGroup;
        return this;
    }

    public SystemComplainApi setUfbImages(String ufbImages) {
        this.ufbImages = ufbImages;
        return this;
    }

    public SystemComplainApi setUfbToGroupId(String ufbToGroupId) {
        this.ufbToGroupId = ufbToGroupId;
        return this;
    }

    public SystemComplainApi setUfbToType(String ufbToType) {
        this.ufbToType = ufbToType;
        return this;
    }

    public SystemComplainApi setUfbToUserId(String ufbToUserId) {
        this.ufbToUserId = ufbToUserId;
        return this;
    }

    public SystemComplainApi setUfbUserEmail(String ufbUserEmail) {
        this.ufbUserEmail = ufbUserEmail;
        return this;
    }

    public SystemComplainApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public SystemComplainApi setUsername(String username) {
        this.username = username;
        return this;
    }

}
