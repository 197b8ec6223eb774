package com.alneno.jimsdk.db.interfaces;

import com.alneno.jimsdk.db.entity.GroupListEntity;

import java.util.List;

public interface IGroupListManager {
    GroupListEntity getGroup(String groupId);

    List<GroupListEntity> queryAll();

    void updateGroup(GroupListEntity group);

    void saveGroups(List<GroupListEntity> groups);

    void deleteGroup(String groupId);

    void deleteGroups(List<GroupListEntity> groups);
}
