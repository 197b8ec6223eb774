package com.alneno.jimsdk.db.wcdb;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.wcdb.core.Database;
import com.tencent.wcdb.core.Table;
import com.alneno.jimsdk.db.entity.DBFriendApplyEntity;
import com.alneno.jimsdk.db.entity.FriendApplyEntity;
import com.alneno.jimsdk.db.interfaces.IFriendApplyManager;

import java.util.ArrayList;
import java.util.List;

public class FriendApplyManager implements IFriendApplyManager {
    public final Table<FriendApplyEntity> table;

    public FriendApplyManager(Database database) {
        table = database.J(StringDecoder._se_v1("").intern(), DBFriendApplyEntity.INSTANCE);
    }

    @Override
    public void insert(FriendApplyEntity entity) {
        if (entity == null) return;
        try {
            table.n(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insertAll(List<FriendApplyEntity> entities) {
        if (entities == null || entities.isEmpty()) return;
        try {
            table.o(entities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int count() {
        try {
            return table.k(DBFriendApplyEntity.isRead.K(0)).size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public List<FriendApplyEntity> queryAll() {
        try {
            return table.k(null);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
