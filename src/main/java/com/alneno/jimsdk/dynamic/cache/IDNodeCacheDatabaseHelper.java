/*
 * Stores node records with tag, url, count and total time in a version 1 SQLite database and reads
 * them back by tag. Each query and write method holds the static LOCK, opens the database and
 * closes it in finally, so these operations never overlap across helper instances. Reads print any
 * exception and return the rows collected so far. Each write call runs inside one transaction.
 */
package com.alneno.jimsdk.dynamic.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.jimsdk.dynamic.model.NodeModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class IDNodeCacheDatabaseHelper extends SQLiteOpenHelper implements IConstants {
    /**
     * Static, so one monitor is shared by every helper instance, including an IDNodeCacheManage
     * and the helper it wraps.
     */
    public static final byte[] LOCK = new byte[1];

    public IDNodeCacheDatabaseHelper(Context context) {
        this(context, null, null, 0);
    }

    public IDNodeCacheDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name, factory and version arguments are ignored; a fixed name, no cursor factory and
        // version 1 are always passed.
        super(context, StringDecoder._se_v1("").intern(), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder._se_v1("").intern());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version change, runs one stored statement in its own transaction and then rebuilds
        // the schema through onCreate; equal versions do nothing.
        if (oldVersion != newVersion) {
            db.beginTransaction();
            db.execSQL(StringDecoder._se_v1("").intern());
            db.setTransactionSuccessful();
            db.endTransaction();
            this.onCreate(db);
        }
    }

    /**
     * Rows come back in the order set by the stored orderBy clause. Each row fills tag, url, count
     * and total time on a new NodeModel, and the succeeded flag is not set here.
     */
    public List queryNodes(String tag) {
        synchronized (LOCK) {
            SQLiteDatabase database = this.getReadableDatabase();
            ArrayList result = new ArrayList();
            Cursor cursor = null;

            try {
                String[] columns = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
                String selection = StringDecoder._se_v1("").intern();
                String[] selectionArgs = new String[]{tag};
                String orderBy = StringDecoder._se_v1("").intern();
                cursor = database.query(StringDecoder._se_v1("").intern(), columns, selection, selectionArgs, null, null, orderBy);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        NodeModel model = new NodeModel();
                        model.setTag(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder._se_v1("").intern())));
                        model.setUrl(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder._se_v1("").intern())));
                        model.setCount(cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder._se_v1("").intern())));
                        model.setTotalTime(cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder._se_v1("").intern())));
                        result.add(model);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failure still returns the rows read so far, so a partial read looks the same
                // as a shorter table.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                // Closed after every call; the next operation reopens it through
                // getReadableDatabase or getWritableDatabase.
                database.close();
            }

            return result;
        }
    }

    /**
     * Returns only the url values for the tag with no ordering clause, which is why putNodes
     * compares them without regard to order.
     */
    public List queryUrls(String tag) {
        synchronized (LOCK) {
            SQLiteDatabase database = this.getReadableDatabase();
            ArrayList result = new ArrayList();
            Cursor cursor = null;

            try {
                String[] columns = new String[]{StringDecoder._se_v1("").intern()};
                String selection = StringDecoder._se_v1("").intern();
                String[] selectionArgs = new String[]{tag};
                cursor = database.query(StringDecoder._se_v1("").intern(), columns, selection, selectionArgs, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        result.add(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder._se_v1("").intern())));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                database.close();
            }

            return result;
        }
    }

    public void insertOrUpdate(List<NodeModel> nodes) {
        synchronized (LOCK) {
            SQLiteDatabase database = this.getWritableDatabase();
            // One ContentValues object is reused and cleared for each node, so no column from an
            // earlier node carries into the next row.
            ContentValues values = new ContentValues();

            try {
                database.beginTransaction();
                Iterator iterator = nodes.iterator();

                while (iterator.hasNext()) {
                    NodeModel node = (NodeModel) iterator.next();
                    values.clear();
                    values.put(StringDecoder._se_v1("").intern(), node.getTag());
                    values.put(StringDecoder._se_v1("").intern(), node.getUrl());
                    values.put(StringDecoder._se_v1("").intern(), node.getCount());
                    values.put(StringDecoder._se_v1("").intern(), node.getTotalTime());
                    String selection = StringDecoder._se_v1("").intern();
                    // The lookup binds this node's tag and url; a matching row is updated in
                    // place, otherwise a new row is inserted.
                    String[] selectionArgs = new String[]{node.getTag(), node.getUrl()};
                    Cursor cursor = database.query(StringDecoder._se_v1("").intern(), null, selection, selectionArgs, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        database.update(StringDecoder._se_v1("").intern(), values, selection, selectionArgs);
                    } else {
                        database.insert(StringDecoder._se_v1("").intern(), null, values);
                    }

                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // Reached only if every node was written; an exception skips it, so endTransaction
                // rolls back all rows from this call.
                database.setTransactionSuccessful();
                Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + nodes.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + e.toString());
            } finally {
                database.endTransaction();
                database.close();
            }
        }

    }

    /**
     * Deletes the stored rows selected by the tag; errors are printed and swallowed.
     */
    public void deleteByTag(String tag)  {
        synchronized (LOCK) {
            SQLiteDatabase database = this.getWritableDatabase();

            try {
                String whereClause = StringDecoder._se_v1("").intern();
                String[] whereArgs = new String[]{tag};
                database.delete(StringDecoder._se_v1("").intern(), whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.close();
            }

        }
    }
}
