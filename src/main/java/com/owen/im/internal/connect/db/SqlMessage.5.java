package com.owen.im.internal.connect.db;
import android.database.Cursor;

import apkmanager.stringen.v1.StringDecoder;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.logger.SDKLogger;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked"})
public class SqlMessage extends DBSql {

    public final Map cache = new ConcurrentHashMap();

    /**
     * 查询消息表中的一条消息
     *
     * @param key       包含数据表名信息的关键字
     * @param isPrivate 为 true 时按 msgId 查询
     * @param msgId     消息id
     */
    public MsgBean findMessage(String key, boolean isPrivate, String msgId) {

        String _tag_ = StringDecoder._se_v1("").intern();
        List result = new ArrayList();
        checkKey(key);
        Cursor cursor = null;
        try {

            String sql = StringDecoder._se_v1("").intern()
                    + getTableName(key)
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern();
            String sql2 = isPrivate
                    ? String.format(StringDecoder._se_v1("").intern()
                    , getTableName(key), msgId, 1) : sql;
            try {
                cursor = rawQueryWithArgs(sql2, null);
            } catch (Exception e) {
                SDKLogger.e(_tag_ + e);
                e.printStackTrace();
                cursor = null;
            }

            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    do {
                        if (isPrivate) {
                            collectMessages(result, cursor, key);
                        } else {
                            collectAllMessages(result, cursor, key);
                        }
                    } while (cursor.moveToPrevious());

                    if (result.size() > 0) {
                        return (MsgBean) result.get(0);
                    }
                }
            } catch (Exception e) {
                SDKLogger.e(_tag_ + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(_tag_ + e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过消息id获取消息
     *
     * @param key   包含数据表名信息的关键字
     * @param msgId 消息id
     */
    public MsgBean findMessageById(String key, String msgId) {

        String _tag_ = StringDecoder._se_v1("").intern();
        List result = new ArrayList();
        Cursor cursor = null;
        try {
            try {
                cursor = query(getTableName(key),
                        getColumns(),
                        StringDecoder._se_v1("").intern()
                        , new String[]{msgId},
                        null, null, null);
            } catch (Exception e) {
                SDKLogger.e(_tag_ + e);
                e.printStackTrace();
                cursor = null;
            }
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    do {
                        collectAllMessages(result, cursor, key);
                    } while (cursor.moveToNext());

                    MsgBean messageBean = (MsgBean) result.get(0);
                    return messageBean;
                }
            } catch (Exception e) {
                SDKLogger.e(_tag_ + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e3) {
            SDKLogger.e(_tag_ + e3);
            e3.printStackTrace();
        }
        return null;
    }

}
