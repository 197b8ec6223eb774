package com.owen.im.internal.connect.db;

import android.database.Cursor;

import apkmanager.stringen.v1.StringDecoder;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.logger.SDKLogger;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SqlMessage extends DBSql {
    public final Map cache = new ConcurrentHashMap<>();

    public MsgBean queryMessage(String account, String msgId, boolean allTables, String dulicated) {
        String logPrefix = StringDecoder._se_v1("")
                .intern();
        List<MsgBean> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                cursor = query(getTableName(account), getColumns(),
                        StringDecoder._se_v1("")
                        .intern(), new String[] {msgId}, null, null, null);
            }catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            }

            // Re-query with a raw statement matching the given column
            if(allTables && dulicated != null
                    && java.util.Arrays.asList(getColumns()).contains(dulicated)) {
                String msg = StringDecoder._se_v1("")
                        .intern()
                        + getTableName(account)
                        + StringDecoder._se_v1("")
                        .intern()
                        + dulicated
                        + " = ?";
                try {
                    cursor = rawQueryWithArgs(msg, new String[] {msgId});
                } catch (Exception e) {
                    SDKLogger.e(logPrefix + e);
                    e.printStackTrace();
                }
            }

            try {
                if(cursor == null || cursor.getCount() <= 0)
                    return null;

                cursor.moveToFirst();

                do {
                    if(allTables)
                        collectMessages(result, cursor, account);
                    else
                        collectAllMessages(result, cursor, account);
                }while (cursor.moveToNext());

                return result.get(0);
            }catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            }finally {
                closeCursor(cursor);
            }
        }catch (Exception e) {
            SDKLogger.e(logPrefix + e);
            e.printStackTrace();
        }

        return null;
    }

    public MsgBean findMessage(String account, String dulicated) {
        String logPrefix = StringDecoder._se_v1("")
                .intern();
        List<MsgBean> messages = new ArrayList<>();
        Cursor cursor = null;

        try {
            try {
                cursor = query(getTableName(account), getColumns(),
                        StringDecoder._se_v1("")
                        .intern(), new String[]{dulicated}, null, null, null);
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            }

            try {
                if (cursor == null || cursor.getCount() <= 0) {
                    return null;
                }

                cursor.moveToFirst();

                do {
                    collectAllMessages(messages, cursor, account);
                } while(cursor.moveToNext());

                MsgBean message = messages.get(0);
                return message;
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
                return null;
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(logPrefix + e);
            e.printStackTrace();
        }

        return null;
    }
}
