/*
 * Serves two roles: the outer class is a JSON request carrying a nickname, user name and user uid,
 * and the nested UserInfo holds a user's profile as returned. Unlike the other request classes
 * here, the outer class is Serializable and has getters, so a built request can be stored or read
 * back later. UserInfo mostly stores and returns values as given; its one computed method,
 * isStatusDisabled, derives a boolean from disableStatus.
 */
package com.alneno.base.http.api;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.H9036c7ab;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;

/**
 * Its serializable state is only the three String fields; getApi and getBodyType read none of
 * them.
 */
public class UserInfoApi implements IRequestApi, IRequestType, Serializable {

    private String nickName;
    private String userName;
    private String userUid;

    @Override
    @NonNull
    public String getApi() {
        // Built at call time by H9036c7ab._se_v1 and interned, so equal paths share one String
        // instance.
        return H9036c7ab._se_v1("").intern();
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUid() {
        return userUid;
    }

    public UserInfoApi setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public UserInfoApi setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public UserInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * The int fields such as disableStatus, roleId, userSex and userType start at 0, and
     * hasSecurityCode at false, until set; every String field starts null.
     */
    public static class UserInfo implements Serializable {
        private String avatar;//头像

        private int disableStatus;

        private boolean hasSecurityCode;

        private String headWearUrl;// 头像挂件

        private String nickname;//昵称

        private int roleId;

        private String roleName;

        /**
         * roleName and roleNameEn are kept as separate strings, and nothing here chooses between
         * them.
         */
        private String roleNameEn;

        private int showOfflineStatus;

        private String userBackgroundFile;//背景图

        private String userMail;//邮箱

        private String userName;//用户名

        private int userSex;

        private int userType;

        private String userUid;//用户id

        public String getAvatar() {
            return avatar;
        }

        public int getDisableStatus() {
            return disableStatus;
        }

        public String getHeadWearUrl() {
            return headWearUrl;
        }

        public String getNickname() {
            return nickname;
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

        public int getShowOfflineStatus() {
            return showOfflineStatus;
        }

        public String getUserBackgroundFile() {
            return userBackgroundFile;
        }

        public String getUserMail() {
            return userMail;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserSex() {
            return userSex;
        }

        public int getUserType() {
            return userType;
        }

        public String getUserUid() {
            return userUid;
        }

        /**
         * The is prefix on the hasSecurityCode field name means a JavaBeans reader sees the
         * property as hasSecurityCode.
         */
        public boolean isHasSecurityCode() {
            return hasSecurityCode;
        }

        /**
         * True only when disableStatus is exactly 4; 0, 3 or 5 all give false, and the field is
         * read on each call, so setDisableStatus changes the answer at once.
         */
        public boolean isStatusDisabled() {
            return disableStatus == 4;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDisableStatus(int disableStatus) {
            this.disableStatus = disableStatus;
        }

        public void setHasSecurityCode(boolean hasSecurityCode) {
            this.hasSecurityCode = hasSecurityCode;
        }

        public void setHeadWearUrl(String headWearUrl) {
            this.headWearUrl = headWearUrl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public void setShowOfflineStatus(int showOfflineStatus) {
            this.showOfflineStatus = showOfflineStatus;
        }

        public void setUserBackgroundFile(String userBackgroundFile) {
            this.userBackgroundFile = userBackgroundFile;
        }

        public void setUserMail(String userMail) {
            this.userMail = userMail;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }
    }
}
