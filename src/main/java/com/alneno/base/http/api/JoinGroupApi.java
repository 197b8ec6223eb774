/*
 * Sends a request to join a group. Chained setters fill the group id, user uid, advice status, top
 * status, application text and inviter id, and all fields travel as a JSON body to a path obtained
 * from StringDecoder.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 功能：加入群聊
 */
public class JoinGroupApi implements IRequestApi, IRequestType {

    /** 群ID */
    private String groupId;
    /** 用户ID */
    private String userUid;
    /** 建议状态 */
    private int adviceStatus;
    /** 置顶状态 */
    private int topStatus;
    /** 申请描述 */
    private String applyDesc;
    /** 邀请人ID */
    private String inviteUserId;
    /** 邀请类型 */
    private int inviteType = 4;

    /**
     * inviteType has no setter, so every request sends the value 4 from its declaration; the int
     * status fields default to 0 when they are not set.
     */
    public JoinGroupApi setAdviceStatus(int adviceStatus) {
        this.adviceStatus = adviceStatus;
        return this;
    }

    public JoinGroupApi setApplyDesc(String applyDesc) {
        this.applyDesc = applyDesc;
        return this;
    }

    public JoinGroupApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public JoinGroupApi setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
        return this;
    }

    public JoinGroupApi setTopStatus(int topStatus) {
        this.topStatus = topStatus;
        return this;
    }

    public JoinGroupApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


}
