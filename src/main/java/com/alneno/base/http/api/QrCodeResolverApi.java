/*
 * Describes a JSON request that sends a content string together with a user uid, and the shapes
 * its reply can take. Setters return the same instance, so a request is built in one chain before
 * it is handed to the HTTP library. The path comes from a decoded, interned string, and the body
 * goes out as JSON. The nested classes model the payloads: group data with a member list and a
 * group record, friend data with a user record, a PcLoginData pair, and a generic code plus raw
 * data result.
 */
package com.alneno.base.http.api;

import apkmanager.stringen.v1.StringDecoder;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

public class QrCodeResolverApi implements IRequestApi, IRequestType {

    /**
     * Content to be resolved; it has no getter, so it reaches the request only through the HTTP
     * library reading the object's fields.
     */
    private String content;
    /**
     * The requesting user's uid, which, like content, is read from the field and has no getter.
     */
    private String userUid;

    /**
     * Each setter returns this so calls chain, as in new
     * QrCodeResolverApi().setContent(text).setUserUid(uid); calling a setter again replaces the
     * earlier value.
     */
    public QrCodeResolverApi setContent(String content) {
        this.content = content;
        return this;
    }

    public QrCodeResolverApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override
    public String getApi() {
        // The path is decoded on every call and then interned, so equal paths come back as the one
        // canonical String instance.
        return StringDecoder._se_v1("").intern();
    }

    @Override
    public BodyType getBodyType() {
        // JSON body type makes the library send the fields as one JSON object rather than as form
        // fields.
        return BodyType.JSON;
    }

    /**
     * Group reply: the member list, the group record, whether the user is already in the group,
     * the sharing user's uid and showGroupCountOfAdm, which is kept as text rather than a number.
     */
    public static class GroupData implements Serializable {
        private List<GroupMemberListBean> groupMemberList;
        private GroupInfoBean groupInfo;
        /**
         * The accessors are isOnGroup and setOnGroup, so a bean-based mapper sees a property named
         * onGroup while a field-based one sees isOnGroup.
         */
        private boolean isOnGroup;
        private String shareUserUid;
        private String showGroupCountOfAdm;

        public List<GroupMemberListBean> getGroupMemberList() {
            return groupMemberList;
        }

        public void setGroupMemberList(List<GroupMemberListBean> groupMemberList) {
            this.groupMemberList = groupMemberList;
        }

        public GroupInfoBean getGroupInfo() {
            return groupInfo;
        }

        public void setGroupInfo(GroupInfoBean groupInfo) {
            this.groupInfo = groupInfo;
        }

        public boolean isOnGroup() {
            return isOnGroup;
        }

        public void setOnGroup(boolean onGroup) {
            isOnGroup = onGroup;
        }

        public String getShareUserUid() {
            return shareUserUid;
        }

        public void setShareUserUid(String shareUserUid) {
            this.shareUserUid = shareUserUid;
        }

        public String getShowGroupCountOfAdm() {
            return showGroupCountOfAdm;
        }

        public void setShowGroupCountOfAdm(String showGroupCountOfAdm) {
            this.showGroupCountOfAdm = showGroupCountOfAdm;
        }

        /**
         * One member entry; every field except serialNumber is a String, so msgNoPromt,
         * msgTimeStart and msgTop hold the reply's text as is, with no numeric or boolean parsing.
         */
        public static class GroupMemberListBean  implements Serializable{
            private String msgNoPromt;
            private String msgTimeStart;
            private String msgTop;
            private String nickName;
            private String role;
            /**
             * serialNumber is a primitive int, so a member without it reads as 0 rather than null.
             */
            private int serialNumber;
            private String userAvatarFileName;
            private String userUid;

            public String getMsgNoPromt() {
                return msgNoPromt;
            }

            public void setMsgNoPromt(String msgNoPromt) {
                this.msgNoPromt = msgNoPromt;
            }

            public String getMsgTimeStart() {
                return msgTimeStart;
            }

            public void setMsgTimeStart(String msgTimeStart) {
                this.msgTimeStart = msgTimeStart;
            }

            public String getMsgTop() {
                return msgTop;
            }

            public void setMsgTop(String msgTop) {
                this.msgTop = msgTop;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public int getSerialNumber() {
                return serialNumber;
            }

            public void setSerialNumber(int serialNumber) {
                this.serialNumber = serialNumber;
            }

            public String getUserAvatarFileName() {
                return userAvatarFileName;
            }

            public void setUserAvatarFileName(String userAvatarFileName) {
                this.userAvatarFileName = userAvatarFileName;
            }

            public String getUserUid() {
                return userUid;
            }

            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }
        }

        /**
         * Group record; its status and count fields are primitive ints, so any the reply leaves
         * out read as 0. For example, a missing maxMemberCount gives 0 even when groupMemberCount
         * is 5.
         */
        public static class GroupInfoBean implements Serializable{
            private String avatar;
            private int estoppelStatus;
            private String gName;
            private int gStatus;
            private String gid;
            private int groupMemberCount;
            private int groupStatus;
            private int isNeedVerify;
            private int maxMemberCount;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getEstoppelStatus() {
                return estoppelStatus;
            }

            public void setEstoppelStatus(int estoppelStatus) {
                this.estoppelStatus = estoppelStatus;
            }

            /**
             * The accessors keep the lower-case g (getgName, setgName), which bean tooling maps to
             * a property named gName; writing getGName would instead yield GName.
             */
            public String getgName() {
                return gName;
            }

            public void setgName(String gName) {
                this.gName = gName;
            }

            public int getgStatus() {
                return gStatus;
            }

            public void setgStatus(int gStatus) {
                this.gStatus = gStatus;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public int getGroupMemberCount() {
                return groupMemberCount;
            }

            public void setGroupMemberCount(int groupMemberCount) {
                this.groupMemberCount = groupMemberCount;
            }

            public int getGroupStatus() {
                return groupStatus;
            }

            public void setGroupStatus(int groupStatus) {
                this.groupStatus = groupStatus;
            }

            public int getIsNeedVerify() {
                return isNeedVerify;
            }

            public void setIsNeedVerify(int isNeedVerify) {
                this.isNeedVerify = isNeedVerify;
            }

            public int getMaxMemberCount() {
                return maxMemberCount;
            }

            public void setMaxMemberCount(int maxMemberCount) {
                this.maxMemberCount = maxMemberCount;
            }
        }
    }

    /**
     * Friend reply: the user record plus whether that user is already a friend; isFriend uses the
     * same boolean accessor naming as isOnGroup.
     */
    public static class FriendData implements Serializable {
        private UserInfoBean userInfo;
        private boolean isFriend;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public boolean isFriend() {
            return isFriend;
        }

        public void setFriend(boolean friend) {
            isFriend = friend;
        }

        /**
         * Basic user record; all four fields are Strings, so any value the reply omits stays null.
         */
        public static class UserInfoBean implements Serializable{
            private String uid;
            private String avatar;
            private String nickName;
            private String userName;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }

    /**
     * Pair of deviceUuid and ewmKey with getters only and not Serializable; with no setters,
     * values can only arrive by writing the fields directly, and an instance made in code keeps
     * both null.
     */
    public static class PcLoginData {

        private String deviceUuid;
        private String ewmKey;

        public String getDeviceUuid() {
            return deviceUuid;
        }

        public String getEwmKey() {
            return ewmKey;
        }
    }

    /**
     * Generic reply with a numeric code and the payload kept as a raw String; any parsing of data
     * into the classes above has to happen outside this class.
     */
    public static class Result implements Serializable {
        /**
         * A primitive int, so a reply without a code reads as 0.
         */
        private int code;
        private String data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
