package com.owen.im.callback.interfaces;

import com.owen.im.internal.connect.db.model.GroupMember;

import java.util.List;

/**
 * 群成员搜索结果
 */
public interface SearchMemberCallback {
    void onResult(List<GroupMember> groupMembers);
}
