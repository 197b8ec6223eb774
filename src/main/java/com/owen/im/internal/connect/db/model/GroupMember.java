/*
 * Holds one group member's profile, role, status and score values as a serializable bean that is
 * filled and read through plain setters and getters. Several getters choose a display name by
 * falling back through remarks, nicknameInGroup and userNickname, skipping any that are null or
 * empty. Identity rests on userUid alone: equals and hashCode read no other field, so members with
 * equal uids count as the same entry in hash-based collections whatever their other fields hold.
 */
package com.owen.im.internal.connect.db.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import apkmanager.stringen.v1.StringDecoder;

import java.util.Objects;

import java.io.Serializable;

/**
 * Desc   通信中使用的群成员信息
 */
@Keep
public class GroupMember implements Serializable {

    /**
     * 群个性化昵称
     */
    private String nicknameInGroup;

    /**
     * 用户id
     */
    private String userUid;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 用户头像地址
     */
    private String userAvatar;
    /**
     * 用户昵称
     */
    private String userNickname;
    /**
     * 加入时间
     */
    private String joinTime;
    /**
     * 角色名称（中文）
     */
    private String roleName;
    /**
     * 角色名称（英文）
     */
    private String roleNameEn;
    /**
     * 用户头像挂件地址
     */
    private String headWearUrl;
    /**
     * 用户在群成员中的删除状态
     */
    private int isDel;
    /**
     * 角色id
     */
    private int roleId;

    /**
     * 群成员备注名称
     */
    private String remarks;
    /**
     * 群内的角色
     */
    private int role = -1;
    /**
     * 状态
     */
    private int disableStatus;

    /**
     * 我与他（她）是否为好友
     */
    private boolean areMyFriend;


    /**
     * True only when disableStatus is exactly 4; the default of 0 and every other value give
     * false.
     */
    public boolean isStatusDisabled() {
        return disableStatus == 4;
    }

    public long getActivityScore() {
        return activityScore;
    }

    public long getDailyScore() {
        return dailyScore;
    }

    public int getDisableStatus() {
        return disableStatus;
    }

    public String getHeadWearUrl() {
        return headWearUrl;
    }

    public int getIsDel() {
        return isDel;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public long getLatestUpdateTime() {
        return latestUpdateTime;
    }

    public String getNicknameInGroup() {
        return nicknameInGroup;
    }

    /**
     * 获取发送消息时显示的发送人名称
     */
    public String getRealSendName() {
        // A null or empty nicknameInGroup falls back to userNickname without checking it, so the
        // result may still be null or empty; for example nicknameInGroup "" and userNickname "Bob"
        // give "Bob". Remarks are never consulted here, unlike getRealShowName.
        return TextUtils.isEmpty(nicknameInGroup) ? userNickname : nicknameInGroup;
    }

    /**
     * 界面显示的群昵称
     */
    public String getRealShowName() {
        // Picks the first non-empty name in the order remarks, nicknameInGroup, userNickname; with
        // remarks null, nicknameInGroup "Ann" and userNickname "Bob" it returns "Ann". The last
        // fallback, userNickname, is returned as is, even when it is empty or null.
        if (TextUtils.isEmpty(remarks)) {
            if (TextUtils.isEmpty(nicknameInGroup)) {
                return userNickname;
            } else {
                return nicknameInGroup;
            }
        }

        return remarks;
    }

    /**
     * 界面显示的群昵称
     */
    public String getRealShowNameWithDisabledStatus() {
        // Uses the same three-step order as getRealShowName and reads only the three name fields,
        // so both methods return identical values for the same member.
        if (TextUtils.isEmpty(remarks)) {
            if (TextUtils.isEmpty(nicknameInGroup)) {
                return userNickname;
            } else {
                return nicknameInGroup;
            }
        }

        return remarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getRole() {
        // Returns -1 until setRole assigns another value, because the field starts at -1 rather
        // than the int default 0.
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

    public String getShowNickName() {
        // Another form of the same remarks, nicknameInGroup, userNickname order, written with an
        // early return instead of nested branches.
        if (!TextUtils.isEmpty(remarks)) {
            return remarks;
        }
        return TextUtils.isEmpty(nicknameInGroup) ? userNickname : nicknameInGroup;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserUid() {
        return userUid;
    }

    @Override
    public int hashCode() {
        // Hashes only userUid so it stays consistent with equals; changing userUid after the
        // object is stored in a HashSet or used as a HashMap key leaves it in the wrong bucket.
        return Objects.hash(userUid);
    }

    /**
     * 我与他（她）是否为好友
     */
    public boolean isAreMyFriend() {
        return areMyFriend;
    }

    public void setActivityScore(long activityScore) {
        this.activityScore = activityScore;
    }

    public void setAreMyFriend(boolean areMyFriend) {
        this.areMyFriend = areMyFriend;
    }

    public void setDailyScore(long dailyScore) {
        this.dailyScore = dailyScore;
    }

    public void setDisableStatus(int disableStatus) {
        this.disableStatus = disableStatus;
    }

    public void setHeadWearUrl(String headWearUrl) {
        this.headWearUrl = headWearUrl;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setLatestUpdateTime(long latestUpdateTime) {
        this.latestUpdateTime = latestUpdateTime;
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

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    /**
     * 积分相关
     */
    private long activityScore;
    /**
     * Like activityScore, these are only set and read through their accessors and printed by
     * toString; none of them affects equality or hashing.
     */
    private long dailyScore;

    private long latestUpdateTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to a plain GroupMember, even with the same userUid.
        if (o == null || getClass() != o.getClass()) return false;
        GroupMember that = (GroupMember) o;
        // Objects.equals treats two null userUid values as equal, so two members that both lack a
        // uid compare equal.
        return Objects.equals(userUid, that.userUid);
    }

    @Override
    public String toString() {
        // Builds the text by concatenating every field, each preceded by the interned result of a
        // StringDecoder._se_v1 call; null string fields appear as "null" through string
        // concatenation.
        return "" +
                StringDecoder._se_v1("").intern() + userUid + "" +
                StringDecoder._se_v1("").intern() + userName + "" +
                StringDecoder._se_v1("").intern() + userAvatar + "" +
                StringDecoder._se_v1("").intern() + userNickname + "" +
                StringDecoder._se_v1("").intern() + nicknameInGroup + "" +
                StringDecoder._se_v1("").intern() + remarks + "" +
                StringDecoder._se_v1("").intern() + role + "" +
                StringDecoder._se_v1("").intern() + areMyFriend + "" +
                StringDecoder._se_v1("").intern() + joinTime + "" +
                StringDecoder._se_v1("").intern() + disableStatus + "" +
                StringDecoder._se_v1("").intern() + roleName + "" +
                StringDecoder._se_v1("").intern() + roleNameEn + "" +
                StringDecoder._se_v1("").intern() + headWearUrl + "" +
                StringDecoder._se_v1("").intern() + isDel + "" +
                StringDecoder._se_v1("").intern() + roleId + "" +
                StringDecoder._se_v1("").intern() + latestUpdateTime + "" +
                StringDecoder._se_v1("").intern() + activityScore + "" +
                StringDecoder._se_v1("").intern() + dailyScore + "";
    }
}
