/*
 * Builds a JSON-typed request for one group's details and declares the shape of its reply. The
 * constructor fixes the request path and parameter format on the inherited RequestParams state.
 * The chained setters then add the group id and user uid parameters, and each returns the same
 * instance so calls can be strung together. Response holds the reply: group-level fields and the
 * caller-in-group fields, a list of GroupMemberListDTO entries and one GroupNoticeDTO. Each class
 * has plain getters and setters with no checks, plus a toString that joins decoded labels with
 * field values.
 */
package com.owen.im.internal.connect.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.http.request.ParamType;
import com.owen.im.internal.connect.http.request.RequestParams;

import java.util.List;

public class GroupGetInfoApi extends RequestParams {

    /**
     * Both the path and the parameter type are set here, so an instance only needs its parameters
     * added before use; the path text comes from StringDecoder and is interned, so equal decoded
     * strings share one String instance.
     */
    public GroupGetInfoApi() {
        setPath(StringDecoder._se_v1("").intern());
        // Marks the parameters for JSON encoding; the setters below only add key-value pairs and
        // never change this type.
        setParaType(ParamType.JSON);
    }

    /**
     * Adds the group id and returns this, so a caller can write new
     * GroupGetInfoApi().setGroupId(id).setUserUid(uid); the value goes to addParam unchecked, so
     * what happens with a null or a repeated call is left to addParam.
     */
    public GroupGetInfoApi setGroupId(String groupId) {
        // The key is decoded and interned on every call rather than kept in a field.
        addParam(StringDecoder._se_v1("").intern(), groupId);
        return this;
    }

    /**
     * Same pattern as setGroupId for the user uid; neither setter reads the other's value, so they
     * can be called in either order.
     */
    public GroupGetInfoApi setUserUid(String userUid) {
        addParam(StringDecoder._se_v1("").intern(), userUid);
        return this;
    }

    /**
     * Fields mirror the reply of this request one to one. Ints such as groupStatus, userGroupRole
     * and the is and msg flags are kept as plain numbers, and nothing here maps them to booleans
     * or enums. Unset numeric fields read 0 and unset references read null.
     */
    public static class Response {

        private String avatar;

        /**
         * The one long field at this level, so it can hold values beyond the int range that the
         * flag fields use.
         */
        private long canMsgTime;

        private int closeSearchUser;

        private String groupAvatar;

        private String groupId;

        private int groupInformStatus;

        /**
         * Null until set; getGroupMemberList returns this same list reference, so changes made
         * through it are visible here.
         */
        private List<GroupMemberListDTO> groupMemberList;

        private String groupName;

        private GroupNoticeDTO groupNotice;

        private int groupStatus;

        private int isActiveEnabled;

        private int isMessageInform;

        private int isNeedVerify;

        private int isNetCall;

        private int isPrivateChat;

        private int isShowHistory;

        private int isShowQrCode;

        /**
         * Stored on its own; nothing here keeps it equal to the size of groupMemberList.
         */
        private int memberCount;

        private int msgNoPromt;

        private int msgTop;

        private String nicknameInGroup;

        private int userGroupRole;

        private int userInGroup;

        private String userUid;

        public String getAvatar() {
            return avatar;
        }

        public long getCanMsgTime() {
            return canMsgTime;
        }

        public int getCloseSearchUser() {
            return closeSearchUser;
        }

        public String getGroupAvatar() {
            return groupAvatar;
        }

        public String getGroupId() {
            return groupId;
        }

        public int getGroupInformStatus() {
            return groupInformStatus;
        }

        public List<GroupMemberListDTO> getGroupMemberList() {
            return groupMemberList;
        }

        public String getGroupName() {
            return groupName;
        }

        public GroupNoticeDTO getGroupNotice() {
            return groupNotice;
        }

        public int getGroupStatus() {
            return groupStatus;
        }

        public int getIsActiveEnabled() {
            return isActiveEnabled;
        }

        public int getIsMessageInform() {
            return isMessageInform;
        }

        public int getIsNeedVerify() {
            return isNeedVerify;
        }

        public int getIsNetCall() {
            return isNetCall;
        }

        public int getIsPrivateChat() {
            return isPrivateChat;
        }

        public int getIsShowHistory() {
            return isShowHistory;
        }

        public int getIsShowQrCode() {
            return isShowQrCode;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public int getMsgNoPromt() {
            return msgNoPromt;
        }

        public int getMsgTop() {
            return msgTop;
        }

        public String getNicknameInGroup() {
            return nicknameInGroup;
        }

        public int getUserGroupRole() {
            return userGroupRole;
        }

        public int getUserInGroup() {
            return userInGroup;
        }

        public String getUserUid() {
            return userUid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCanMsgTime(long canMsgTime) {
            this.canMsgTime = canMsgTime;
        }

        public void setCloseSearchUser(int closeSearchUser) {
            this.closeSearchUser = closeSearchUser;
        }

        public void setGroupAvatar(String groupAvatar) {
            this.groupAvatar = groupAvatar;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupInformStatus(int groupInformStatus) {
            this.groupInformStatus = groupInformStatus;
        }

        public void setGroupMemberList(List<GroupMemberListDTO> groupMemberList) {
            this.groupMemberList = groupMemberList;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupNotice(GroupNoticeDTO groupNotice) {
            this.groupNotice = groupNotice;
        }

        public void setGroupStatus(int groupStatus) {
            this.groupStatus = groupStatus;
        }

        public void setIsActiveEnabled(int isActiveEnabled) {
            this.isActiveEnabled = isActiveEnabled;
        }

        public void setIsMessageInform(int isMessageInform) {
            this.isMessageInform = isMessageInform;
        }

        public void setIsNeedVerify(int isNeedVerify) {
            this.isNeedVerify = isNeedVerify;
        }

        public void setIsNetCall(int isNetCall) {
            this.isNetCall = isNetCall;
        }

        public void setIsPrivateChat(int isPrivateChat) {
            this.isPrivateChat = isPrivateChat;
        }

        public void setIsShowHistory(int isShowHistory) {
            this.isShowHistory = isShowHistory;
        }

        public void setIsShowQrCode(int isShowQrCode) {
            this.isShowQrCode = isShowQrCode;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public void setMsgNoPromt(int msgNoPromt) {
            this.msgNoPromt = msgNoPromt;
        }

        public void setMsgTop(int msgTop) {
            this.msgTop = msgTop;
        }

        public void setNicknameInGroup(String nicknameInGroup) {
            this.nicknameInGroup = nicknameInGroup;
        }

        public void setUserGroupRole(int userGroupRole) {
            this.userGroupRole = userGroupRole;
        }

        public void setUserInGroup(int userInGroup) {
            this.userInGroup = userInGroup;
        }

        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }


        /**
         * Concatenates a decoded label before each field value, in a fixed order that differs from
         * the declaration order. Unset strings, the member list and the notice print as null. A
         * non-null list prints through List.toString, which calls GroupMemberListDTO.toString for
         * each entry, and groupNotice prints through GroupNoticeDTO.toString.
         */
        @Override
        public String toString() {
            return  
                    StringDecoder._se_v1("").intern() + groupId
                     + StringDecoder._se_v1("").intern() + groupName
                     + StringDecoder._se_v1("").intern() + groupAvatar
                     + StringDecoder._se_v1("").intern() + nicknameInGroup
                     + StringDecoder._se_v1("").intern() + userUid
                     + StringDecoder._se_v1("").intern() + avatar
                     + StringDecoder._se_v1("").intern() + groupStatus
                     + StringDecoder._se_v1("").intern() + memberCount
                     + StringDecoder._se_v1("").intern() + msgNoPromt
                     + StringDecoder._se_v1("").intern() + msgTop
                     + StringDecoder._se_v1("").intern() + userGroupRole
                     + StringDecoder._se_v1("").intern() + userInGroup
                     + StringDecoder._se_v1("").intern() + isNeedVerify
                     + StringDecoder._se_v1("").intern() + isPrivateChat
                     + StringDecoder._se_v1("").intern() + isNetCall
                     + StringDecoder._se_v1("").intern() + isMessageInform
                     + StringDecoder._se_v1("").intern() + isShowHistory
                     + StringDecoder._se_v1("").intern() + groupInformStatus
                     + StringDecoder._se_v1("").intern() + isShowQrCode
                     + StringDecoder._se_v1("").intern() + closeSearchUser
                     + StringDecoder._se_v1("").intern() + groupMemberList
                     + StringDecoder._se_v1("").intern() + groupNotice
                     + StringDecoder._se_v1("").intern() + canMsgTime
                    + "";
        }

        /**
         * One entry of groupMemberList with the member's uid, avatar, nicknames and role data;
         * like the outer class it has only plain accessors and no checks.
         */
        public static class GroupMemberListDTO {

            private String headWearUrl;

            private String nicknameInGroup;

            private String remarks;

            /**
             * role and roleId are separate ints; nothing in this class ties one to the other or to
             * roleName and roleNameEn.
             */
            private int role;

            private int roleId;

            private String roleName;

            private String roleNameEn;

            private String userAvatar;

            private String userNickname;

            private String userUid;

            public String getHeadWearUrl() {
                return headWearUrl;
            }

            public String getNicknameInGroup() {
                return nicknameInGroup;
            }

            public String getRemarks() {
                return remarks;
            }

            public int getRole() {
                return role;
            }

            public int getRoleId() {
                return roleId;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getRoleNameEn() {
                return roleNameEn;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public String getUserUid() {
                return userUid;
            }

            public void setHeadWearUrl(String headWearUrl) {
                this.headWearUrl = headWearUrl;
            }

            public void setNicknameInGroup(String nicknameInGroup) {
                this.nicknameInGroup = nicknameInGroup;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setRole(int role) {
                this.role = role;
            }

            public void setRoleId(int roleId) {
                this.roleId = roleId;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public void setRoleNameEn(String roleNameEn) {
                this.roleNameEn = roleNameEn;
            }

            public void setUserAvatar(String userAvatar) {
                this.userAvatar = userAvatar;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }


            @Override
            public String toString() {
                return  
                        StringDecoder._se_v1("").intern() + userUid
                         + StringDecoder._se_v1("").intern() + userAvatar
                         + StringDecoder._se_v1("").intern() + userNickname
                         + StringDecoder._se_v1("").intern() + nicknameInGroup
                         + StringDecoder._se_v1("").intern() + role
                         + StringDecoder._se_v1("").intern() + roleName
                         + StringDecoder._se_v1("").intern() + roleNameEn
                         + StringDecoder._se_v1("").intern() + headWearUrl
                        + "";
            }
        }

        /**
         * Holds the single notice attached to the group reply; Response.groupNotice stays null
         * until it is set.
         */
        public static class GroupNoticeDTO {

            private String content;

            private long createTime;

            /**
             * Kept apart from Response.groupId; nothing here checks that the two agree.
             */
            private String groupId;

            private String noticeCreateNickName;

            private String noticeId;

            /**
             * status and topStatus are plain ints with no range check or meaning attached in this
             * class.
             */
            private int status;

            private int topStatus;

            private String translateContent;

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getGroupId() {
                return groupId;
            }

            public String getNoticeCreateNickName() {
                return noticeCreateNickName;
            }

            public String getNoticeId() {
                return noticeId;
            }

            public int getStatus() {
                return status;
            }

            public int getTopStatus() {
                return topStatus;
            }

            public String getTranslateContent() {
                return translateContent;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public void setNoticeCreateNickName(String noticeCreateNickName) {
                this.noticeCreateNickName = noticeCreateNickName;
            }

            public void setNoticeId(String noticeId) {
                this.noticeId = noticeId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTopStatus(int topStatus) {
                this.topStatus = topStatus;
            }

            public void setTranslateContent(String translateContent) {
                this.translateContent = translateContent;
            }


            /**
             * Prints content and translateContent first, then groupId, the creator nickname,
             * noticeId, createTime and the two status numbers, each behind a decoded label;
             * numbers print in decimal and unset strings as null.
             */
            @Override
            public String toString() {
                return  
                        StringDecoder._se_v1("").intern() + content
                         + StringDecoder._se_v1("").intern() + translateContent
                         + StringDecoder._se_v1("").intern() + groupId
                         + StringDecoder._se_v1("").intern() + noticeCreateNickName
                         + StringDecoder._se_v1("").intern() + noticeId
                         + StringDecoder._se_v1("").intern() + createTime
                         + StringDecoder._se_v1("").intern() + status
                         + StringDecoder._se_v1("").intern() + topStatus
                        + "";
            }
        }
    }
}
