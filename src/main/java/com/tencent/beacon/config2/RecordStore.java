/*
 * Keeps device-local records and usage counters for the reporting strategy. queryRecord opens a
 * suffix-named SQLite database through DbHelper, fetches one row for a strategy id and turns it
 * into a Record via readRecord. The other methods keep counters and a timestamp in
 * PreferenceStore. tryIncrementCount and isLimitReached first compare CryptoUtil.currentKey with
 * getCachedKey, and treat a stored count as zero or reset it when the two differ. recordUsage
 * bumps a count and stamps the time that isLimitReached reads back.
 */
package com.tencent.beacon.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.store.PreferenceStore;
import com.tencent.beacon.base.util.CryptoUtil;
import com.tencent.beacon.base.util.LogUtil;
import com.tencent.beacon.core.config.BeaconContext;
import com.tencent.beacon.core.event.ReportLogger;
import com.tencent.beacon.module.ModuleName;
import com.tencent.beacon.module.StrategyModule;

import java.util.Locale;

/**
 * 本地记录存储类
 * 1. 包含操作数据库的方法
 * 2. 在偏好存储中保存计数及上次记录时间
 */
public final class RecordStore {

    /**
     * Process-wide copy of the key last read from preferences; while it is null or empty,
     * getCachedKey reads preferences again on every call.
     */
    private static String cachedKey;

    /**
     * Synchronized on the class, so only one thread at a time opens, queries and closes the
     * database through this method.
     */
    public static synchronized Record queryRecord(Context context, int strategyId) {
        if (context == null) {
            LogUtil.e(StringDecoder._se_v1("").intern(), new Object[0]);
            return null;
        }
        // The suffix becomes part of the database file name in DbHelper, so each suffix gets its
        // own database.
        String suffix = BeaconContext.getInstance().getSuffix();
        SQLiteDatabase dbObj = null;
        Cursor cursor = null;
        Record rst = null;
        try {
            dbObj = new DbHelper(context, suffix)
                    .getWritableDatabase();
            if (dbObj == null) {
                LogUtil.e(StringDecoder._se_v1("").intern());
                return null;
            }
            // Locale.US keeps the strategyId in the selection formatted with ASCII digits whatever
            // the device locale is.
            cursor = dbObj.query(StringDecoder._se_v1("").intern(), null,
                    String.format(Locale.US,
                            StringDecoder._se_v1("").intern(),
                            StringDecoder._se_v1("").intern(),
                            strategyId),
                    null,
                    null,
                    null,
                    null);
            // Only the first matching row is read; any further rows are ignored.
            if (cursor != null && cursor.moveToNext()) {
                rst = readRecord(cursor);
                if (rst != null) {
                    LogUtil.log(StringDecoder._se_v1("").intern(), rst.type);
                }
            }
            return rst;
        } catch (Exception e) {
            ReportLogger.getInstance().report(StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern());
            LogUtil.logException(e);
            return rst;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            if (dbObj != null) {
                if (dbObj.isOpen()) {
                    dbObj.close();
                }
            }
        }
    }

    private static Record readRecord(Cursor cursor) {
        if (cursor != null) {
            // A row is read only when the cursor sits on a real row, not before the first or after
            // the last.
            if (!cursor.isBeforeFirst() && !cursor.isAfterLast()) {
                LogUtil.log(StringDecoder._se_v1("").intern(), new Object[0]);
                Record rObj = new Record();
                rObj.id = cursor.getLong(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
                rObj.type = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
                rObj.data = cursor.getBlob(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
                return rObj;
            }
        }
        return null;
    }

    /**
     * Returns the stored key, not the current one. When they differ, the current key is written to
     * the editor but the field keeps the old value, so a caller comparing against
     * CryptoUtil.currentKey sees the change on this call.
     */
    public static String getCachedKey() {
        if (!TextUtils.isEmpty(cachedKey)) {
            return cachedKey;
        }
        PreferenceStore store = PreferenceStore.getInstance();
        String key = StringDecoder._se_v1("").intern();
        cachedKey = store.getString(key, "");
        if (!CryptoUtil.currentKey().equals(cachedKey)) {
            SharedPreferences.Editor editor = store.edit();
            if (CryptoUtil.canEdit(editor)) {
                editor.putString(key, CryptoUtil.currentKey());
            }
        }
        return cachedKey;
    }

    public static boolean tryIncrementCount() {
        final PreferenceStore store = PreferenceStore.getInstance();
        boolean sameKey = CryptoUtil.currentKey().equals(getCachedKey());
        String countKey = StringDecoder._se_v1("").intern();
        // After a key change the stored count is ignored and counting starts again from zero.
        int rst = sameKey ? store.getInt(countKey, 0) : 0;
        // Returns true only when the count is strictly greater than the configured limit. For
        // example, with a limit of 5, a count of 5 still passes and is written as 6.
        if (rst > ConfigStore.getInstance().getConfigInt()) {
            LogUtil.d(StringDecoder._se_v1("").intern(), new Object[0]);
            return true;
        }
        int newCount = rst + 1;
        SharedPreferences.Editor editor = store.edit();
        if (CryptoUtil.canEdit(editor)) {
            editor.putInt(countKey, newCount);
        }
        return false;
    }

    public static boolean isLimitReached() {
        StrategyModule strategyModule = (StrategyModule) BeaconContext.getInstance().getModule(ModuleName.STRATEGY);
        BeaconConfig bConfig = strategyModule.getConfig();
        if (bConfig.isReportNow()) {
            PreferenceStore store  = PreferenceStore.getInstance();
            long curTime = System.currentTimeMillis();
            // 东八区当天的第几分钟
            long minuteOfDay = ((curTime / 60000L) + 480L) % 1440L;
            // Blocks during 00:00–00:30 in UTC+8 if the stored timestamp is no more than
            // 90,000,000 ms (25 hours) old.
            if (minuteOfDay >= 0L && minuteOfDay <= 30L
                    && curTime - store.getLong(StringDecoder._se_v1("").intern(), 0L) <= 90000000L) {
                return true;
            }
            boolean sameKey = CryptoUtil.currentKey().equals(getCachedKey());
            String countKey = StringDecoder._se_v1("").intern();
            if (sameKey) {
                // With the same key, the limit is reached once the count is at least the maximum
                // concurrency.
                return store.getInt(countKey, 0) >= bConfig.getMaxConcurrency();
            }
            // When the key has changed, the count is reset to zero and the method returns false.
            SharedPreferences.Editor editor = store.edit();
            if (CryptoUtil.canEdit(editor)) {
                editor.putInt(countKey, 0);
            }
        }
        return false;
    }

    public static void recordUsage() {
        BeaconConfig bConfig = ((StrategyModule) BeaconContext.getInstance().getModule(ModuleName.STRATEGY)).getConfig();
        if (bConfig != null && bConfig.isReportNow()) {
            PreferenceStore store = PreferenceStore.getInstance();
            String countKey = StringDecoder._se_v1("").intern();
            int newCount = store.getInt(countKey, 0) + 1;
            SharedPreferences.Editor editor = store.edit();
            if (CryptoUtil.canEdit(editor)) {
                // The count and the current time are written together; isLimitReached later
                // compares this time against its 25-hour window.
                editor.putInt(countKey, newCount).putLong(StringDecoder._se_v1("").intern(), System.currentTimeMillis());
            }
        }
    }

    public static class DbHelper extends SQLiteOpenHelper {
        public DbHelper(@Nullable final Context context, @Nullable final String version) {
            // The database name is a base name, with the version argument appended when it is
            // non-empty; the schema version is fixed at 30.
            super(context, TextUtils.isEmpty(version) ? StringDecoder._se_v1("").intern() : StringDecoder._se_v1("").intern() + version,
                    null, 30);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            // Builds the CREATE statement by filling a format string with five name parts.
            db.execSQL(String.format(Locale.US, StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern(),
                    StringDecoder._se_v1("").intern()));
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            // An upgrade only logs the old and new versions, so the existing table and its rows
            // stay as they are.
            LogUtil.log(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), oldVersion, newVersion);
        }
    }
}
