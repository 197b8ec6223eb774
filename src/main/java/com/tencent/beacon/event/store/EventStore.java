/*
 * Keeps encoded events in an SQLite database split into two tables, one for priority events and
 * one for all others, behind a lazily created singleton. The constructor opens the database,
 * precompiles one insert statement per table and seeds two in-memory row counts from queryCount.
 * After that, insert and delete adjust those counts through updateCount, and isFull compares them
 * with the configured maximum. Events pass through the converter's encoder into an EventRecord
 * before insertion, and queryEvents turns rows back into events with the decoder via parseEvents.
 * Errors in the query, insert and delete methods are logged and reported, not thrown.
 */
package com.tencent.beacon.event.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.beacon.base.store.DataStore;
import com.tencent.beacon.base.store.DatabaseHelper;
import com.tencent.beacon.base.util.LogUtil2;
import com.tencent.beacon.config2.BeaconConfig;
import com.tencent.beacon.config.BasicInfo;
import com.tencent.beacon.core.config.ContextHolder;
import com.tencent.beacon.core.report.ReportLogger;
import com.tencent.beacon.event.EventBean;
import com.tencent.beacon.event.convert.ConvertFactory;
import com.tencent.beacon.event.convert.RequestPackager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventStore implements DataStore<EventBean> {

  /**
   * Volatile so that the double-checked locking in getInstance never hands out a reference before
   * the constructor has finished.
   */
  private static volatile EventStore instance;
  /**
   * Compiled once and reused for every insert into its table; parameters 1 to 4 take key, status,
   * time and content in that order.
   */
  private final SQLiteStatement priorityInsert;
  private final SQLiteStatement normalInsert;

  private SQLiteDatabase writeDb;
  private SQLiteDatabase readDb;
  /**
   * Cached row counts, each read and changed only while holding its own lock, so the two tables
   * never contend with each other.
   */
  private long priorityCount;
  private long normalCount;
  private final Object priorityLock = new Object();
  private final Object normalLock = new Object();

  private ConvertFactory converter = ConvertFactory.getInstance();

  private EventStore() {
    String dbPath = BasicInfo.getDbName(ContextHolder.getInstance().getContext());
    final SQLiteOpenHelper helper = new DatabaseHelper(dbPath);
    writeDb = helper.getWritableDatabase();
    readDb = helper.getReadableDatabase();
    priorityInsert =
        readDb.compileStatement(StringDecoder._se_v1("").intern());
    normalInsert =
        readDb.compileStatement(StringDecoder._se_v1("").intern());
    // If the count query fails, queryCount returns -1, which becomes the starting count.
    priorityCount = queryCount(StringDecoder._se_v1("").intern());
    normalCount = queryCount(StringDecoder._se_v1("").intern());
    // The report only fires when either table already holds rows at startup, or a count came back
    // as -1.
    if (priorityCount != 0 || normalCount != 0) {
      String reportMsg =
          StringDecoder._se_v1("")
              .intern()
              + priorityCount
              + StringDecoder._se_v1("")
              .intern()
              + normalCount;
      LogUtil2.debug(StringDecoder._se_v1("").intern()
          , reportMsg
      );
      ReportLogger.getReporter()
          .report(
              StringDecoder._se_v1("").intern(),
              StringDecoder._se_v1("").intern() + reportMsg
          );
    }
  }

  public static EventStore getInstance() {
    if (instance == null) {
      synchronized (EventStore.class) {
        if (instance == null) {
          instance = new EventStore();
        }
      }
    }
    return instance;
  }

  /**
   * Columns are read by position, so the query must select id, key, status, time and content in
   * that order. A null or closed cursor gives null, not an empty list.
   */
  private List<EventBean> parseEvents(String eventType, Cursor cursor) {
    if (cursor == null || cursor.isClosed()) {
      return null;
    }
    List<EventBean> events = new ArrayList<>();
    while (cursor.moveToNext()) {
      EventRecord record = new EventRecord();
      record.id = cursor.getLong(0);
      record.key = cursor.getString(1);
      record.status = cursor.getInt(2);
      record.time = cursor.getLong(3);
      record.content = cursor.getBlob(4);
      EventBean event = (EventBean) converter.getDecoder().convert(record);
      if (event == null) {
        // A row the decoder cannot turn into an event is removed by passing its row id to delete,
        // which also lowers the cached count.
        delete(eventType, String.valueOf(record.id));
        LogUtil2.error(StringDecoder._se_v1("").intern());
      } else {
        events.add(event);
      }
    }
    // The cursor is closed here, which is why queryEvents does not close it itself.
    if (!cursor.isClosed()) {
      cursor.close();
    }
    return events;
  }

  // Keeps the cached row count of each table in step with inserts and deletes.
  private void updateCount(boolean isPriority, boolean isInsert, long count) {
    // A delete of 3 rows from a priority count of 10 leaves 7; inserts always add 1.
    if (isPriority) {
      synchronized (priorityLock) {
        if (isInsert) {
          priorityCount = priorityCount + count;
        } else {
          priorityCount = priorityCount - count;
        }
        LogUtil2.debug("", "", priorityCount);
      }
    } else {
      synchronized (normalLock) {
        if (isInsert) {
          normalCount = normalCount + count;
        } else {
          normalCount = normalCount - count;
        }
        LogUtil2.debug("", "", normalCount);
      }
    }
  }

  public long queryCount(String eventType) {
    Cursor cursor = null;
    try {
      String sql = "";
      // Only the two known event types select a query; any other type leaves the SQL empty.
      if (eventType.equals(StringDecoder._se_v1("").intern())) {
        sql =
            StringDecoder._se_v1("")
                .intern();
      } else if (eventType.equals(StringDecoder._se_v1("").intern())) {
        sql =
            StringDecoder._se_v1("")
                .intern();
      }
      String[] selectionArgs = new String[]{StringDecoder._se_v1("").intern()};
      cursor = readDb.rawQuery(sql, selectionArgs);
      // If the cursor has no first row, getLong throws, and the catch turns that into the -1
      // return.
      cursor.moveToFirst();
      return cursor.getLong(0);
    } catch (Exception e) {
      ReportLogger.getReporter().report(StringDecoder._se_v1("").intern(),
          StringDecoder._se_v1("").intern() + eventType + StringDecoder._se_v1("").intern()
              + e.getMessage(), e);
      LogUtil2.logThrowable(e);
    } finally {
      if (cursor != null && (!cursor.isClosed())) {
        cursor.close();
      }
    }
    return -1;
  }

  public List<EventBean> queryEvents(@NonNull String eventType, String sessionId, int limit) {
    List<EventBean> events = null;
    try {
      String sql = "";
      if (eventType.equals(StringDecoder._se_v1("").intern())) {
        sql =
            StringDecoder._se_v1("")
                .intern();
      } else if (eventType.equals(StringDecoder._se_v1("").intern())) {
        sql =
            StringDecoder._se_v1("")
                .intern();
      }
      // Four bind values: a constant, the session id, a constant, and the limit as text.
      String[] selectionArgs = new String[]{StringDecoder._se_v1("").intern(), sessionId,
          StringDecoder._se_v1("").intern(), limit + ""};
      Cursor cursor = readDb.rawQuery(sql, selectionArgs);
      // If rawQuery throws, parseEvents is never reached and events stays null for the caller.
      events = parseEvents(eventType, cursor);
    } catch (Exception e) {
      LogUtil2.logThrowable(e);
      ReportLogger.getReporter().report(StringDecoder._se_v1("").intern(),
          StringDecoder._se_v1("").intern() + eventType + StringDecoder._se_v1("").intern()
              + e.getMessage(), e);
    }
    LogUtil2.debug(StringDecoder._se_v1("").intern()
        , StringDecoder._se_v1("").intern(), eventType, sessionId);
    return events;
  }

  public boolean isFull(int type) {
    // Type 1 means the priority table and any other value means the normal one. For example, with
    // a maximum of 10000, a count of exactly 10000 already reports full.
    if (type == 1) {
      synchronized (priorityLock) {
        return priorityCount >= BeaconConfig.getInstance().getMaxDbCount();
      }
    } else {
      synchronized (normalLock) {
        return normalCount >= BeaconConfig.getInstance().getMaxDbCount();
      }
    }
  }

  public boolean delete(@NonNull String eventType, String sessionId) {
    boolean result = false;
    try {
      // The event type is used directly as the table name.
      int affected =
          writeDb.delete(
              eventType, StringDecoder._se_v1("").intern() + sessionId + StringDecoder._se_v1("").intern(), null);
      boolean isPriority =
          eventType.equals(StringDecoder._se_v1("").intern());
      // The affected row count is subtracted from the matching cached count.
      updateCount(isPriority, false, affected);
      // Since affected is a row count, result is true whenever the delete returns without
      // throwing, even if no row matched.
      result = (affected >= 0);
    } catch (Exception e) {
      ReportLogger.getReporter().report("",
          StringDecoder._se_v1("").intern() + eventType + "" + e.getMessage() + "" + sessionId, e);
      LogUtil2.logThrowable(e);
    }
    return result;
  }

  public Map<String, Integer> queryCounts(String eventType) {
    String temp = StringDecoder._se_v1("").intern();
    Map<String, Integer> counts = new HashMap<>();
    Cursor cursor = null;
    try {
      String sql = "";
      if (eventType.equals(StringDecoder._se_v1("").intern())) {
        sql =
            StringDecoder._se_v1("")
                .intern();
      } else if (eventType.equals(StringDecoder._se_v1("").intern())) {
        sql =
            StringDecoder._se_v1("")
                .intern();
      }
      // All three placeholders are bound to the same value.
      cursor =
          readDb.rawQuery(sql, new String[]{temp, temp, temp});
      if (cursor.moveToFirst()) {
        do {
          // Column 0 becomes the key and column 1 the count; a repeated key keeps the value from
          // the later row.
          counts.put(cursor.getString(0), cursor.getInt(1));
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      ReportLogger.getReporter().report(StringDecoder._se_v1("").intern(),
          StringDecoder._se_v1("").intern() + eventType + StringDecoder._se_v1("").intern()
              + e.getMessage(), e);
      LogUtil2.logThrowable(e);
    } finally {
      if (cursor != null && (!cursor.isClosed())) {
        cursor.close();
      }
    }
    return counts;
  }

  public boolean insert(EventBean event) {
    String errSuffix =
        StringDecoder._se_v1("")
            .intern();
    String errTag = StringDecoder._se_v1("").intern();
    String errMsg = StringDecoder._se_v1("").intern();
    boolean result = false;
    // A null event returns before the encoder or the database is touched.
    if (event == null) { return false; }
    EventRecord record = (EventRecord) converter.getEncoder().convert(event);
    // This boolean picks both the insert statement and the count that updateCount adjusts.
    boolean isPriority = RequestPackager.getEventTypeValue(event.getEventType());
    try {
      writeDb.beginTransactionNonExclusive();
      priorityInsert.clearBindings();
      // Priority events go to the first table, all others to the second.
      if (isPriority) {
        priorityInsert.bindString(1, record.key);
        priorityInsert.bindLong(2, record.status);
        priorityInsert.bindLong(3, record.time);
        priorityInsert.bindBlob(4, record.content);
      } else {
        normalInsert.bindString(1, record.key);
        normalInsert.bindLong(2, record.status);
        normalInsert.bindLong(3, record.time);
        normalInsert.bindBlob(4, record.content);
      }
      long inserted;
      // executeInsert returns the new row id, or -1 when the insert fails, so -1 gives false.
      inserted = isPriority ? priorityInsert.executeInsert() : normalInsert.executeInsert();
      result = (inserted >= 0);
    } catch (Exception e) {
      ReportLogger.getReporter().report(errTag,
          errMsg
              + isPriority
              + errSuffix
              + e.getMessage(), e);
      LogUtil2.logThrowable(e);
    } finally {
      try {
        // Run in finally so the transaction opened above is always ended, even when binding or
        // inserting throws.
        writeDb.setTransactionSuccessful();
        writeDb.endTransaction();
      } catch (Exception e) {
        ReportLogger.getReporter().report(errTag,
            errMsg
                + isPriority
                + errSuffix
                + e.getMessage(), e);
        LogUtil2.logThrowable(e);
      }
    }
    // The count grows by exactly one, and only after the transaction has closed and the insert
    // returned a valid row id.
    if (result) {
      updateCount(isPriority, true, 1);
    } else {
      ReportLogger.getReporter().report(errTag,
          errMsg
              + isPriority
              + "");
    }
    return result;
  }
}
