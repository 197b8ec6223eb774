package com.owen.im.internal.connect.db;

import android.database.Cursor;

import apkmanager.stringen.v1.StringDecoder;
import com.owen.im.logger.SDKLogger;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SqlMessage extends DBSql {
    public final Map cache = new ConcurrentHashMap<>();

    // Returns the messages between minTime and maxTime, read from the last row back to the first.
    public List queryMessages(long minTime, long maxTime, String tableKey, String condition, int limit) {
        String logPrefix = StringDecoder._se_v1("").intern();
        ArrayList messages = new ArrayList<>();
        try {
            // No upper bound given: use a far-future timestamp
            long realLastTs = maxTime > 0L ? maxTime : 9999999999999L;
            ensureTable(tableKey);
            String tableName = getTableName(tableKey);
            String sql = limit > 0
                    ? String.format(StringDecoder._se_v1("").intern(), tableName, condition, minTime, realLastTs, limit)
                    : String.format(StringDecoder._se_v1("").intern(), tableName, condition, minTime, realLastTs);
            Cursor cursor = null;
            try {
                cursor = rawQueryWithArgs(sql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    do {
                        readMessagesFromCursor(messages, cursor, tableKey, false);
                    } while (cursor.moveToPrevious());

                }

            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }

            List listFromString = messages;
            return listFromString;

        } catch (Exception e) {
            SDKLogger.e(logPrefix + e);
            e.printStackTrace();
            return messages;
        }
    }
}
