/*
 * Describes a JSON request that removes the members listed by uid from a group, on behalf of
 * userUid. The setters chain and return this, and the library reads the path and body type from
 * the two overrides.
 */
package com.alneno.imsdk.contact.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class GroupKickOutPersonApi implements IRequestApi, IRequestType {

    /**
     * Primitive boolean, so it is false unless setDelMemberMsg(true) is called.
     */
    private boolean delMemberMsg;
    private String groupId;
    private List<String> groupMemberUidList;
    private String userUid;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupKickOutPersonApi setDelMemberMsg(boolean delMemberMsg) {
        this.delMemberMsg = delMemberMsg;
        return this;
    }

    public GroupKickOutPersonApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Raw List stored as List<String>, so each element is expected to be a member uid string.
     */
    public GroupKickOutPersonApi setGroupMemberUidList(List groupMemberUidList) {
        this.groupMemberUidList = groupMemberUidList;
        return this;
    }

    public GroupKickOutPersonApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

}
