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

    public List queryMessages(boolean isQueryLastUnRead, String iParentId, String iCondi, String iOrderBy, int iFirstResult, int ResultCount, Set params) {
        String selectionPart = StringDecoder._se_v1("").intern();
        String rightBracket = StringDecoder._se_v1("").intern();
        String separator = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        ArrayList list = new ArrayList<>();

        try {
            Cursor cursor;
            try {
                String table = getTableName(iParentId);
                String[] columns = getColumns();
                String selection = new StringBuilder()
                        .append(params.size() > 0
                        ? StringDecoder._se_v1("").intern() + TextUtils.join(separator, params) + rightBracket : "")
                        .append(StringDecoder._se_v1("").intern())
                        .append(StringDecoder._se_v1("").intern()).append(selectionPart)
                        .append(StringDecoder._se_v1("").intern()).append(selectionPart)
                        .append(StringDecoder._se_v1("").intern()).append(iCondi)
                        .append(StringDecoder._se_v1("").intern())
                        .toString();
                String[] selectionArgs = {StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
                // page offset and page size
                String limit = StringDecoder._se_v1("").intern() + (iFirstResult - 1) * ResultCount + separator + ResultCount;
                cursor = query(table, columns, selection, selectionArgs, null, null, limit);
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append(tag);
                sb.append(e);
                SDKLogger.e(sb.toString());
                e.printStackTrace();
                cursor = null;
            }

            // the raw query replaces the paged one when it succeeds
            if (isQueryLastUnRead) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringDecoder._se_v1("").intern());
                sb2.append(getTableName(iParentId));
                sb2.append(StringDecoder._se_v1("").intern());
                sb2.append(iOrderBy);
                sb2.append(StringDecoder._se_v1("").intern());
                sb2.append(params.size() > 0 ? StringDecoder._se_v1("").intern() + TextUtils.join(separator, params) + rightBracket : "");
                sb2.append(StringDecoder._se_v1("").intern());
                sb2.append(10);
                sb2.append(StringDecoder._se_v1("").intern());
                sb2.append(0);
                sb2.append(StringDecoder._se_v1("").intern());
                sb2.append(iCondi);
                sb2.append(StringDecoder._se_v1("").intern());
                sb2.append(ResultCount);
                sb2.append(StringDecoder._se_v1("").intern());
                sb2.append((iFirstResult - 1) * ResultCount);
                try {
                    cursor = rawQueryWithArgs(sb2.toString(), (String[]) null);
                } catch (Exception e2) {
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(tag);
                    sb4.append(e2);
                    SDKLogger.e(sb4.toString());
                    e2.printStackTrace();
                }
            }

            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (true) {
                        if (isQueryLastUnRead) {
                            collectMessages(list, cursor, iParentId);
                        } else {
                            collectAllMessages(list, cursor, iParentId);
                        }
                        if (!cursor.moveToNext())
                            break;
                    }
                }
            } catch (Exception e3) {
                StringBuilder sb5 = new StringBuilder();
                sb5.append(tag);
                sb5.append(e3);
                SDKLogger.e(sb5.toString());
                e3.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e4) {
            StringBuilder sb6 = new StringBuilder();
            sb6.append(tag);
            sb6.append(e4);
            SDKLogger.e(sb6.toString());
            e4.printStackTrace();
        }
        return list;
    }

}
