/*
 * Provides a thin layer over the group member table and the group thread pool. Lookups, deletes
 * and upserts go straight to the database on the caller's thread. Fetch and search requests become
 * tasks on ThreadManager's group pool that report to the given listener or callback. syncNickname
 * hands off to GroupMemberNickSynchronizer with this manager's IMCore.
 */
package com.owen.im.internal;

import com.owen.im.callback.interfaces.GroupGetMemberInfoListener;
import com.owen.im.callback.interfaces.GroupGetMemberListener;
import com.owen.im.callback.interfaces.SearchMemberCallback;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.http.task.GroupGetMemberInfoTask;
import com.owen.im.internal.connect.http.task.GroupGetMemberListTask;
import com.owen.im.internal.connect.http.task.SearchMemberTask;
import com.owen.im.manager.ThreadManager;

public class GroupMemberManager {

    public IMCore imCore;

    public GroupMemberManager(IMCore imCore) {
        this.imCore = imCore;
    }

    public GroupMember getMember(String groupId, String uid) {
        return imCore.getDbManager().getGroupMemberSql().queryMember(groupId, uid);
    }

    public void removeMember(String groupId, String uid) {
        imCore.getDbManager().getGroupMemberSql().deleteMember(groupId, uid);
    }

    public void fetchMemberInfo(String groupId, String uid, GroupGetMemberInfoListener listener) {
        ThreadManager.getGroupPool().execute(new GroupGetMemberInfoTask(imCore, groupId, uid, listener));
    }

    public void fetchMemberList(String groupId, GroupGetMemberListener listener) {
        // fetchMemberList and fetchAllMembers differ only in the boolean passed to the task: false
        // here, true below.
        ThreadManager.getGroupPool().execute(new GroupGetMemberListTask(imCore, groupId, false, listener));
    }

    public void fetchAllMembers(String groupId, GroupGetMemberListener listener) {
        ThreadManager.getGroupPool().execute(new GroupGetMemberListTask(imCore, groupId, true, listener));
    }

    public void saveMember(String groupId, GroupMember member) {
        // Uses insertOrUpdateMember with true. updateMember below uses addOrUpdateMember with true
        // and false, and updateMemberWithFlag lets the caller choose the last value.
        imCore.getDbManager().getGroupMemberSql().insertOrUpdateMember(groupId, member, true);
    }

    public void updateMember(String groupId, GroupMember member) {
        imCore.getDbManager().getGroupMemberSql().addOrUpdateMember(groupId, member, true, false);
    }

    public void updateMemberWithFlag(String groupId, GroupMember member, boolean flag) {
        imCore.getDbManager().getGroupMemberSql().addOrUpdateMember(groupId, member, true, flag);
    }

    public void searchMember(String groupId, String keyword, SearchMemberCallback callback) {
        // All three match options, uid, nickname and value, are enabled.
        searchMemberWithOptions(groupId, keyword, true, true, true, callback);
    }

    public void searchMemberWithOptions(String groupId, String keyword, boolean searchUid, boolean searchNick, boolean searchValue, SearchMemberCallback callback) {
        ThreadManager.getGroupPool().execute(new SearchMemberTask(imCore, groupId, keyword, searchUid, searchNick, searchValue, callback));
    }

    public void updateFriendStatus(String uid, boolean areMyFriend) {
        // Keyed by uid alone, so the change applies to every stored row the member table matches
        // for that uid, across groups.
        imCore.getDbManager().getGroupMemberSql().updateFriendStatus(uid, areMyFriend);
    }

    public void syncNickname(String groupId, String uid) {
        GroupMemberNickSynchronizer.refreshGroupMemberNick(imCore, groupId, uid);
    }

    public interface SyncMemberListener {
    }
}
