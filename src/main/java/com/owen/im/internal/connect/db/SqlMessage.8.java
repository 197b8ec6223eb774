package com.owen.im.internal.connect.db;
import android.database.Cursor;

import apkmanager.stringen.v1.StringDecoder;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.logger.SDKLogger;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息数据访问。
 */
public class SqlMessage extends DBSql {

    public final Map cache = new ConcurrentHashMap<>();

    public List<MsgBean> queryMessagesBetween(long startMsgId, long endMsgId, String msgType, int limit) {
        String TAG = StringDecoder._se_v1("")
                .intern();
        List<MsgBean> beanList = new ArrayList<>();
        try {
            // A non-positive upper bound means "no upper bound"
            long to = endMsgId <= 0L ? 9999999999999L : endMsgId;
            ensureTable(msgType);
            Cursor cursor = null;
            try {
                cursor = queryWithLimit(getTableName(msgType), getColumns(),
                        StringDecoder._se_v1("")
                        .intern(),
                        new String[]{"" + startMsgId, "" + to},
                        null, null,
                        StringDecoder._se_v1("")
                        .intern(),
                        limit > 0 ? String.valueOf(limit) : null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    do {
                        addBeanFromCursor(beanList, cursor, msgType, false);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception e) {
                SDKLogger.e(TAG + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(TAG + e);
            e.printStackTrace();
        }
        return beanList;
    }

    public List<MsgBean> queryMessagesFrom(long startMsgId, String msgType) {
        String TAG = StringDecoder._se_v1("")
                .intern();
        List<MsgBean> beanList = new ArrayList<>();
        try {
            ensureTable(msgType);
            Cursor cursor = null;
            try {
                cursor = query(getTableName(msgType), getColumns(),
                        StringDecoder._se_v1("")
                        .intern(),
                        new String[]{"" + startMsgId},
                        null, null,
                        StringDecoder._se_v1("")
                        .intern());
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    do {
                        addBeanFromCursor(beanList, cursor, msgType, false);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception e) {
                SDKLogger.e(TAG + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(TAG + e);
            e.printStackTrace();
        }
        return beanList;
    }

    public List<MsgBean> queryHistoryMessages(boolean isOffline, long beforeMid, String convId) {
        String TAG = StringDecoder._se_v1("")
                .intern();
        List<MsgBean> beanList = new ArrayList<>();
        try {
            long pagerId = isOffline ? 9999999999999L : beforeMid;
            ensureTable(convId);
            String limit = "" + (isOffline ? 16 : 48);
            Cursor cursor = null;
            try {
                cursor = query(getTableName(convId), getColumns(),
                        StringDecoder._se_v1("")
                        .intern(),
                        new String[]{"" + pagerId},
                        null, null, limit);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    do {
                        collectAllMessages(beanList, cursor, convId);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception e) {
                SDKLogger.e(TAG + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(TAG + e);
            e.printStackTrace();
        }
        return beanList;
    }

    public final void classifyRecord(Cursor cursor, List<String> content, List<String> image) {
        int contentIndex = cursor.getColumnIndex(StringDecoder._se_v1("").intern());
        if (contentIndex < 0) {
            contentIndex = 1;
        }
        String contentValue = cursor.getString(contentIndex);
        if (contentValue.startsWith(StringDecoder._se_v1("").intern())) {
            content.add(contentValue);
        } else if (contentValue.startsWith(StringDecoder._se_v1("")
                .intern())) {
            image.add(contentValue);
        }
    }

    public synchronized boolean saveMessage(MsgBean msgBean, String msgType) {
        return storeMessage(msgBean, msgType, false);
    }
}
