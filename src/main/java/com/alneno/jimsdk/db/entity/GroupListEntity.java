package com.alneno.jimsdk.db.entity;

import android.text.TextUtils;

import com.alneno.jimsdk.utils.PinYinStringHelper;

import java.util.Objects;

public class GroupListEntity {
    public String groupId;
    public String groupName;
    public String groupAvatar;
    public String pinyin;
    public String jianpin;
    public String word;
    public int groupStatus;
    public int msgTop;
    public int msgNoPromt;
    public int leaveGroupStatus;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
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

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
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

    public int getLeaveGroupStatus() {
        return leaveGroupStatus;
    }

    /** 群名的拼音、简拼和索引字母。 */
    public void generatePy() {
        if (!TextUtils.isEmpty(groupName)) {
            pinyin = PinYinStringHelper.getPinyin(groupName);
            jianpin = PinYinStringHelper.getInitials(groupName);
            word = PinYinStringHelper.getFirstLetter(groupName);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GroupListEntity && Objects.equals(groupId, ((GroupListEntity) o).groupId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(groupId);
    }
}
