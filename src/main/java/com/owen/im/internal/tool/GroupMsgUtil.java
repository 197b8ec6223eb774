/*
 * Static group helpers that take the core and user id as arguments, mirroring
 * BaseSystemMessageHandler's helpers for callers without a stored core. isAdminMember checks for
 * role 2, isAllowedFor checks a scope rule against a given uid, and fillMemberInfo copies a
 * member's cached profile fields onto a message.
 */
package com.owen.im.internal.tool;

import android.text.TextUtils;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.db.model.MsgBean;

import java.util.List;

public class GroupMsgUtil {


    /**
     * Uses the member row for userId, falling back to the group's stored user role when userId is
     * null or no row exists. Role 2 counts as admin, and any exception returns false.
     */
    public static boolean isAdminMember(IMCore core, String groupId, String userId) {
        try {
            GroupMember groupMember = null;
            if (userId != null) {
                groupMember = core.getDbManager().getGroupMemberSql().queryMember(groupId, userId);
            }
            int role = 0;
            if (groupMember != null) {
                role = groupMember.getRole();
            } else {
                role = core.getDbManager().getGroupSql().getGroup(groupId).getUserGroupRole();
            }
            if (role == 2) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Type 0 or an empty list allows everyone; otherwise uid must be in the list. A null list
     * throws and is treated as not allowed.
     */
    public static boolean isAllowedFor(int type, List data, String uid) {
        if (type == 0) {//0=全员
            return true;
        }
        try {
            if (data != null && data.isEmpty()) {
                return true;
            }
            return data.contains(uid);
        } catch (Exception e) {
            return false;
        }
    }



    /**
     * Each text field is copied only when non-empty, so existing values on the message are kept.
     * With no member row nothing changes.
     */
    public static void fillMemberInfo(IMCore core, MsgBean msgBean, String groupId, String userId) {
        GroupMember groupMember = core.getDbManager().getGroupMemberSql().queryMember(groupId, userId);
        if (groupMember != null && !TextUtils.isEmpty(groupMember.getRealShowName())) {
            msgBean.setFromNickName( groupMember.getRealShowName());
        }
        if (groupMember != null && !TextUtils.isEmpty(groupMember.getUserAvatar())) {
            msgBean.setFromAvatar(groupMember.getUserAvatar());
        }
        if (groupMember != null && groupMember.getRole() >= 0) {
            msgBean.setGroupMemberRole(groupMember.getRole());
        }
        if (groupMember != null && !TextUtils.isEmpty(groupMember.getRoleName())) {
            msgBean.setRoleName(groupMember.getRoleName());
        }
        if (groupMember != null && !TextUtils.isEmpty(groupMember.getRoleNameEn())) {
            msgBean.setRoleNameEn(groupMember.getRoleNameEn());
        }
        if (groupMember != null && !TextUtils.isEmpty(groupMember.getHeadWearUrl())) {
            msgBean.setHeadWearUrl( groupMember.getHeadWearUrl());
        }
        // Scores and role are copied unconditionally once a member exists, so a negative role
        // skipped above is still written here.
        if (groupMember != null ) {
            msgBean.setActivityScore(groupMember.getActivityScore());
            msgBean.setDailyScore(groupMember.getDailyScore());
            msgBean.setGroupMemberRole(groupMember.getRole());
        }
    }

}
