package com.alneno.jimsdk.db.wcdb;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.wcdb.core.Database;
import com.tencent.wcdb.core.Table;
import com.alneno.jimsdk.db.entity.DBMessageTempEntity;
import com.alneno.jimsdk.db.entity.MessageTempEntity;
import com.alneno.jimsdk.db.interfaces.IMessageTempManager;

import java.util.ArrayList;
import java.util.List;

public class MessageTempManager implements IMessageTempManager {
    public final Table<MessageTempEntity> table;

    public MessageTempManager(Database database) {
        table = database.J(StringDecoder._se_v1("").intern(), DBMessageTempEntity.INSTANCE);
    }

    @Override
    public void insert(MessageTempEntity entity) {
        if (entity == null) return;
        try {
            table.n(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(MessageTempEntity entity) {
        if (entity == null) return;
        try {
            table.i(DBMessageTempEntity.fp.L(entity.fp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<MessageTempEntity> getAll() {
        try {
            return table.k(null);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public void deleteAll() {
        try {
            table.i(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
