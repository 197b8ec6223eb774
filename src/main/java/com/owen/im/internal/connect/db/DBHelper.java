/*
 * Keeps a per-user schema version in shared preferences and brings a SQLite database up to date by
 * running SQL scripts shipped as app assets, instead of using SQLiteOpenHelper's own version
 * mechanism. loadUpgradeSqls reads each asset in one directory, takes its version from the file
 * name and splits its text into statements. applyUpgrades compares those versions with the stored
 * one from getDbVersion, executes the newer scripts on a database the caller has already opened,
 * and records the highest version through saveDbVersion. The same uid must be passed when reading
 * and writing the version.
 */
package com.owen.im.internal.connect.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.logger.SDKLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 管理数据库基本操作
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * One script's version number, parsed from its asset file name, together with the statements
     * split out of its text, in file order.
     */
    public static class UpgradeSql {
        public long version;
        public List<String> sqls;

        public UpgradeSql(long version, List<String> sqls) {
            this.version = version;
            this.sqls = sqls;
        }
    }

    /**
     * DBManager passes the path built by buildDbPath as dbName, and it reaches SQLiteOpenHelper
     * unchanged.
     */
    public DBHelper(Context context, String dbName) {
        super(
                context,
                dbName,
                null,
                1); // version 为 DB 架构版本号，顶层业务可以不使用，这里代码覆盖。
    }

    /**
     * Left empty because tables come from the asset scripts in applyUpgrades, which DBManager runs
     * after every open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns 0 when context is null or nothing was saved for this uid, which makes every script
     * with a positive version count as new. The key is the uid followed by a fixed suffix, so each
     * user keeps a separate version inside one preferences file.
     */
    public long getDbVersion(Context context, String uid) {
        if (context == null) {
            return 0;
        }

        SharedPreferences pref = context.getSharedPreferences(StringDecoder._se_v1("").intern(), 0);
        return pref.getLong(uid + StringDecoder._se_v1("").intern(), 0);
    }

    public final List<UpgradeSql> loadUpgradeSqls(Context context) {
        // sqlToken is the separator between statements inside one script file.
        String sqlToken = StringDecoder._se_v1("").intern();
        List<UpgradeSql> upgradeSqls = new ArrayList<>();
        AssetManager assets = context.getAssets();
        if (assets != null) {
            try {
                String[] sqlFiles = assets.list(StringDecoder._se_v1("").intern());
                if (sqlFiles == null || sqlFiles.length == 0) {
                    SDKLogger.e(StringDecoder._se_v1("").intern());
                }
                // Assets are processed in the order list returns them; neither this method nor
                // applyUpgrades sorts them by version.
                for (String fileName : sqlFiles) {
                    StringBuilder sb = new StringBuilder();
                    BufferedReader bis = new BufferedReader(
                            new InputStreamReader(
                                    assets.open(
                                            StringDecoder._se_v1("").intern() + fileName)));
                    String temp = null;
                    // readLine drops line terminators, and the lines are appended with nothing
                    // between them, so statements must be separated by sqlToken rather than by
                    // newlines, and a line break inside a statement adds no whitespace.
                    while ((temp = bis.readLine()) != null) {
                        sb.append(temp);
                    }
                    // Removing the matched pattern must leave only a decimal number, because the
                    // remainder is parsed as the long version below; otherwise Long.parseLong
                    // throws NumberFormatException, which the IOException handler does not catch.
                    String timeStamp = fileName.replaceAll(StringDecoder._se_v1("").intern(), "");
                    List<String> sqls = new ArrayList<>();
                    if (sb.toString().contains(sqlToken)) {
                        // Arrays.asList gives a fixed-size list, so nothing may be added to it
                        // later; split drops trailing empty pieces, and applyUpgrades skips any
                        // other empty statement.
                        sqls = Arrays.asList(sb.toString().split(sqlToken));
                    } else {
                        sqls.add(sb.toString());
                    }
                    upgradeSqls.add(new UpgradeSql(Long.parseLong(timeStamp), sqls));
                }
            } catch (IOException ex) {
                // An I/O failure on any asset ends the whole loop, and the scripts read before it
                // are still returned.
                SDKLogger.e(StringDecoder._se_v1("").intern() + ex);
            }
        }
        return upgradeSqls;
    }

    /**
     * Example: stored version 100 and scripts 101, 99 and 105 in that listing order; 99 is
     * skipped, 101 and then 105 run, and 105 is saved. Statements run one by one with execSQL and
     * no transaction, so a statement that throws leaves this method before the version is saved.
     */
    public void applyUpgrades(Context context, SQLiteDatabase db, String uid) {
        // read the current version from SharedPreferences
        long currVersion = getDbVersion(context, uid);
        List<UpgradeSql> upgradeSqls = loadUpgradeSqls(context);
        long maxVersion = currVersion;
        for (int i = 0; i < upgradeSqls.size(); i++) {
            // 1.只处理高于当前版本的SQL脚本
            if (upgradeSqls.get(i).version > currVersion) {
                // 2.跳过空的SQL列表
                if (upgradeSqls.get(i).sqls == null || upgradeSqls.get(i).sqls.isEmpty()) {
                    continue;
                }
                // 3.处理SQL文件
                for (String sql : upgradeSqls.get(i).sqls) {
                    if (!TextUtils.isEmpty(sql)) {
                        db.execSQL(sql);
                    }
                }

                // maxVersion starts at the stored version and only grows, so the saved value never
                // drops below it.
                if (upgradeSqls.get(i).version > maxVersion) {
                    maxVersion = upgradeSqls.get(i).version;
                }
            }
        }

        // Runs even when no script was newer, rewriting the same value.
        saveDbVersion(context, uid, maxVersion);
    }

    /**
     * commit writes synchronously, so the new version is stored before the method returns; a null
     * context skips saving.
     */
    public void saveDbVersion(Context context, String uid, long version) {
        if (context == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(StringDecoder._se_v1("").intern(), 0);
        SharedPreferences.Editor e = pref.edit();
        e.putLong(uid + StringDecoder._se_v1("").intern(), version);
        e.commit();
    }
}
