/*
 * Backs lookups of Prefix rows with an SQLite database that is copied once from a bundled raw
 * resource into the app's database directory. queryName and loadPrefixes each call
 * openCountryDatabase, read through a cursor, then close both cursor and database, so every lookup
 * opens its own connection and nothing is kept between calls. Errors in either reader are logged
 * and swallowed: queryName falls back to its starting value and loadPrefixes returns whatever rows
 * it had already collected.
 */
package com.alneno.login.utils;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.alneno.login.R;
import com.alneno.login.bean.Prefix;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because getColumnIndex results, which can be -1 for an absent
 * column, are passed straight into cursor getters; such a failure is thrown inside the readers'
 * try blocks and caught there.
 */
@SuppressLint("Range")
public class InternationalizationHelper {

    /**
     * Returns the starting text unchanged when the database cannot be opened, when no row matches,
     * or when any step throws; otherwise it returns a fixed text followed by an integer column of
     * the first matching row.
     */
    public static String queryName(String name) {
        String result = StringDecoder._se_v1("").intern();
        try {
            SQLiteDatabase database = openCountryDatabase();
            if (database != null) {
                String sql = StringDecoder._se_v1("").intern();

                // The same name is bound to both positional arguments, so the query text is
                // expected to hold two placeholders.
                Cursor cursor = database.rawQuery(sql, new String[]{name, name});
                if (cursor.moveToNext()) {
                    // Only the first row is read; an integer 44 in that column yields the fixed
                    // text with 44 appended.
                    result = StringDecoder._se_v1("").intern() + cursor
                            .getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
                }
                cursor.close();
                // Each call opens its own connection, so closing it here leaves nothing shared for
                // other callers.
                database.close();
            }
        } catch (Exception e) {
            LogUtils.eTag(StringDecoder._se_v1("").intern(), e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds one Prefix per row of the queried table, in the query's sort order; the raw List it
     * returns holds only Prefix objects. The type argument only picks which column fills esName.
     */
    public static List loadPrefixes(int type) {
        String TAG = StringDecoder._se_v1("").intern();
        List<Prefix> prefixes = new ArrayList<>();
        try {
            SQLiteDatabase database = openCountryDatabase();
            if (database != null) {
                // A null projection and null selection read every column of every row; only the
                // orderBy argument is set.
                Cursor cursor = database.query(StringDecoder._se_v1("").intern(), null, null, null, null, null, StringDecoder._se_v1("").intern(), null);
                while (cursor.moveToNext()) {
                    Prefix prefix = new Prefix();
                    prefix.setPrefix(cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern())));
                    prefix.setPinYinIndex(cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())));
                    prefix.setLogo(cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())));
                    // Types 1, 2 and 4 through 22 each select their own column; every other value,
                    // including 3, 0, negative numbers and anything above 22, falls through to the
                    // final column. For example, type 3 and type 99 both read that last column.
                    prefix.setEsName(
                            type == 1 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                    type == 2 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                            type == 4 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                    type == 5 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                            type == 6 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                    type == 7 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                            type == 8 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                    type == 9 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                            type == 10 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                                    type == 11 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                                            type == 12 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                                                    type == 13 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                                                            type == 14 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                                                                    type == 15 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                                                                            type == 16 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                                                                                    type == 17 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                                                                                            type == 18 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                                                                                                    type == 19 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                                                                                                            type == 20 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                                                                                                                    type == 21 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) :
                                                                                                                                                                                            type == 22 ? cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())) : cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern())));

                    // Rows are added one at a time, so if a later row throws, the rows already
                    // added are still returned.
                    prefixes.add(prefix);
                }
                cursor.close();
                database.close();
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, e.getMessage());
            e.printStackTrace();
        }

        // Logged on every call, even when the list is empty after an open failure or an exception.
        LogUtils.dTag(TAG, StringDecoder._se_v1("").intern() + prefixes);
        return prefixes;
    }

    /**
     * Returns a new connection on each call, or null when copying the resource fails with an I/O
     * error; both callers check for null. An SQLite error from opening is not caught here and
     * reaches the callers' catch blocks.
     */
    public static SQLiteDatabase openCountryDatabase() {
        String TAG = StringDecoder._se_v1("").intern();
        try {
            File file = Utils.getApp().getDatabasePath(StringDecoder._se_v1("").intern());
            // The copy runs only when no file exists at the database path, so later calls reuse
            // the copied file and keep any changes made to it.
            if (!file.exists()) {
                InputStream is = Utils.getApp().getResources().openRawResource(R.raw.countrycode);
                // The plain output stream is wrapped by Sentry's file instrumentation factory;
                // writes still go to the same file.
                FileOutputStream fos = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file);
                int len = 0;
                // Bytes move in chunks of up to 400000; read returns -1 at end of stream, which
                // ends the loop.
                byte[] buffer = new byte[400000];
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                fos.close();
                is.close();
            }
            // Opened directly by file path, so no SQLiteOpenHelper version handling runs.
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
            return database;
        } catch (FileNotFoundException e) {
            LogUtils.eTag(TAG, StringDecoder._se_v1("").intern());
            e.printStackTrace();
        } catch (IOException e) {
            LogUtils.eTag(TAG, StringDecoder._se_v1("").intern());
            e.printStackTrace();
        }
        return null;
    }

}
