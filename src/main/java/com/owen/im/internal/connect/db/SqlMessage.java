package com.owen.im.internal.connect.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import apkmanager.stringen.v1.H9036c7ab;

import com.google.gson.Gson;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.SystemMsgContent;
import com.owen.im.internal.model.message.call.GroupCallNotifyEvent;
import com.owen.im.internal.model.message.call.SingleCallEvent;
import com.owen.im.logger.SDKLogger;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SqlMessage extends DBSql {

    public final Map cache = new ConcurrentHashMap();

    public SqlMessage(SQLiteDatabase database, IMCore core) {
        super(database, core);
    }

    // Returns whether the table already existed before this call.
    private boolean ensureTable(String tableKey) {
        boolean exists = isTableExists(tableKey);
        if (!exists) {
            createTable(tableKey);
        } else {
            insertIfAbsent(tableKey);
        }
        return exists;
    }

    private void insertIfAbsent(String tableKey) {
        Cursor cursor = null;
        try {
            String sql = H9036c7ab._se_v1("").intern() + getTableName(tableKey) + H9036c7ab._se_v1("").intern();
            cursor = rawQueryWithArgs(sql, new String[0]);
            String expectedName = H9036c7ab._se_v1("").intern();
            String nameColumn = H9036c7ab._se_v1("").intern();
            boolean found = false;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(nameColumn);
                while (true) {
                    if (!cursor.moveToNext()) {
                        break;
                    } else if (expectedName.equals(cursor.getString(columnIndex))) {
                        found = true;
                        break;
                    }
                }
            }
            closeCursor(cursor);
            cursor = null;
            if (!found) {
                execSql(H9036c7ab._se_v1("").intern() + getTableName(tableKey) + H9036c7ab._se_v1("").intern() + expectedName + H9036c7ab._se_v1("").intern());
            }
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
    }

    private void createTable(String tableKey) {
        String rarestFragment = H9036c7ab._se_v1("").intern();
        String rareFragment = H9036c7ab._se_v1("").intern();
        String frequentFragment = H9036c7ab._se_v1("").intern();
        String commonFragment = H9036c7ab._se_v1("").intern();
        try {
            execSql(H9036c7ab._se_v1("").intern() + getTableName(tableKey) + H9036c7ab._se_v1("").intern()
                    + H9036c7ab._se_v1("").intern()
                    + H9036c7ab._se_v1("").intern() + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern()
                    + H9036c7ab._se_v1("").intern()
                    + H9036c7ab._se_v1("").intern() + rarestFragment
                    + H9036c7ab._se_v1("").intern() + frequentFragment
                    + H9036c7ab._se_v1("").intern()
                    + frequentFragment + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern() + frequentFragment
                    + H9036c7ab._se_v1("").intern() + frequentFragment
                    + H9036c7ab._se_v1("").intern() + frequentFragment + H9036c7ab._se_v1("").intern() + rarestFragment
                    + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern() + commonFragment + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern() + commonFragment + H9036c7ab._se_v1("").intern() + frequentFragment
                    + H9036c7ab._se_v1("").intern() + rareFragment
                    + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern()
                    + frequentFragment + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern()
                    + commonFragment
                    + H9036c7ab._se_v1("").intern() + rareFragment
                    + H9036c7ab._se_v1("").intern() + rareFragment
                    + H9036c7ab._se_v1("").intern()
                    + H9036c7ab._se_v1("").intern() + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern() + commonFragment
                    + H9036c7ab._se_v1("").intern()
                    + commonFragment
                    + H9036c7ab._se_v1("").intern()
                    + H9036c7ab._se_v1("").intern());
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
        }
    }

    private void parseExtra(SystemMsgContent systemMsgContent, MsgBean msgBean) {
        try {
            int displayType = msgBean.getDisplayType();
            if (displayType != 208) {
                if (displayType != 504) {
                    if (displayType != 5041) {
                        if (displayType == 5042 || displayType == 5043) {
                            systemMsgContent.setExtraGroupCall(new Gson().fromJson(systemMsgContent.getExtra(), GroupCallNotifyEvent.class));
                        }
                    } else if (msgBean.getMessage_mode() == 0) {
                        systemMsgContent.setExtraSingleCall(new Gson().fromJson(systemMsgContent.getExtra(), SingleCallEvent.class));
                    } else {
                        systemMsgContent.setExtraGroupCall(new Gson().fromJson(systemMsgContent.getExtra(), GroupCallNotifyEvent.class));
                    }
                } else {
                    systemMsgContent.setExtraGroupCall(new Gson().fromJson(systemMsgContent.getExtra(), GroupCallNotifyEvent.class));
                }
            } else {
                systemMsgContent.setExtraGroupNotice(new Gson().fromJson(systemMsgContent.getExtra(), GroupEntity.GroupNoticeDTO.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List queryMessages(String tableKey, Set values) {
        Cursor cursor = null;
        String logPrefix = H9036c7ab._se_v1("").intern();
        ArrayList arrayList = new ArrayList();
        try {
            cursor = query(getTableName(tableKey), getColumns(), (values.size() > 0 ? H9036c7ab._se_v1("").intern() + TextUtils.join(H9036c7ab._se_v1("").intern(), values) + H9036c7ab._se_v1("").intern() : "") + H9036c7ab._se_v1("").intern() + H9036c7ab._se_v1("").intern() + H9036c7ab._se_v1("").intern() + H9036c7ab._se_v1("").intern(), new String[]{H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern()}, null, null, H9036c7ab._se_v1("").intern());
        } catch (Exception e) {
            SDKLogger.e(logPrefix + e);
            e.printStackTrace();
        }
        try {
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    do {
                        collectAllMessages(arrayList, cursor, tableKey);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e2) {
            SDKLogger.e(logPrefix + e2);
            e2.printStackTrace();
        }

        return arrayList;
    }
}
