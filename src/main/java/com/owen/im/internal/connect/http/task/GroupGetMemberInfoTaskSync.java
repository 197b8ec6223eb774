package com.owen.im.internal.connect.http.task;

import com.google.gson.reflect.TypeToken;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.http.api.GroupGetMemberInfoApi;
import com.owen.im.internal.connect.http.request.HttpClient;

import java.util.concurrent.Callable;

/**
 * 向服务端取一个群成员的资料并存本地，返回该成员（失败为 null）
 */
public class GroupGetMemberInfoTaskSync implements Callable<GroupMember> {

    public IMCore imCore;
    public String groupId;
    public String userId;

    public GroupGetMemberInfoTaskSync(IMCore imCore, String groupId, String userId) {
        this.imCore = imCore;
        this.groupId = groupId;
        this.userId = userId;
    }

    @Override
    public GroupMember call() {
        try {
            GroupMember member = HttpClient.post2(new GroupGetMemberInfoApi().setGroupId(groupId).setUserUid(userId),
                    new TypeToken<GroupMember>() {
                    });
            if (member != null) {
                imCore.getDbManager().getGroupMemberSql().addMember(groupId, member);
            }
            return member;
        } catch (Exception e) {
            return null;
        }
    }
}
