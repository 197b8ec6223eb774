/*
 * Runs a caller-supplied ITransactionOperation inside one SQLite transaction on the given
 * database, committing only when the operation finishes without throwing and rolling back
 * otherwise. executeInTransaction hands back the operation's result, while executeTransaction
 * reports only success as a boolean. Both reject a null database or operation before starting, and
 * both end the transaction in a finally block on success and failure paths alike.
 */
package com.owen.im.internal.connect.db.transaction;

import android.database.sqlite.SQLiteDatabase;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.logger.SDKLogger;

/**
 * Desc   用事务去操作数据库
 */
public class DBTransaction {
    /**
     * description：在事务中执行一组SQL操作
     *
     * @param db        数据库;
     * @param operation 事务操作的回调；
     * @return 事务结果；
     */
    public Object executeInTransaction(SQLiteDatabase db, ITransactionOperation operation) {
        String tag = StringDecoder._se_v1("").intern();
        Object result = null;
        // A null return can mean a missing argument, a caught exception or an operation that
        // itself returned null; callers cannot tell these apart from the value alone.
        if (null == db) {
            SDKLogger.e(StringDecoder._se_v1("").intern());
            return null;
        }
        if (null == operation) {
            SDKLogger.e(StringDecoder._se_v1("").intern());
            return null;
        }

        try {
            db.beginTransaction();
            result = operation.execute();
            // Marking success after execute returns is what makes endTransaction commit; if
            // execute throws, this line is skipped and endTransaction rolls the changes back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e.getMessage());
        } finally {
            try {
                // The inTransaction check avoids calling endTransaction when no transaction is
                // open, for example when beginTransaction itself threw.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                SDKLogger.e(tag + e.getMessage());
            }
        }

        return result;
    }

    /**
     * description：在事务中执行一组SQL操作
     *
     * @param db        数据库;
     * @param operation 事务操作的回调；
     * @return 事务结果；
     */
    public boolean executeTransaction(SQLiteDatabase db, ITransactionOperation operation) {
        // Unlike executeInTransaction, null arguments return false without logging anything, and
        // the operation's return value is discarded.
        boolean result = false;
        if (null == db) {
            return result;
        }

        if (null == operation) {
            return result;
        }

        try {
            db.beginTransaction();
            operation.execute();
            db.setTransactionSuccessful();
            // Becomes true only after both execute and setTransactionSuccessful complete without
            // throwing.
            result = true;
        } catch (Exception e) {
            // Concatenating the exception itself logs its toString, the class name plus message,
            // rather than the message alone.
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
        } finally {
            try {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                // failure to end the transaction is ignored
            }
        }
        return result;
    }
}
