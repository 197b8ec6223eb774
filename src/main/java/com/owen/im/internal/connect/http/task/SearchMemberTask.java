package com.owen.im.internal.connect.http.task;

import android.text.TextUtils;

import com.owen.im.callback.interfaces.SearchMemberCallback;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 在本地群成员中按 uid、昵称、群昵称/备注搜索
 */
public class SearchMemberTask implements Runnable {

    public IMCore imCore;
    public String groupId;
    public String keyword;
    public boolean searchUid;
    public boolean searchNick;
    public boolean searchValue;
    public SearchMemberCallback callback;

    public SearchMemberTask(IMCore imCore, String groupId, String keyword, boolean searchUid, boolean searchNick, boolean searchValue, SearchMemberCallback callback) {
        this.imCore = imCore;
        this.groupId = groupId;
        this.keyword = keyword;
        this.searchUid = searchUid;
        this.searchNick = searchNick;
        this.searchValue = searchValue;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<GroupMember> result = new ArrayList<>();
        List<GroupMember> members = imCore.getDbManager().getGroupMemberSql().queryAllMembers(groupId);
        for (GroupMember member : members) {
            if (TextUtils.isEmpty(keyword)
                    || (searchUid && contains(member.getUserUid()))
                    || (searchNick && contains(member.getUserNickname()))
                    || (searchValue && (contains(member.getNicknameInGroup()) || contains(member.getRemarks())))) {
                result.add(member);
            }
        }
        if (callback != null) {
            imCore.getMainHandler().post(() -> callback.onResult(result));
        }
    }

    private boolean contains(String value) {
        return value != null && value.toLowerCase().contains(keyword.toLowerCase());
    }
}
