package com.owen.im.internal.connect.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.logger.SDKLogger;

import j$.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class SqlMessage extends DBSql {

    public final Map cache = new ConcurrentHashMap<>();

    public int updateIntField(String tableKey, String messageId, int value) {
        String valueLabel = H9036c7ab._se_v1("").intern();
        String idLabel = H9036c7ab._se_v1("").intern();
        ensureTable(tableKey);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(H9036c7ab._se_v1("").intern(), value);
            int count = update(getTableName(tableKey), contentValues, H9036c7ab._se_v1("").intern(), new String[]{messageId});
            SDKLogger.e(H9036c7ab._se_v1("").intern() + getTableName(tableKey) + idLabel + messageId + valueLabel + value
                    + H9036c7ab._se_v1("").intern() + count);
            return count;
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + getTableName(tableKey) + idLabel + messageId + valueLabel + value
                    + H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return 0;
        }
    }

    public int updateMessageRecord(String tableKey, String messageId, long sendTime, String content, String attach, int status) {
        ensureTable(tableKey);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(H9036c7ab._se_v1("").intern(), sendTime);
            contentValues.put(H9036c7ab._se_v1("").intern(), status);
            contentValues.put(H9036c7ab._se_v1("").intern(), content);
            if (!TextUtils.isEmpty(attach)) {
                contentValues.put(H9036c7ab._se_v1("").intern(), attach);
            }
            return update(getTableName(tableKey), contentValues, H9036c7ab._se_v1("").intern(), new String[]{messageId});
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return 0;
        }
    }

    public int updateTextAndStatus(String tableKey, String messageId, String content, int status) {
        ensureTable(tableKey);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(H9036c7ab._se_v1("").intern(), content);
            contentValues.put(H9036c7ab._se_v1("").intern(), status);
            return update(getTableName(tableKey), contentValues, H9036c7ab._se_v1("").intern(), new String[]{messageId});
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return 0;
        }
    }

    public int updateIntCount(String tableKey, String messageId, int value) {
        ensureTable(tableKey);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(H9036c7ab._se_v1("").intern(), value);
            return update(getTableName(tableKey), contentValues, H9036c7ab._se_v1("").intern(), new String[]{messageId});
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return 0;
        }
    }

    public int updateStatusAndText(String tableKey, String messageId, String content, int status) {
        ensureTable(tableKey);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(H9036c7ab._se_v1("").intern(), status);
            if (!TextUtils.isEmpty(content)) {
                contentValues.put(H9036c7ab._se_v1("").intern(), content);
            }
            return update(getTableName(tableKey), contentValues, H9036c7ab._se_v1("").intern(), new String[]{messageId});
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return 0;
        }
    }

    public int updateStringColumn(String tableKey, String messageId, String value) {
        ensureTable(tableKey);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(H9036c7ab._se_v1("").intern(), value);
            return update(getTableName(tableKey), contentValues, H9036c7ab._se_v1("").intern(), new String[]{messageId});
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return 0;
        }
    }

    public int updateIntValue(String tableKey, String messageId, int value) {
        ensureTable(tableKey);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(H9036c7ab._se_v1("").intern(), value);
            return update(getTableName(tableKey), contentValues, H9036c7ab._se_v1("").intern(), new String[]{messageId});
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return 0;
        }
    }

    public int updateStringField(String tableKey, String messageId, String value) {
        ensureTable(tableKey);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(H9036c7ab._se_v1("").intern(), value);
            return update(getTableName(tableKey), contentValues, H9036c7ab._se_v1("").intern(), new String[]{messageId});
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return 0;
        }
    }

    public int updateText(String tableKey, String messageId, String content) {
        ensureTable(tableKey);
        try {
            ContentValues contentValues = new ContentValues();
            if (!TextUtils.isEmpty(content)) {
                contentValues.put(H9036c7ab._se_v1("").intern(), content);
            }
            return update(getTableName(tableKey), contentValues, H9036c7ab._se_v1("").intern(), new String[]{messageId});
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return 0;
        }
    }

    public int updateMessage(String tableKey, String messageId, MsgBean bean) {
        ensureTable(tableKey);
        try {
            ContentValues contentValues = new ContentValues();
            if (!TextUtils.isEmpty(bean.getContent())) {
                contentValues.put(H9036c7ab._se_v1("").intern(), bean.getContent());
            }
            contentValues.put(H9036c7ab._se_v1("").intern(), Integer.valueOf(bean.getMessageType()));
            contentValues.put(H9036c7ab._se_v1("").intern(), Integer.valueOf(bean.getTranslateStatus()));
            return update(getTableName(tableKey), contentValues, H9036c7ab._se_v1("").intern(), new String[]{messageId});
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return 0;
        }
    }

    public synchronized int updateStatusCode(String tableKey, String messageId, int value) {
        ensureTable(tableKey);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(H9036c7ab._se_v1("").intern(), value);
            return update(getTableName(tableKey), contentValues, H9036c7ab._se_v1("").intern(), new String[]{messageId});
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return 0;
        }
    }

    public int updateIntColumn(String tableKey, String messageId, int value) {
        ensureTable(tableKey);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(H9036c7ab._se_v1("").intern(), value);
            return update(getTableName(tableKey), contentValues, H9036c7ab._se_v1("").intern(), new String[]{messageId});
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return 0;
        }
    }

    public synchronized MsgBean updateSendState(String tableKey, String messageId, int sendStatus, long readCount, long totalCount) {
        ensureTable(tableKey);
        try {
            MsgBean bean = findMessage(tableKey, messageId);
            if (bean != null) {
                bean.setSendStatus(sendStatus);
                bean.setSendReadCount(readCount);
                bean.setSendTotalCount(totalCount);
                saveMessage(bean, tableKey);
            }
            return bean;
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return null;
        }
    }

    public boolean exists(String tableKey, String messageId) {
        String errorPrefix = H9036c7ab._se_v1("").intern();
        ensureTable(tableKey);
        Cursor query = null;
        try {
            query = query(getTableName(tableKey), new String[]{H9036c7ab._se_v1("").intern()}, H9036c7ab._se_v1("").intern(), new String[]{messageId}, null, null, null);
        } catch (Exception e) {
            SDKLogger.e(errorPrefix + e);
            e.printStackTrace();
        }
        try {
            if (query != null) {
                try {
                    return query.getCount() > 0;
                } catch (Exception e) {
                    SDKLogger.e(errorPrefix + e);
                    e.printStackTrace();
                    return false;
                } finally {
                    closeCursor(query);
                }
            }
            closeCursor(query);
            return false;
        } catch (Exception e) {
            SDKLogger.e(errorPrefix + e);
            e.printStackTrace();
            return false;
        }
    }

    public boolean clearTable(String tableKey) {
        if (!ensureTable(tableKey)) {
            return false;
        }
        try {
            delete(getTableName(tableKey), H9036c7ab._se_v1("").intern(), null);
            return true;
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return false;
        }
    }
}
