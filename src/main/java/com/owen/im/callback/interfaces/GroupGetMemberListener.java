package com.owen.im.callback.interfaces;

import com.owen.im.internal.connect.db.model.GroupMember;

import java.util.List;

/**
 * 群成员列表获取结果
 */
public interface GroupGetMemberListener {
    void onSuccess(List<GroupMember> groupMembers);

    void onFail(int code, String msg);
}
