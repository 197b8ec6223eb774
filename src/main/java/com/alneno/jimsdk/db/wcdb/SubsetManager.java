package com.alneno.jimsdk.db.wcdb;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.wcdb.core.Database;
import com.tencent.wcdb.core.Table;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.ContactEntity;
import com.alneno.jimsdk.db.entity.DBSubsetEntity;
import com.alneno.jimsdk.db.entity.SubsetEntity;
import com.alneno.jimsdk.db.interfaces.ISubsetManager;

import java.util.ArrayList;
import java.util.List;

public class SubsetManager implements ISubsetManager {
    public final Table<SubsetEntity> table;

    public SubsetManager(Database database) {
        table = database.J(StringDecoder._se_v1("").intern(), DBSubsetEntity.INSTANCE);
    }

    @Override
    public SubsetEntity getSubset(String ugUuid) {
        try {
            return table.m(DBSubsetEntity.ugUuid.L(ugUuid));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean exists(String ugUuid) {
        return getSubset(ugUuid) != null;
    }

    @Override
    public boolean isEmpty(String ugUuid) {
        return DbManager.getInstance().getContactManager().getContactsByUgUuid(ugUuid, false).isEmpty();
    }

    @Override
    public void saveSubset(SubsetEntity subset) {
        if (subset == null) return;
        try {
            table.n(subset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveSubsets(List<SubsetEntity> subsets) {
        if (subsets == null || subsets.isEmpty()) return;
        try {
            table.o(subsets);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteSubset(String ugUuid) {
        try {
            table.i(DBSubsetEntity.ugUuid.L(ugUuid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearSubsets() {
        try {
            table.i(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<SubsetEntity> queryAll() {
        try {
            List<SubsetEntity> subsets = table.k(null);
            subsets.sort((a, b) -> Long.compare(a.ugOrder, b.ugOrder));
            return subsets;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public SubsetEntity getFriendSubset(String friendUserUID) {
        ContactEntity contact = DbManager.getInstance().getContactManager().getContact(friendUserUID);
        SubsetEntity subset = contact == null || contact.getUgUuid() == null ? null : getSubset(contact.getUgUuid());
        if (subset != null) return subset;
        for (SubsetEntity each : queryAll()) {
            if (each.isDefaultSubset()) return each;
        }
        return null;
    }
}
