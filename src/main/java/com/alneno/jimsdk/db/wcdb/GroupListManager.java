package com.alneno.jimsdk.db.wcdb;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.wcdb.core.Database;
import com.tencent.wcdb.core.Table;
import com.alneno.jimsdk.db.entity.DBGroupListEntity;
import com.alneno.jimsdk.db.entity.GroupListEntity;
import com.alneno.jimsdk.db.interfaces.IGroupListManager;
import com.alneno.jimsdk.utils.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupListManager implements IGroupListManager {
    public final Table<GroupListEntity> table;

    public GroupListManager(Database database) {
        table = database.J(StringDecoder._se_v1("").intern(), DBGroupListEntity.INSTANCE);
    }

    @Override
    public GroupListEntity getGroup(String groupId) {
        try {
            return table.m(DBGroupListEntity.groupId.L(groupId));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<GroupListEntity> queryAll() {
        try {
            List<GroupListEntity> groups = table.k(null);
            Collections.sort(groups, new SortComparator());
            return groups;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public void updateGroup(GroupListEntity group) {
        if (group == null) return;
        try {
            table.n(group);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveGroups(List<GroupListEntity> groups) {
        if (groups == null || groups.isEmpty()) return;
        try {
            table.o(groups);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteGroup(String groupId) {
        try {
            table.i(DBGroupListEntity.groupId.L(groupId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteGroups(List<GroupListEntity> groups) {
        if (groups == null || groups.isEmpty()) return;
        List<String> groupIds = new ArrayList<>();
        for (GroupListEntity group : groups) {
            groupIds.add(group.getGroupId());
        }
        try {
            table.i(DBGroupListEntity.groupId.N(groupIds));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
