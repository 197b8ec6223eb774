package com.owen.im.internal.connect.db;

import android.database.Cursor;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.logger.SDKLogger;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SqlMessage extends DBSql {
    public final Map cache = new ConcurrentHashMap<>();

    public final String getTableName(String receiver) {
        return StringDecoder._se_v1("").intern() + receiver;
    }

    public MsgBean queryMessage2(String receiver, String uniqueId, boolean useExtraIndex, String extraColumn) {
        String logPrefix = StringDecoder._se_v1("").intern();
        Cursor cursor = null;
        List<MsgBean> list = new ArrayList<>();
        try {
            try {
                cursor = query(
                        getTableName(receiver)
                        , getColumns(),
                        StringDecoder._se_v1("").intern()
                        , new String[]{uniqueId}
                        , null,
                        null
                        , null);
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            }
            if (useExtraIndex) {

                String sSql = String.format(
                        StringDecoder._se_v1("").intern()
                        , getTableName(receiver), extraColumn, uniqueId);
                try {
                    cursor = rawQueryWithArgs(sSql, null);
                } catch (Exception e) {
                    SDKLogger.e(logPrefix + e);
                    e.printStackTrace();
                }
            }

            try {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst(); //移到数据首位
                        do {
                            if (useExtraIndex) {
                                collectMessages(list, cursor, receiver);
                            } else {
                                // 读取 msg row
                                collectAllMessages(list, cursor, receiver);
                            }
                            // 移到下一条记录
                        } while (cursor.moveToNext());
                        return list.get(0);
                    }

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

        return null;
    }

    public final String[] getColumns() {
        return new String[]{
                StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
        };
    }

    public List<MsgBean> queryMessages(String receiver, int limit) {
        String logPrefix = StringDecoder._se_v1("").intern();
        List<MsgBean> list = new ArrayList<>();
        try {
            Cursor cursor = null;
            checkTable(receiver);
            try {
                cursor = query(
                        getTableName(receiver)
                        , getColumns(),
                        StringDecoder._se_v1("").intern()
                        , new String[]{9999999999999L + ""},
                        null, null
                        , StringDecoder._se_v1("").intern() + limit);
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            }
            try {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        //倒序读取
                        cursor.moveToLast();
                        do {
                            // 读取 msg row
                            collectAllMessages(list, cursor, receiver);
                            // 移到上一条记录
                        } while (cursor.moveToPrevious());
                    }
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
        return list;
    }

    public final String firstNonEmpty(String fallback, String other, String preferred) {
        return TextUtils.isEmpty(preferred) ? fallback : preferred;
    }

}
