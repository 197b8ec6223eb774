/*
 * Base of thin wrappers over one SQLiteDatabase, each returning a fixed value without touching
 * SQLite when the reference is null. In that case the write methods return -1 (insert, delete,
 * insertOrReplace, update) or 0 (the exec methods), and the query methods return a null Cursor.
 * Callers must therefore check cursors for null and close the ones they get, for which closeCursor
 * is provided. Only update, the two exec methods and queryOrdered catch and log exceptions; the
 * other wrappers let SQLite exceptions reach the caller.
 */
package com.owen.im.internal.connect.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.transaction.DBTransaction;
import com.owen.im.logger.SDKLogger;

class DBSql extends DBTransaction {

    /**
     * When null, every method below returns its fallback value without touching SQLite.
     */
    public SQLiteDatabase database;
    public IMCore imCore;

    public DBSql(SQLiteDatabase database, IMCore imCore) {
        this.database = database;
        this.imCore = imCore;
    }

    /**
     * Passes an empty string as the null-column hack. insertWithOnConflict returns the new row id,
     * or -1 when the insert fails, so -1 here can mean either a missing database or a failed
     * insert.
     */
    public long insert(String table, ContentValues values) {
        if (database == null) {
            return -1;
        }
        return database.insertWithOnConflict(table, "", values, SQLiteDatabase.CONFLICT_NONE);
    }


    /**
     * Returns the number of rows deleted; matching no rows gives 0, and -1 comes only from a
     * missing database.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        if (database == null) {
            return -1;
        }
        return database.delete(table, whereClause, whereArgs);
    }

    public long insertOrReplace(String table, ContentValues values) {
        if (database == null) {
            return -1;
        }
        // 5 is the value of CONFLICT_REPLACE, so an existing row that clashes on a unique key is
        // removed and this one is inserted.
        return database.insertWithOnConflict(table, null,
                values, 5 /* SQLiteDatabase.CONFLICT_REPLACE*/);
    }


    public int update(String table, ContentValues values, String whereClause,
                      String[] whereArgs) {
        // -1 covers both a missing database and any exception during the update, which is logged;
        // matching no rows gives 0.
        if (database == null) {
            return -1;
        }

        try {
            return database.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            return -1;
        }
    }

    public Cursor query(String table, String[] columns,
                        String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        // Can return null; the caller owns any non-null cursor and must close it.
        if (database == null) {
            return cursor;
        }
        cursor = database.query(table, columns, selection,
                selectionArgs, groupBy, having, orderBy);
        return cursor;
    }

    public Cursor queryWithLimit(String table, String[] columns,
                                 String selection, String[] selectionArgs,
                                 String groupBy, String having, String orderBy, String limit) {
        Cursor cursor = null;
        if (database == null) {
            return cursor;
        }
        cursor = database.query(table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
        return cursor;
    }

    /**
     * Returns 1 on success and 0 both when there is no database and when execSQL throws, so
     * callers cannot tell those two cases apart.
     */
    public int execSql(String sql) {
        if (database == null) {
            return 0;
        }
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            return 0;
        }
        return 1;
    }

    /**
     * Same return contract as execSql; params are bound to the ? placeholders in order.
     */
    public int execSqlWithArgs(String sql, Object[] params) {
        if (database == null) {
            return 0;
        }
        try {
            database.execSQL(sql, params);
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            return 0;
        }
        return 1;
    }

    /**
     * No arguments are bound, so sql must be complete as given; rawQueryWithArgs binds values
     * instead.
     */
    public Cursor rawQuery(String sql) {
        Cursor cursor = null;
        if (database == null) {
            return cursor;
        }
        cursor = database.rawQuery(sql, null);
        return cursor;
    }

    public Cursor rawQueryWithArgs(String sql, String[] params) {
        Cursor cursor = null;
        if (database == null) {
            return cursor;
        }
        cursor = database.rawQuery(sql, params);
        return cursor;
    }

    /**
     * Passes a null column list, which selects every column; unlike query, an exception is logged
     * here and gives a null cursor.
     */
    public Cursor queryOrdered(String table,
                               String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor = null;
        if (database == null) {
            return cursor;
        }
        try {
            cursor = database.query(table, null, selection,
                    selectionArgs, null, null, orderBy);
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
        }
        return cursor;
    }

    /**
     * Closes a cursor if it is non-null and ignores any exception thrown by close.
     */
    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ex) {

            }
        }
    }
}
