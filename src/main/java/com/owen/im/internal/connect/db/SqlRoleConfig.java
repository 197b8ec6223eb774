/*
 * Stores role configuration rows in SQLite and keeps up to 100 of them in memory, keyed by role
 * id. findById checks the cache before querying and caches what it finds. queryAll reads every row
 * straight from the database and leaves the cache alone. saveAll clears the cache, runs a
 * statement, caches the new entities and then inserts them in one transaction through
 * insertEntities and bindArgs. readEntity and readAll turn cursor rows into entities, and every
 * cache access here holds the shared lock.
 */
package com.owen.im.internal.connect.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.LruCache;

import apkmanager.stringen.v1.H9036c7ab;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.RoleConfigEntity;
import com.owen.im.logger.SDKLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SqlRoleConfig extends DBSql {

    /**
     * Capacity counts entries, so after saving 150 roles only the 100 put last stay cached.
     */
    public final LruCache<Integer, RoleConfigEntity> cache = new LruCache<>(100);
    public final Lock lock = new ReentrantLock();

    public SqlRoleConfig(SQLiteDatabase database, IMCore core) {
        super(database, core);
    }


    /**
     * Values are ordered enName, roleId, roleName, showRoleName, and that order has to match the
     * placeholders of the insert statement.
     */
    public final Object[] bindArgs(RoleConfigEntity data) {
        return new Object[]{
                data.getEnName(),
                data.getRoleId(),
                data.getRoleName(),
                data.getShowRoleName(),
        };
    }

    public void clearCache() {
        lock.lock();
        try {
            cache.evictAll();
        } finally {
            lock.unlock();
        }
    }


    public List<RoleConfigEntity> queryAll() {
        String sql = H9036c7ab._se_v1("").intern();
        List<RoleConfigEntity> result = new ArrayList<>();
        // Try-with-resources closes the cursor, and result is replaced only after readAll returns,
        // so a null cursor or any exception gives an empty list.
        try (Cursor cursor = rawQueryWithArgs(sql, null)) {
            if (cursor == null) {
                return result;
            }
            result = readAll(cursor);
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
        }
        return result;
    }

    public final RoleConfigEntity getFromCache(Integer key) {
        if (key == null) {
            return null;
        }
        lock.lock();
        try {
            return cache.get(key);
        } finally {
            lock.unlock();
        }
    }

    public RoleConfigEntity findById(int roleId) {
        RoleConfigEntity cacheData = getFromCache(roleId);
        if (cacheData != null) {
            return cacheData;
        }
        String sql = H9036c7ab._se_v1("").intern();
        String[] args = {String.valueOf(roleId)};
        RoleConfigEntity result = null;
        Cursor cursor = null;
        try {
            // Only the first row is used. When nothing matches, result stays null and putToCache
            // skips it, so a missing id queries the database again on each call.
            cursor = queryOrdered(H9036c7ab._se_v1("").intern(), sql, args, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                result = readEntity(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        putToCache(roleId, result);
        return result;
    }

    /**
     * 批量保存实体
     *
     * @param datas 实体列表
     */
    public void saveAll(List<RoleConfigEntity> datas) {
        if (database == null) {
            return;
        }
        clearCache();
        database.execSQL(H9036c7ab._se_v1("").intern());
        for (RoleConfigEntity data : datas) {
            // Entities are cached before the transaction runs, so the cache holds them even if an
            // insert fails, and a repeated roleId keeps the later entity.
            putToCache(data.getRoleId(), data);
        }
        executeTransaction(database, () -> insertEntities(datas));
    }

    /**
     * Returns a Void null so it can serve as the transaction callback in saveAll.
     */
    public final Void insertEntities(List<RoleConfigEntity> datas) {
        for (RoleConfigEntity data : datas) {
            execSqlWithArgs(H9036c7ab._se_v1("").intern(), bindArgs(data));
        }
        return null;
    }

    public final RoleConfigEntity readEntity(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        RoleConfigEntity data = new RoleConfigEntity();
        data.setEnName(DBCursor.getString(cursor, H9036c7ab._se_v1("").intern()));
        data.setRoleId(DBCursor.getInt(cursor, H9036c7ab._se_v1("").intern()));
        data.setRoleName(DBCursor.getString(cursor, H9036c7ab._se_v1("").intern()));
        // The flag is true only when the column holds 1, so 0 or 2 both read as false.
        data.setShowRoleName(DBCursor.getInt(cursor, H9036c7ab._se_v1("").intern()) == 1);
        return data;
    }

    public final List<RoleConfigEntity> readAll(Cursor cursor) {
        List<RoleConfigEntity> result = new ArrayList<>();
        if (cursor == null) {
            return result;
        }
        // On an empty cursor moveToFirst leaves it after the last row, so the loop never runs and
        // the list stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(readEntity(cursor));
            cursor.moveToNext();
        }
        return result;
    }

    public final void putToCache(Integer key, RoleConfigEntity value) {
        if (key == null || value == null) {
            return;
        }
        lock.lock();
        try {
            cache.put(key, value);
        } finally {
            lock.unlock();
        }
    }
}
