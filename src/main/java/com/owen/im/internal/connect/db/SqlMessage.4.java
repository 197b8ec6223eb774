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


    public List queryMessages(boolean haveOtherMsg, long timestamp, String to, String loginUserId) {
        String logPrefix = StringDecoder._se_v1("").intern();
        ArrayList messageArrayList = new ArrayList<>();
        try {
            if (haveOtherMsg) {
                timestamp = 9999999999999L;
            }
            ensureTable(to);

            final int default_query_number = haveOtherMsg ? 16 : 48;

            String sql = String.format(StringDecoder._se_v1("").intern(),
                    getTableName(to), loginUserId, timestamp, default_query_number);

            Cursor cursor = null;
            try {
                cursor = rawQueryWithArgs(sql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // 从最后一行向前遍历游标
                    cursor.moveToLast();
                    do {
                        readMessagesFromCursor(messageArrayList, cursor, to, false);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(logPrefix + e);
            e.printStackTrace();
        }
        return messageArrayList;
    }

}
