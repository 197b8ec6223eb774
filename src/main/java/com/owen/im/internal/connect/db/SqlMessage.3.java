package com.owen.im.internal.connect.db;
import android.database.Cursor;

import apkmanager.stringen.v1.StringDecoder;
import com.owen.im.logger.SDKLogger;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SqlMessage extends DBSql {
    public final Map cache = new ConcurrentHashMap();
    // ========== 消息查询（读路径） ==========

    public List queryMessages(long startId, String sessionId, String pageSize) {
        String TAG = StringDecoder._se_v1("")
                .intern();
        List messages = new ArrayList();
        try {
            this.ensureTable(sessionId);
            String tableName = this.getTableName(sessionId);
            String limit = String.valueOf(Long.parseLong(String.valueOf(pageSize).trim()));
            String sql = String.format(StringDecoder._se_v1("")
                    .intern(), new Object[]{tableName, limit, startId});
            Cursor cursor = null;
            try {
                cursor = this.rawQueryWithArgs(sql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    do {
                        this.readMessagesFromCursor(messages, cursor, sessionId, false);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception e) {
                SDKLogger.e(TAG + e);
                e.printStackTrace();
            } finally {
                this.closeCursor(cursor);
            }

        } catch (Exception e) {
            SDKLogger.e(TAG + e);
            e.printStackTrace();
        }
        return messages;
    }
}
