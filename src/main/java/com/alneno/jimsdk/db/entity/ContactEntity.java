package com.alneno.jimsdk.db.entity;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.jimsdk.utils.PinYinStringHelper;

public class ContactEntity {
    public String friendUserUID;
    public String nickname;
    public String remarks;
    public String descRemark;
    public String userName;
    public String avatar;
    public int msgTop;
    public int msgNoPromt;
    public String pinyin;
    public String jianpin;
    public String word;
    public int disableStatus;
    public int userType;
    public int onlineStatus;
    public String ugUuid;
    public String roleName;
    public String roleNameEn;
    public String headWearUrl;
    public int status;
    public int roleId;
    public int userSessionStatus;
    public long updateTime;
    public String nicknamePinyin;
    public String remarksPinyin;
    public String latestIp;
    public String latestArea;
    // 可发消息的起始时间（被禁言到此时），由好友详情接口给出，不入库
    public long canMsgTime;

    public String getFriendUserUID() {
        return friendUserUID;
    }

    public void setFriendUserUID(String friendUserUID) {
        this.friendUserUID = friendUserUID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDescRemark() {
        return descRemark;
    }

    public void setDescRemark(String descRemark) {
        this.descRemark = descRemark;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMsgTop() {
        return msgTop;
    }

    public void setMsgTop(int msgTop) {
        this.msgTop = msgTop;
    }

    public int getMsgNoPromt() {
        return msgNoPromt;
    }

    public void setMsgNoPromt(int msgNoPromt) {
        this.msgNoPromt = msgNoPromt;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getJianpin() {
        return jianpin;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getDisableStatus() {
        return disableStatus;
    }

    public void setDisableStatus(int disableStatus) {
        this.disableStatus = disableStatus;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getUgUuid() {
        return ugUuid;
    }

    public void setUgUuid(String ugUuid) {
        this.ugUuid = ugUuid;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getUserSessionStatus() {
        return userSessionStatus;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getLatestIp() {
        return latestIp;
    }

    public void setLatestIp(String latestIp) {
        this.latestIp = latestIp;
    }

    public String getLatestArea() {
        return latestArea;
    }

    public void setLatestArea(String latestArea) {
        this.latestArea = latestArea;
    }

    /** 显示名：有备注用备注，否则用昵称。 */
    public String getNickNameOrRemark() {
        return TextUtils.isEmpty(remarks) ? nickname : remarks;
    }

    /** 昵称，无昵称时用用户名。 */
    public String getNickNameOrUserName() {
        return TextUtils.isEmpty(nickname) ? userName : nickname;
    }

    public long getCanMsgTime() {
        return canMsgTime;
    }

    /** 显示名的拼音、简拼和索引字母，以及昵称、备注各自的拼音。 */
    public void generatePy() {
        String name = getNickNameOrRemark();
        if (!TextUtils.isEmpty(name)) {
            pinyin = PinYinStringHelper.getPinyin(name);
            jianpin = PinYinStringHelper.getInitials(name);
            word = PinYinStringHelper.getFirstLetter(name);
        }
        nicknamePinyin = TextUtils.isEmpty(nickname) ? null : PinYinStringHelper.getPinyin(nickname);
        remarksPinyin = TextUtils.isEmpty(remarks) ? null : PinYinStringHelper.getPinyin(remarks);
    }

    /** 文件助手：uid 为助手 uid 的联系人。 */
    public boolean isUserFileHelper() {
        return StringDecoder._se_v1("").intern().equals(friendUserUID);
    }

    public boolean isOnline() {
        return onlineStatus == 1;
    }

    /** 非好友（好友的用户类型为 0），而是系统账号。 */
    public boolean isUserTypeSystem() {
        return userType != 0;
    }

    public boolean isStatusDisabled() {
        return disableStatus == 4;
    }
}
