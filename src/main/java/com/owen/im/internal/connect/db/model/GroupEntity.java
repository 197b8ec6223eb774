/*
 * Holds one group's data as a mutable bean. It covers group identity and display fields, member
 * counts, per-user fields such as a role code and a nickname in the group, and a set of boolean
 * flags. Two static nested value types hold a group notice and a member's forbid record. Every
 * field is private and is reached through getters and setters that store and return values as
 * given, with no checks or copies. Many flags have two getter names and two setter names for one
 * field, so code using either naming sees the same value.
 */
package com.owen.im.internal.connect.db.model;

import androidx.annotation.Keep;

import apkmanager.stringen.v1.StringDecoder;

import java.util.List;

/**
 * The androidx Keep annotation tells code shrinking to retain this class and its members, so the
 * accessors stay present under their written names.
 */
@Keep
public class GroupEntity {

    /**
     * This field is separate from groupAvatar, and no method copies one into the other, so each
     * must be set on its own.
     */
    private String avatar;
    private long createTime;
    private String groupAvatar;
    private String groupId;
    /**
     * This is null on a fresh instance until setGroupMemberList runs, and toString then prints it
     * as null.
     */
    private List<GroupMember> groupMemberList;
    private String groupName;
    private int groupStatus;
    private int maxMemberCount;
    private int memberCount;
    /**
     * Both isMsgNoPromt and getMsgNoPromt read this field, and msgTop below has the same pair of
     * readers.
     */
    private boolean msgNoPromt;
    private boolean msgTop;
    private String myId;
    private String nicknameInGroup;
    private int userGroupRole;
    private String userUid;
    /**
     * setGroupChat and setIsGroupChat both write this field, and isGroupChat and getIsGroupChat
     * both read it. The next flags isNeedVerify, isPrivateChat, isNetCall and isMessageInform
     * follow the same two-name pattern for reading and writing.
     */
    private boolean isGroupChat;
    private boolean isNeedVerify;  // 是否需要审核
    private long localSendTime;
    private boolean isPrivateChat;
    private boolean isNetCall;
    private boolean isMessageInform;  // 群消息通知
    /**
     * Unlike its neighbours, this flag has only one name pair, getIsShowHistory and
     * setIsShowHistory.
     */
    private boolean isShowHistory;    // 显示最近聊天记录
    /**
     * This field is read by isGroupInformStatus and getIsGroupInformStatus but written only by
     * setIsGroupInformStatus.
     */
    private boolean isGroupInformStatus; // 群审核
    /**
     * This is null by default, and in that case toString prints null rather than calling
     * GroupNoticeDTO.toString.
     */
    private GroupNoticeDTO groupNotice;//群公告
    private boolean isShowQrCode;//群二维码
    /**
     * getCloseSearchUser, setCloseSearchUser, getIsCloseSearchUser and setIsCloseSearchUser all
     * touch this one field.
     */
    private boolean isCloseSearchUser;

    public boolean getCloseSearchUser() {
        return this.isCloseSearchUser;
    }

    public void setCloseSearchUser(boolean closeSearchUser) {
        this.isCloseSearchUser = closeSearchUser;
    }

    /**
     * The value is stored as given with no unit conversion, and it is the last value printed by
     * toString.
     */
    private long canMsgTime;

    public void setCanMsgTime(long canMsgTime) {
        this.canMsgTime = canMsgTime;
    }

    public long getCanMsgTime() {
        return this.canMsgTime;
    }

    public boolean isShowQrCode() {
        return this.isShowQrCode;
    }

    /**
     * This writes the same field as setIsShowQrCode below, so a value set through either name is
     * returned by both isShowQrCode and getIsShowQrCode.
     */
    public void setShowQrCode(boolean isShowQrCode) {
        this.isShowQrCode = isShowQrCode;
    }

    public boolean getIsShowQrCode() {
        return this.isShowQrCode;
    }

    public void setIsShowQrCode(boolean isShowQrCode) {
        this.isShowQrCode = isShowQrCode;
    }

    public long getLocalSendTime() {
        return this.localSendTime;
    }

    public void setLocalSendTime(long localSendTime) {
        this.localSendTime = localSendTime;
    }


    public void setGroupChat(boolean isGroupChat) {
        this.isGroupChat = isGroupChat;
    }


    public boolean isNeedVerify() {
        return isNeedVerify;
    }

    public void setNeedVerify(boolean isNeedVerify) {
        this.isNeedVerify = isNeedVerify;
    }

    public boolean isPrivateChat() {
        return isPrivateChat;
    }

    public void setPrivateChat(boolean isPrivateChat) {
        this.isPrivateChat = isPrivateChat;
    }


    public boolean isNetCall() {
        return isNetCall;
    }

    public void setNetCall(boolean isNetCall) {
        this.isNetCall = isNetCall;
    }

    public boolean isMessageInform() {
        return isMessageInform;
    }

    public void setMessageInform(boolean isMessageInform) {
        this.isMessageInform = isMessageInform;
    }

    public boolean isGroupInformStatus() {
        return isGroupInformStatus;
    }

    public boolean isGroupChat() {
        return isGroupChat;
    }


    public String getAvatar() {
        return this.avatar;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getGroupAvatar() {
        return this.groupAvatar;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public boolean getIsPrivateChat() {
        return this.isPrivateChat;
    }

    public boolean getIsGroupChat() {
        return this.isGroupChat;
    }

    public boolean getIsNeedVerify() {
        return this.isNeedVerify;
    }

    public boolean getIsGroupInformStatus() {
        return this.isGroupInformStatus;
    }

    public boolean getIsShowHistory() {
        return this.isShowHistory;
    }

    public boolean getIsMessageInform() {
        return this.isMessageInform;
    }

    public boolean getIsNetCall() {
        return this.isNetCall;
    }

    /**
     * This returns the stored reference itself, which may be null. A caller that adds to or
     * removes from it changes the list this entity holds, and that change shows up in toString.
     */
    public List<GroupMember> getGroupMemberList() {
        return this.groupMemberList;
    }


    public String getGroupName() {
        return this.groupName;
    }

    public int getGroupStatus() {
        return this.groupStatus;
    }

    public int getMaxMemberCount() {
        return this.maxMemberCount;
    }

    public int getMemberCount() {
        return this.memberCount;
    }

    public String getMyId() {
        return this.myId;
    }

    public String getNicknameInGroup() {
        return this.nicknameInGroup;
    }

    public int getUserGroupRole() {
        return this.userGroupRole;
    }

    public String getUserUid() {
        return this.userUid;
    }

    public boolean isMsgNoPromt() {
        return this.msgNoPromt;
    }

    public boolean isMsgTop() {
        return this.msgTop;
    }

    public boolean getMsgNoPromt() {
        return this.msgNoPromt;
    }

    public boolean getMsgTop() {
        return this.msgTop;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsPrivateChat(boolean isPrivateChat) {
        this.isPrivateChat = isPrivateChat;
    }

    public void setIsGroupChat(boolean isGroupChat) {
        this.isGroupChat = isGroupChat;
    }

    public void setIsNeedVerify(boolean isNeedVerify) {
        this.isNeedVerify = isNeedVerify;
    }

    public void setIsGroupInformStatus(boolean isGroupInformStatus) {
        this.isGroupInformStatus = isGroupInformStatus;
    }

    public void setIsShowHistory(boolean isShowHistory) {
        this.isShowHistory = isShowHistory;
    }

    public void setIsMessageInform(boolean isMessageInform) {
        this.isMessageInform = isMessageInform;
    }

    public void setIsNetCall(boolean isNetCall) {
        this.isNetCall = isNetCall;
    }

    public GroupNoticeDTO getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(GroupNoticeDTO groupNotice) {
        this.groupNotice = groupNotice;
    }

    /**
     * The caller's list is kept by reference, so later changes the caller makes to it show through
     * getGroupMemberList.
     */
    public void setGroupMemberList(List<GroupMember> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setMaxMemberCount(int maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public void setNicknameInGroup(String nicknameInGroup) {
        this.nicknameInGroup = nicknameInGroup;
    }

    public void setUserGroupRole(int userGroupRole) {
        this.userGroupRole = userGroupRole;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public void setMsgNoPromt(boolean msgNoPromt) {
        this.msgNoPromt = msgNoPromt;
    }

    public void setMsgTop(boolean msgTop) {
        this.msgTop = msgTop;
    }

    public boolean getIsCloseSearchUser() {
        return this.isCloseSearchUser;
    }

    public void setIsCloseSearchUser(boolean isCloseSearchUser) {
        this.isCloseSearchUser = isCloseSearchUser;
    }

    /**
     * This field is declared apart from the others and is reached only by isActiveEnabled and
     * setActiveEnabled. toString does not print it, so a change to it does not show in the dump.
     */
    private boolean isActiveEnabled;

    public boolean isActiveEnabled() {
        return isActiveEnabled;
    }

    public void setActiveEnabled(boolean activeEnabled) {
        isActiveEnabled = activeEnabled;
    }

    /**
     * This is the value type held in groupNotice. Being a static nested class, it carries no
     * reference to an enclosing GroupEntity and can be built and filled on its own. content and
     * translateContent are independent strings, and setting one never fills the other.
     */
    public static class GroupNoticeDTO {
        private String content;
        private String translateContent;
        private String groupId;
        private String noticeCreateNickname;
        private String noticeId;
        private long createTime;
        private int status;
        private int topStatus;
        private int readStatus;
        private String noticeCreateUid;

        /**
         * userHeader is declared after these accessors. Field position does not affect the
         * accessors, but toString prints this field last.
         */
        public String getUserHeader() {
            return userHeader;
        }

        public void setUserHeader(String userHeader) {
            this.userHeader = userHeader;
        }

        private String userHeader;

        public String getNoticeCreateUid() {
            return noticeCreateUid;
        }

        public void setNoticeCreateUid(String noticeCreateUid) {
            this.noticeCreateUid = noticeCreateUid;
        }

        public String getTranslateContent() {
            return translateContent;
        }

        public void setTranslateContent(String translateContent) {
            this.translateContent = translateContent;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        /**
         * The accessor names spell NickName while the field is noticeCreateNickname. A mapper that
         * binds by field name and one that binds by accessor name therefore see different property
         * names.
         */
        public String getNoticeCreateNickName() {
            return noticeCreateNickname;
        }

        public void setNoticeCreateNickName(String noticeCreateNickName) {
            this.noticeCreateNickname = noticeCreateNickName;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTopStatus() {
            return topStatus;
        }

        public void setTopStatus(int topStatus) {
            this.topStatus = topStatus;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }


        /**
         * This prints ten of the eleven fields, with labels taken from StringDecoder._se_v1 and
         * interned. noticeCreateUid is not included, so two notices that differ only in creator
         * uid print alike.
         */
        @Override
        public String toString() {
            // Each label is produced by a new decoder call on every invocation, and intern returns
            // the pooled copy. Because the chain starts with a String, every + is concatenation.
            // On a fresh notice, content and the other strings print as null and createTime,
            // status, topStatus and readStatus print as 0.
            return StringDecoder._se_v1("").intern() + content +
                    StringDecoder._se_v1("").intern() + translateContent +
                    StringDecoder._se_v1("").intern() + groupId +
                    StringDecoder._se_v1("").intern() + noticeCreateNickname +
                    StringDecoder._se_v1("").intern() + noticeId +
                    StringDecoder._se_v1("").intern() + createTime +
                    StringDecoder._se_v1("").intern() + status +
                    StringDecoder._se_v1("").intern() + topStatus +
                    StringDecoder._se_v1("").intern() + readStatus +
                    StringDecoder._se_v1("").intern() + userHeader;
        }
    }

    /**
     * This is the value type for one member's forbid record: start and end times as long values, a
     * forever flag, the member's uid, nickname and icon, and role fields. The forever flag is a
     * separate boolean, so setting it leaves endTimeMilli holding whatever was last set.
     */
    public static class GroupMemberForbidDTO {

        private long endTimeMilli;
        private long startTimeMilli;
        private String forbidUserUid;
        private String forbidUserNickName;
        private String forbidUserIcon;
        private boolean isForbidForever;
        private String roleName;
        private String roleNameEn;
        private String headWearUrl;
        private int roleId;

        public long getEndTimeMilli() {
            return endTimeMilli;
        }

        public void setEndTimeMilli(long endTimeMilli) {
            this.endTimeMilli = endTimeMilli;
        }

        public long getStartTimeMilli() {
            return startTimeMilli;
        }

        public void setStartTimeMilli(long startTimeMilli) {
            this.startTimeMilli = startTimeMilli;
        }

        public String getForbidUserUid() {
            return forbidUserUid;
        }

        public void setForbidUserUid(String forbidUserUid) {
            this.forbidUserUid = forbidUserUid;
        }

        public String getForbidUserNickName() {

            return forbidUserNickName;
        }

        public void setForbidUserNickName(String forbidUserNickName) {
            this.forbidUserNickName = forbidUserNickName;
        }

        public String getForbidUserIcon() {
            return forbidUserIcon;
        }

        public void setForbidUserIcon(String forbidUserIcon) {
            this.forbidUserIcon = forbidUserIcon;
        }


        /**
         * Under JavaBeans naming, the isForbidForever and setForbidForever pair gives the property
         * name forbidForever, not isForbidForever.
         */
        public boolean isForbidForever() {
            return isForbidForever;
        }

        public void setForbidForever(boolean forbidForever) {
            isForbidForever = forbidForever;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getRoleNameEn() {
            return roleNameEn;
        }

        public void setRoleNameEn(String roleNameEn) {
            this.roleNameEn = roleNameEn;
        }

        public String getHeadWearUrl() {
            return headWearUrl;
        }

        public void setHeadWearUrl(String headWearUrl) {
            this.headWearUrl = headWearUrl;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        /**
         * This prints all ten fields in declaration order, from endTimeMilli to roleId, each after
         * a label from StringDecoder._se_v1.
         */
        @Override
        public String toString() {
            // null strings print as null, and isForbidForever prints as true or false. A fresh
            // record therefore yields 0 for both times, null for the five strings, false and 0 for
            // roleId.
            return StringDecoder._se_v1("").intern() + endTimeMilli +
                    StringDecoder._se_v1("").intern() + startTimeMilli +
                    StringDecoder._se_v1("").intern() + forbidUserUid +
                    StringDecoder._se_v1("").intern() + forbidUserNickName +
                    StringDecoder._se_v1("").intern() + forbidUserIcon +
                    StringDecoder._se_v1("").intern() + isForbidForever +
                    StringDecoder._se_v1("").intern() + roleName +
                    StringDecoder._se_v1("").intern() + roleNameEn +
                    StringDecoder._se_v1("").intern() + headWearUrl +
                    StringDecoder._se_v1("").intern() + roleId;
        }
    }

    /**
     * This dumps 27 of the entity's 28 fields, leaving out isActiveEnabled, and it does not follow
     * declaration order: myId comes first and canMsgTime last. groupMemberList is rendered through
     * the list's own toString. groupNotice uses GroupNoticeDTO.toString when it is set and prints
     * null when it is not.
     */
    @Override
    public String toString() {
        // Because the chain starts with a String, every later + is string concatenation. Numbers
        // such as memberCount and createTime are appended as text rather than added. For example,
        // an entity with only groupId "g1" and memberCount 3 set prints a label, null for myId, a
        // label, g1, and later a label followed by 3, with false for every flag.
        return StringDecoder._se_v1("").intern() + myId +
                StringDecoder._se_v1("").intern() + groupId +
                StringDecoder._se_v1("").intern() + groupAvatar +
                StringDecoder._se_v1("").intern() + groupName +
                StringDecoder._se_v1("").intern() + groupStatus +
                StringDecoder._se_v1("").intern() + memberCount +
                StringDecoder._se_v1("").intern() + nicknameInGroup +
                StringDecoder._se_v1("").intern() + msgNoPromt +
                StringDecoder._se_v1("").intern() + msgTop +
                StringDecoder._se_v1("").intern() + userGroupRole +
                StringDecoder._se_v1("").intern() + userUid +
                StringDecoder._se_v1("").intern() + avatar +
                StringDecoder._se_v1("").intern() + createTime +
                StringDecoder._se_v1("").intern() + maxMemberCount +
                StringDecoder._se_v1("").intern() + isGroupChat +
                StringDecoder._se_v1("").intern() + isNeedVerify +
                StringDecoder._se_v1("").intern() + isPrivateChat +
                StringDecoder._se_v1("").intern() + isNetCall +
                StringDecoder._se_v1("").intern() + isMessageInform +
                StringDecoder._se_v1("").intern() + isShowHistory +
                StringDecoder._se_v1("").intern() + isGroupInformStatus +
                StringDecoder._se_v1("").intern() + localSendTime +
                StringDecoder._se_v1("").intern() + groupMemberList +
                StringDecoder._se_v1("").intern() + groupNotice +
                StringDecoder._se_v1("").intern() + isShowQrCode +
                StringDecoder._se_v1("").intern() + isCloseSearchUser +
                StringDecoder._se_v1("").intern() + canMsgTime;
    }
}
