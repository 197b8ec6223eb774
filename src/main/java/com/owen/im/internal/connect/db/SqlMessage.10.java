package com.owen.im.internal.connect.db;
import android.database.Cursor;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;
import com.owen.im.logger.SDKLogger;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SqlMessage extends DBSql {
    public final Map cache = new ConcurrentHashMap<>();

    public List queryMessagesPage(boolean enc, String vPinCode, String order,
                                  String arrow, int pn, int pageSize, Set idsConditionSet) {
        String pre = StringDecoder._se_v1("").intern();
        String line = StringDecoder._se_v1("").intern();
        String col = StringDecoder._se_v1("").intern();
        String split = StringDecoder._se_v1("").intern();
        ArrayList list = new ArrayList<>();
        try {
            Cursor cursor;
            try {
                String _tb = getTableName(vPinCode);
                String[] _c = getColumns();
                StringBuilder sb = new StringBuilder();
                sb.append(idsConditionSet.size() > 0 ? StringDecoder._se_v1("").intern() + TextUtils.join(line, idsConditionSet) + pre : "");
                sb.append(StringDecoder._se_v1("").intern());
                sb.append(StringDecoder._se_v1("").intern());
                sb.append(StringDecoder._se_v1("").intern());
                sb.append(StringDecoder._se_v1("").intern());
                sb.append(split);
                sb.append(StringDecoder._se_v1("").intern());
                sb.append(split);
                sb.append(StringDecoder._se_v1("").intern());
                sb.append(split);
                sb.append(StringDecoder._se_v1("").intern());
                sb.append(split);
                sb.append(StringDecoder._se_v1("").intern());
                sb.append(order);
                sb.append(StringDecoder._se_v1("").intern());

                String _slt = sb.toString();
                String[] _sla = new String[]{StringDecoder._se_v1("").intern()};
                String _od = StringDecoder._se_v1("").intern() + (pn - 1) * pageSize + line + pageSize;
                cursor = query(_tb, _c, _slt, _sla, null, null, _od);
            } catch (Exception e) {
                SDKLogger.e(col + e);
                e.printStackTrace();
                cursor = null;
            }
            if (enc) {
                // raw query replaces the cursor of the plain query
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder._se_v1("").intern()).append(getTableName(vPinCode)).append(StringDecoder._se_v1("").intern())
                        .append(arrow).append(StringDecoder._se_v1("").intern());
                builder.append(idsConditionSet.size() > 0 ? StringDecoder._se_v1("").intern() + TextUtils.join(line, idsConditionSet) + pre : "");
                builder.append(StringDecoder._se_v1("").intern()).append(5).append(StringDecoder._se_v1("").intern()).append(order)
                        .append(StringDecoder._se_v1("").intern()).append(pageSize)
                        .append(StringDecoder._se_v1("").intern()).append((pn - 1) * pageSize);

                String sql = builder.toString();
                try {
                    cursor = rawQueryWithArgs(sql, null);
                } catch (Exception e) {
                    SDKLogger.e(col + e);
                    e.printStackTrace();
                }
            }
            try {
                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                if (enc) {
                                    collectMessages(list, cursor, vPinCode);
                                } else {
                                    collectAllMessages(list, cursor, vPinCode);
                                }
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        SDKLogger.e(col + e);
                        e.printStackTrace();
                    }
                }
            } finally {
                closeCursor(cursor);
            }
            return list;
        } catch (Exception e) {
            SDKLogger.e(col + e);
            e.printStackTrace();
            return list;
        }
    }
}
