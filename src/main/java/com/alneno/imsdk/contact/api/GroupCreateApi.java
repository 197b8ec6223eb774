/*
 * Describes a JSON request that creates a group, for the com.hjq.http request layer. Callers chain
 * the setters to fill in the owner, the acting user and the member list. The library takes the
 * endpoint path from getApi and the body type from getBodyType, and the fields become the body.
 * Request is the element type of the member list, and Response models the reply, with one
 * GroupMemberListDTO per member. No call order is enforced, and a skipped setter leaves its field
 * null.
 */
package com.alneno.imsdk.contact.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class GroupCreateApi implements IRequestApi, IRequestType {
    private List<Request> groupMemberParams;
    private String ownerNickname;
    private String ownerUid;
    private String userUid;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Takes a raw List and stores it in a List<Request> field, so the compiler does not check the
     * elements. Callers are expected to pass GroupCreateApi.Request objects, because the elements
     * are what get written into the body.
     */
    public GroupCreateApi setGroupMemberParams(List groupMemberParams) {
        this.groupMemberParams = groupMemberParams;
        return this;
    }

    public GroupCreateApi setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
        return this;
    }

    public GroupCreateApi setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
        return this;
    }

    public GroupCreateApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * StringDecoder produces the path at run time and it is interned, so repeated calls return the
     * same String instance.
     */
    @Override
    public String getApi() {
        return StringDecoder._se_v1("").intern();
    }

    /**
     * One member to add at creation, pairing a display name with a user id. Both values are fixed
     * in the constructor and have no setters.
     */
    public static class Request {
        private String nickName;
        private String userUid;

        public Request(String nickName, String userUid) {
            this.nickName = nickName;
            this.userUid = userUid;
        }

        /**
         * Builds a debug string from labels produced by StringDecoder plus the raw field values. A
         * null field prints as "null" through string concatenation.
         */
        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern()+ nickName +"" + StringDecoder._se_v1("").intern()+ userUid +"";
        }
    }

    /**
     * Reply payload. Only groupId, groupName and groupAvatar have getters, while the two counts
     * and the member list can be reached only through toString.
     */
    public static class Response {

        private String groupAvatar;

        private String groupId;

        private int groupMemberCount;

        private List<GroupMemberListDTO> groupMemberList;

        private String groupName;

        private int maxMemberCount;

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        @Override
        public String toString() {
            return StringDecoder._se_v1("").intern()+ groupId +"" + StringDecoder._se_v1("").intern()+ groupName +"" + StringDecoder._se_v1("").intern()+ groupAvatar +"" + StringDecoder._se_v1("").intern()+ maxMemberCount + StringDecoder._se_v1("").intern()+ groupMemberCount + StringDecoder._se_v1("").intern()+ groupMemberList +"";
        }

        /**
         * 群组成员列表信息
         */
        public static class GroupMemberListDTO {

            private String nicknameInGroup;

            private int role;

            private String userAvatar;

            private String userNickname;

            private String userUid;

            @Override
            public String toString() {
                return StringDecoder._se_v1("").intern()+ userUid +"" + StringDecoder._se_v1("").intern()+ userAvatar +"" + StringDecoder._se_v1("").intern()+ userNickname +"" + StringDecoder._se_v1("").intern()+ nicknameInGroup +"" + StringDecoder._se_v1("").intern()+ role +"";
            }
        }
    }
}
