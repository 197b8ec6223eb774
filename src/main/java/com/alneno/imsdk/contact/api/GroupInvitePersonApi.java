/*
 * Describes a JSON request that adds members to an existing group. The setters chain to set the
 * group id, the acting user, the invitation text and the member list. The library takes the path
 * from getApi and the JSON body type from getBodyType.
 */
package com.alneno.imsdk.contact.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class GroupInvitePersonApi implements IRequestApi, IRequestType {
    private String groupId;
    private List<Request> groupMemberParams;
    private String inviteDesc;
    private String userUid;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupInvitePersonApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Raw List parameter whose elements are expected to be this class's own Request type. That
     * type is distinct from GroupCreateApi.Request, even though both hold a nickname and a user
     * id.
     */
    public GroupInvitePersonApi setGroupMemberParams(List groupMemberParams) {
        this.groupMemberParams = groupMemberParams;
        return this;
    }

    public GroupInvitePersonApi setInviteDesc(String inviteDesc) {
        this.inviteDesc = inviteDesc;
        return this;
    }

    public GroupInvitePersonApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    public static class Request {
        private String nickName;
        private String userUid;

        public Request(String nickName, String userUid) {
            this.nickName = nickName;
            this.userUid = userUid;
        }

        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern()+ nickName +"" + StringDecoder._se_v1("").intern()+ userUid +"";
        }
    }
}
