/*
 * Reads and writes the locally stored group profile through the database manager's group table.
 * fetchGroupInfo is the one path that uses the network, running GroupGetInfoTask on the group
 * pool. Most setters call a dedicated column update. The others load the whole GroupEntity, change
 * one field through updateGroup and save it back, so they do nothing when the group is not stored
 * locally. All calls except fetchGroupInfo run on the caller's thread.
 */
package com.owen.im.internal;

import android.text.TextUtils;

import com.owen.im.callback.interfaces.GroupGetInfoListener;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.http.task.GroupGetInfoTask;
import com.owen.im.manager.ThreadManager;

public class GroupInfoManager {

    public IMCore imCore;

    public GroupInfoManager(IMCore imCore) {
        this.imCore = imCore;
    }

    public GroupEntity getGroupInfo(String groupId) {
        // May return null; updateGroup checks for this before changing anything.
        return imCore.getDbManager().getGroupSql().getGroup(groupId);
    }

    public void fetchGroupInfo(String groupId, GroupGetInfoListener listener) {
        ThreadManager.getGroupPool().execute(new GroupGetInfoTask(imCore, groupId, listener));
    }

    public void saveGroupInfo(GroupEntity group) {
         imCore.getDbManager().getGroupSql().saveGroup(group);
    }

    public void updateGroupName(String groupId, String name) {
        imCore.getDbManager().getGroupSql().updateGroupName(groupId, name);
    }

    public void updateGroupTimestamp(String groupId, long timestamp) {
        imCore.getDbManager().getGroupSql().updateGroupTimestamp(groupId, timestamp);
    }

    public void updateGroupAvatar(String groupId, String avatar) {
        imCore.getDbManager().getGroupSql().updateGroupAvatar(groupId, avatar);
    }

    public void updateGroupStatus(String groupId, int status) {
        // Goes through updateGroup rather than a column update, so it only takes effect for a
        // group already stored.
        updateGroup(groupId, group -> group.setGroupStatus(status));
    }

    public void updateGroupType(String groupId, int type) {
        imCore.getDbManager().getGroupSql().updateGroupType(groupId, type);
    }

    public void updateGroupLevel(String groupId, int level) {
        imCore.getDbManager().getGroupSql().updateGroupLevel(groupId, level);
    }

    public void setMuteNotify(String groupId, boolean mute) {
        imCore.getDbManager().getGroupSql().setMuteNotify(groupId, mute);
    }

    public void setForbidJoin(String groupId, boolean flag) {
        imCore.getDbManager().getGroupSql().setForbidJoin(groupId, flag);
    }

    public void setAllowInvite(String groupId, boolean flag) {
        imCore.getDbManager().getGroupSql().setAllowInvite(groupId, flag);
    }

    public void setAllowSearch(String groupId, boolean flag) {
        imCore.getDbManager().getGroupSql().setAllowSearch(groupId, flag);
    }

    public void setAllowAtAll(String groupId, boolean flag) {
        imCore.getDbManager().getGroupSql().setAllowAtAll(groupId, flag);
    }

    public void setShowMember(String groupId, boolean flag) {
        imCore.getDbManager().getGroupSql().setShowMember(groupId, flag);
    }

    public void setRequireVerify(String groupId, boolean flag) {
        imCore.getDbManager().getGroupSql().setRequireVerify(groupId, flag);
    }

    public void updateMyNickname(String groupId, String nickInGroup) {
        // Updates the group row, then copies the nickname into the current user's member row if
        // that row exists with a uid, saving it back through addMember. The nickname is also
        // recorded with GroupMemberNickSynchronizer, with the user id as both first and third
        // argument and 0L as the last. Without a user id, only the group row changes.
        imCore.getDbManager().getGroupSql().updateMyNickname(groupId, nickInGroup);
        String currentUid = imCore.getUserId();
        if (!TextUtils.isEmpty(currentUid)) {
            GroupMember member = imCore.getDbManager().getGroupMemberSql().queryMember(groupId, currentUid);
            if (member != null && !TextUtils.isEmpty(member.getUserUid())) {
                member.setNicknameInGroup(nickInGroup);
                imCore.getDbManager().getGroupMemberSql().addMember(groupId, member);
            }
            GroupMemberNickSynchronizer.putConfirmedNick(currentUid, groupId, currentUid, nickInGroup, 0L);
        }
    }

    public void setGroupActive(String groupId, boolean flag) {
        updateGroup(groupId, group -> group.setActiveEnabled(flag));
    }

    public void setHideQrCode(String groupId, boolean hide) {
        // The flag is inverted: hide true stores isShowQrCode false.
        updateGroup(groupId, group -> group.setIsShowQrCode(!hide));
    }

    public void setNewMemberSeeHistory(String groupId, boolean flag) {
        updateGroup(groupId, group -> group.setIsShowHistory(flag));
    }

    public void setServerMsgNotify(String groupId, boolean flag) {
        updateGroup(groupId, group -> group.setMessageInform(flag));
    }

    public void setNetCall(String groupId, boolean flag) {
        updateGroup(groupId, group -> group.setNetCall(flag));
    }

    public void setPrivateChat(String groupId, boolean flag) {
        updateGroup(groupId, group -> group.setIsPrivateChat(flag));
    }

    public void setForbidAll(String groupId, boolean flag) {
        // The forbid-all flag is stored in the estoppel column.
        imCore.getDbManager().getGroupSql().updateEstoppel(groupId, flag);
    }

    /** 改本地群资料的一项并存回 */
    private void updateGroup(String groupId, java.util.function.Consumer<GroupEntity> change) {
        GroupEntity group = getGroupInfo(groupId);
        if (group != null) {
            change.accept(group);
            saveGroupInfo(group);
        }
    }
}
