/*
 * Describes a JSON complaint request sent to Api.serverComplain. Chained setters fill in the
 * reporter's identity, comment, image string, content group and target fields. productCode is
 * preset from a decoded, interned string when the object is created and has no setter, so every
 * instance carries that same value.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ServerComplainApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return Api.serverComplain;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * The initializer runs once per instance at construction, so each new request object decodes
     * the string again rather than once for the whole class.
     */
    private String productCode=StringDecoder._se_v1("").intern();
    private String nickname;
    private String ufbComment;
    /**
     * ufbContentGroup is a primitive int and reads 0 until setUfbContentGroup is called.
     */
    private int ufbContentGroup;
    private String ufbImages;
    private String ufbTo;
    private String ufbToGroupId;
    /**
     * The target is spread over several fields, namely ufbTo, ufbToType and separate group and
     * user ids. Nothing here checks that they agree, so the caller sets the combination that fits
     * the target.
     */
    private String ufbToType;
    private String ufbToUserId;
    private String ufbUserEmail;
    private String userUid;
    private String username;

    public ServerComplainApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public ServerComplainApi setUfbComment(String ufbComment) {
        this.ufbComment = ufbComment;
        return this;
    }

    public ServerComplainApi setUfbContentGroup(int ufbContentGroup) {
        this.ufbContentGroup = ufbContentGroup;
        return this;
    }

    public ServerComplainApi setUfbImages(String ufbImages) {
        this.ufbImages = ufbImages;
        return this;
    }

    public ServerComplainApi setUfbTo(String ufbTo) {
        this.ufbTo = ufbTo;
        return this;
    }

    public ServerComplainApi setUfbToGroupId(String ufbToGroupId) {
        this.ufbToGroupId = ufbToGroupId;
        return this;
    }

    public ServerComplainApi setUfbToType(String ufbToType) {
        this.ufbToType = ufbToType;
        return this;
    }

    public ServerComplainApi setUfbToUserId(String ufbToUserId) {
        this.ufbToUserId = ufbToUserId;
        return this;
    }

    public ServerComplainApi setUfbUserEmail(String ufbUserEmail) {
        this.ufbUserEmail = ufbUserEmail;
        return this;
    }

    public ServerComplainApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public ServerComplainApi setUsername(String username) {
        this.username = username;
        return this;
    }

}
