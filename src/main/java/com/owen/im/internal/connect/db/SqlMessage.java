/*
 * Persists chat messages in SQLite with one table per conversation key, the table name being
 * getTableName's prefix plus the key, and rebuilds rows as MsgBean objects. Writes go through
 * saveMessage, which upserts a row keyed by client sequence and then refreshes the conversation,
 * or through single-purpose update, hide and delete methods that match rows by a bound id. Reads
 * build a selection or a raw statement, walk the cursor (most of them from the last row back to
 * the first) and hand each row to readMessagesFromCursor or addBeanFromCursor. Both of those end
 * in decodeContent, which attaches the typed payload and decides whether a row is listed. Many
 * entry points call ensureTable first, whose existence check is cached per key in the shared cache
 * map. Database failures inside the methods are mostly logged and swallowed, so callers see empty
 * lists, null, 0 or false rather than exceptions.
 */
package com.owen.im.internal.connect.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;
import apkmanager.stringen.v1.H9036c7ab;
import apkmanager.stringen.v1.StringDecoder;
import com.google.gson.Gson;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.db.model.RoleConfigEntity;
import com.owen.im.internal.connect.db.model.SearchMsgModel;
import com.owen.im.internal.model.message.BackMsgContent;
import com.owen.im.internal.model.message.CardMsgContent;
import com.owen.im.internal.model.message.FileMsgContent;
import com.owen.im.internal.model.message.GameStickersMsgContent;
import com.owen.im.internal.model.message.GeoMsgContent;
import com.owen.im.internal.model.message.GroupNoticeMsgContent;
import com.owen.im.internal.model.message.ImageMsgContent;
import com.owen.im.internal.model.message.MergeForwardMessage;
import com.owen.im.internal.model.message.StickersMsgContent;
import com.owen.im.internal.model.message.SystemMsgContent;
import com.owen.im.internal.model.message.SystemNoticeMessage;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.internal.model.message.VideoMsgContent;
import com.owen.im.internal.model.message.VoiceMsgContent;
import com.owen.im.internal.model.message.call.BizCallEvent;
import com.owen.im.internal.model.message.call.GroupCallNotifyEvent;
import com.owen.im.internal.model.message.call.SingleCallEvent;
import com.owen.im.logger.SDKLogger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclass of DBSql: it relies on the inherited query, queryWithLimit, rawQueryWithArgs, insert,
 * update, delete, execSql and closeCursor helpers and on the inherited imCore reference, which
 * gives access to the other tables through getDbManager.
 */
public class SqlMessage extends DBSql {

    /**
     * Per-key memo for isTableExists holding one of two marker strings; only the positive marker
     * lets isTableExists skip its query, so a key recorded as absent is checked again on the next
     * call. A ConcurrentHashMap because the read paths are not synchronized while saveMessage is;
     * clearCache empties it.
     */
    public final Map<String, String> cache = new ConcurrentHashMap<>();

    /**
     * Hands the database and core to DBSql; no table is created here, tables appear lazily through
     * ensureTable.
     */
    public SqlMessage(SQLiteDatabase database, IMCore core) {
        super(database, core);
    }

    // Returns whether the table already existed before this call.
    private boolean ensureTable(String tableKey) {
        // isTableExists may answer from the cache without touching the database.
        boolean exists = isTableExists(tableKey);
        if (!exists) {
            // A new table needs no further step; createTable logs and swallows its own failure, so
            // false is returned here even if creation failed.
            createTable(tableKey);
        } else {
            // Runs on every call for an existing table and its lookup query is not cached, so each
            // ensureTable on an existing table costs at least one query.
            insertIfAbsent(tableKey);
        }
        return exists;
    }

    /**
     * Reads the rows of a query built around the table name and looks for one whose name column
     * equals expectedName; if none is found it runs one statement built from the table name and
     * expectedName. Called from ensureTable for existing tables and from cleanupTables for each
     * matched table name.
     */
    private void insertIfAbsent(String tableKey) {
        Cursor cursor = null;
        try {
            // The table name is concatenated into the SQL text; the query runs with an empty
            // argument array because the statement has no placeholders.
            String sql = H9036c7ab._se_v1("").intern() + getTableName(tableKey) + H9036c7ab._se_v1("").intern();
            cursor = rawQueryWithArgs(sql, new String[0]);
            String expectedName = H9036c7ab._se_v1("").intern();
            String nameColumn = H9036c7ab._se_v1("").intern();
            boolean found = false;
            // A null cursor leaves found false, so the statement below still runs.
            if (cursor != null) {
                // The index is taken once; if the name column is missing, getColumnIndex gives -1
                // and getString(-1) throws, which lands in the catch below and skips the
                // statement.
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
            // Closed before execSql and set to null so the statement does not run while the cursor
            // is open and the finally block does not close it a second time.
            closeCursor(cursor);
            cursor = null;
            if (!found) {
                // Runs only when no row matched, so a later call that finds the match does not run
                // it again.
                execSql(H9036c7ab._se_v1("").intern() + getTableName(tableKey) + H9036c7ab._se_v1("").intern() + expectedName + H9036c7ab._se_v1("").intern());
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown; ensureTable carries on and its return value is
            // unaffected.
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Builds the whole table definition as one string and runs it with a single execSql; the four
     * fragments are reused at many points inside that statement.
     */
    private void createTable(String tableKey) {
        String rarestFragment = H9036c7ab._se_v1("").intern();
        String rareFragment = H9036c7ab._se_v1("").intern();
        String frequentFragment = H9036c7ab._se_v1("").intern();
        String commonFragment = H9036c7ab._se_v1("").intern();
        try {
            // Only the table name varies between calls. If execSql fails the error is only logged;
            // since isTableExists caches only a positive answer, the next ensureTable for this key
            // checks again and retries the create.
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

    /**
     * Picks the Gson target for the system message extra by display type: 208 gives a group
     * notice, 504 a group call event, 5041 a single call event when message_mode is 0 and a group
     * call event otherwise, 5042 or 5043 a group call event; any other type leaves the extra
     * unparsed. A JSON error is printed and swallowed before the setter runs, so the extra field
     * stays unset and decodeContent still returns true.
     */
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

    /**
     * Returns the stored messages of the table for tableKey that match the selection, appended
     * from the last cursor row to the first, so the list order is the reverse of the cursor order.
     * When values is non-empty its items are joined into a leading part of the selection; an empty
     * set drops that part. No ensureTable here, so a missing table makes query throw and the
     * result is an empty list.
     */
    public List queryMessages(String tableKey, Set values) {
        Cursor cursor = null;
        String logPrefix = H9036c7ab._se_v1("").intern();
        ArrayList messages = new ArrayList();
        try {
            // The values are spliced into the SQL text rather than bound; the two selection
            // arguments are fixed strings.
            cursor = query(getTableName(tableKey), getColumns(), (values.size() > 0 ? H9036c7ab._se_v1("").intern() + TextUtils.join(H9036c7ab._se_v1("").intern(), values) + H9036c7ab._se_v1("").intern() : "") + H9036c7ab._se_v1("").intern() + H9036c7ab._se_v1("").intern() + H9036c7ab._se_v1("").intern() + H9036c7ab._se_v1("").intern(), new String[]{H9036c7ab._se_v1("").intern(), H9036c7ab._se_v1("").intern()}, null, null, H9036c7ab._se_v1("").intern());
        } catch (Exception e) {
            SDKLogger.e(logPrefix + e);
            e.printStackTrace();
        }
        try {
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    // Walking from the last row back reverses the cursor order; collectAllMessages
                    // keeps every row even when decodeContent rejects it.
                    cursor.moveToLast();
                    do {
                        collectAllMessages(messages, cursor, tableKey);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            } finally {
                // Closes the cursor whether reading succeeded or not; the outer try only guards
                // this close.
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(logPrefix + e);
            e.printStackTrace();
        }

        return messages;
    }



    // Returns the messages between minTime and maxTime, read from the last row back to the first.
    public List queryMessages(long minTime, long maxTime, String tableKey, String condition, int limit) {
        String logPrefix = StringDecoder._se_v1("").intern();
        ArrayList messages = new ArrayList<>();
        try {
            // No upper bound given: use a far-future timestamp
            long realLastTs = maxTime > 0L ? maxTime : 9999999999999L;
            // Creates the table on first use so the raw query below does not fail on a new
            // conversation.
            ensureTable(tableKey);
            String tableName = getTableName(tableKey);
            // limit > 0 picks the format with a fifth argument; zero or a negative limit uses the
            // four-argument format without it. condition is inserted into the SQL as raw text,
            // alongside the table name and both time bounds.
            String sql = limit > 0
                    ? String.format(StringDecoder._se_v1("").intern(), tableName, condition, minTime, realLastTs, limit)
                    : String.format(StringDecoder._se_v1("").intern(), tableName, condition, minTime, realLastTs);
            Cursor cursor = null;
            try {
                // null arguments: every value is already part of the SQL text.
                cursor = rawQueryWithArgs(sql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    do {
                        // addAlways is false, so rows for which decodeContent returns false
                        // (message type 9 or 15, or a recall whose content says it is not shown)
                        // are left out of the result.
                        readMessagesFromCursor(messages, cursor, tableKey, false);
                    } while (cursor.moveToPrevious());

                }

            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }

            // Returned even when the cursor step failed, so a partial list is possible if an
            // exception hit midway through the walk.
            List listFromString = messages;
            return listFromString;

        } catch (Exception e) {
            SDKLogger.e(logPrefix + e);
            e.printStackTrace();
            return messages;
        }
    }


    // ========== 消息查询（读路径） ==========

    public List queryMessages(long startId, String sessionId, String pageSize) {
        // Reads one page of the table for sessionId relative to startId with a raw formatted query
        // and returns it in reverse cursor order, without rows that decodeContent rejects.
        String TAG = StringDecoder._se_v1("")
                .intern();
        List messages = new ArrayList();
        try {
            this.ensureTable(sessionId);
            String tableName = this.getTableName(sessionId);
            // pageSize is trimmed and must parse as a long, e.g. " 20 " becomes "20"; a
            // non-numeric or null value throws NumberFormatException, which the outer catch turns
            // into an empty list.
            String limit = String.valueOf(Long.parseLong(String.valueOf(pageSize).trim()));
            // Format arguments are the table name, the row count and startId, in that order.
            String sql = String.format(StringDecoder._se_v1("")
                    .intern(), new Object[]{tableName, limit, startId});
            Cursor cursor = null;
            try {
                cursor = this.rawQueryWithArgs(sql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    do {
                        // Same filtering as the time-range overload: addAlways is false.
                        this.readMessagesFromCursor(messages, cursor, sessionId, false);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception e) {
                SDKLogger.e(TAG + e);
                e.printStackTrace();
            } finally {
                this.closeCursor(cursor);
            }

        } catch (Exception e) {
            SDKLogger.e(TAG + e);
            e.printStackTrace();
        }
        return messages;
    }




    /**
     * Loads a page of a conversation for the given user: with haveOtherMsg the timestamp is
     * replaced by the far-future value and 16 rows are asked for, otherwise the caller's timestamp
     * is kept and 48 rows are asked for. Rows come back in reverse cursor order, filtered through
     * decodeContent.
     */
    public List queryMessages(boolean haveOtherMsg, long timestamp, String to, String loginUserId) {
        String logPrefix = StringDecoder._se_v1("").intern();
        ArrayList messageArrayList = new ArrayList<>();
        try {
            if (haveOtherMsg) {
                // Far-future bound, so the page is taken from the top of the stored rows whatever
                // timestamp was passed.
                timestamp = 9999999999999L;
            }
            ensureTable(to);

            final int default_query_number = haveOtherMsg ? 16 : 48;

            // Table name, loginUserId, timestamp and row count are all formatted into the SQL
            // text; nothing is bound.
            String sql = String.format(StringDecoder._se_v1("").intern(),
                    getTableName(to), loginUserId, timestamp, default_query_number);

            Cursor cursor = null;
            try {
                cursor = rawQueryWithArgs(sql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // 从最后一行向前遍历游标
                    cursor.moveToLast();
                    do {
                        readMessagesFromCursor(messageArrayList, cursor, to, false);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(logPrefix + e);
            e.printStackTrace();
        }
        return messageArrayList;
    }



    /**
     * 查询消息表中的一条消息
     *
     * @param key       包含数据表名信息的关键字
     * @param isPrivate 为 true 时按 msgId 查询
     * @param msgId     消息id
     */
    public MsgBean findMessage(String key, boolean isPrivate, String msgId) {

        // isPrivate true runs a raw query formatted with the table, msgId and the number 1 and
        // reads it through collectMessages; false runs a raw query built from fragments around the
        // table name alone and reads it through collectAllMessages. Returns the first collected
        // bean or null.
        String _tag_ = StringDecoder._se_v1("").intern();
        List result = new ArrayList();
        // Runs outside the try; isTableExists, createTable and insertIfAbsent catch their own
        // database errors.
        ensureTable(key);
        Cursor cursor = null;
        try {

            String sql = StringDecoder._se_v1("").intern()
                    + getTableName(key)
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern();
            String sql2 = isPrivate
                    ? String.format(StringDecoder._se_v1("").intern()
                    , getTableName(key), msgId, 1) : sql;
            try {
                cursor = rawQueryWithArgs(sql2, null);
            } catch (Exception e) {
                SDKLogger.e(_tag_ + e);
                e.printStackTrace();
                // A failed raw query leaves cursor null, so the method falls through to return
                // null.
                cursor = null;
            }

            try {
                if (cursor != null && cursor.getCount() > 0) {
                    // Only the first row is read: moveToPrevious from the first row returns false
                    // and ends the loop.
                    cursor.moveToFirst();

                    do {
                        if (isPrivate) {
                            collectMessages(result, cursor, key);
                        } else {
                            collectAllMessages(result, cursor, key);
                        }
                    } while (cursor.moveToPrevious());

                    // No bean collected means the method returns null below.
                    if (result.size() > 0) {
                        return (MsgBean) result.get(0);
                    }
                }
            } catch (Exception e) {
                SDKLogger.e(_tag_ + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(_tag_ + e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过消息id获取消息
     *
     * @param key   包含数据表名信息的关键字
     * @param msgId 消息id
     */
    public MsgBean findMessageById(String key, String msgId) {

        // Looks up a message by a bound msgId, collecting every matching row but returning only
        // the first; null when nothing matches or on error. Does not call ensureTable, so an
        // unknown key gives a logged query error and null.
        String _tag_ = StringDecoder._se_v1("").intern();
        List result = new ArrayList();
        Cursor cursor = null;
        try {
            try {
                // The bound argument keeps msgId out of the SQL text.
                cursor = query(getTableName(key),
                        getColumns(),
                        StringDecoder._se_v1("").intern()
                        , new String[]{msgId},
                        null, null, null);
            } catch (Exception e) {
                SDKLogger.e(_tag_ + e);
                e.printStackTrace();
                cursor = null;
            }
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    do {
                        collectAllMessages(result, cursor, key);
                    } while (cursor.moveToNext());

                    // result holds at least one element here: the loop ran at least once and
                    // collectAllMessages appends on every pass.
                    MsgBean messageBean = (MsgBean) result.get(0);
                    return messageBean;
                }
            } catch (Exception e) {
                SDKLogger.e(_tag_ + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(_tag_ + e);
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Finds one message by a bound msgId. When allTables is true and dulicated names a column from
     * getColumns(), a second raw query matching that column against msgId replaces the first
     * cursor, and rows are then read through collectMessages instead of collectAllMessages.
     * Returns the first bean or null.
     */
    public MsgBean queryMessage(String account, String msgId, boolean allTables, String dulicated) {
        String logPrefix = StringDecoder._se_v1("")
                .intern();
        List<MsgBean> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            try {
                // First query: the row matched by the bound msgId; its cursor is the one read
                // unless the extra query below replaces it.
                cursor = query(getTableName(account), getColumns(),
                        StringDecoder._se_v1("")
                        .intern(), new String[] {msgId}, null, null, null);
            }catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            }

            // Re-query with a raw statement matching the given column
            if(allTables && dulicated != null
                    && java.util.Arrays.asList(getColumns()).contains(dulicated)) {
                // Only a name contained in getColumns() is concatenated into the SQL; msgId is
                // still bound through the ? placeholder.
                String msg = StringDecoder._se_v1("")
                        .intern()
                        + getTableName(account)
                        + StringDecoder._se_v1("")
                        .intern()
                        + dulicated
                        + " = ?";
                try {
                    cursor = rawQueryWithArgs(msg, new String[] {msgId});
                } catch (Exception e) {
                    SDKLogger.e(logPrefix + e);
                    e.printStackTrace();
                }
            }

            try {
                // Returning null here still runs the finally block, which closes the cursor.
                if(cursor == null || cursor.getCount() <= 0)
                    return null;

                cursor.moveToFirst();

                do {
                    if(allTables)
                        collectMessages(result, cursor, account);
                    else
                        collectAllMessages(result, cursor, account);
                }while (cursor.moveToNext());

                // Rows after the first are still converted even though only the first is returned.
                return result.get(0);
            }catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            }finally {
                closeCursor(cursor);
            }
        }catch (Exception e) {
            SDKLogger.e(logPrefix + e);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fetches the first message whose row matches one bound value, read through
     * collectAllMessages; null when there is no match, when the query fails or when reading
     * throws. Does not call ensureTable.
     */
    public MsgBean findMessage(String account, String dulicated) {
        String logPrefix = StringDecoder._se_v1("")
                .intern();
        List<MsgBean> messages = new ArrayList<>();
        Cursor cursor = null;

        try {
            try {
                cursor = query(getTableName(account), getColumns(),
                        StringDecoder._se_v1("")
                        .intern(), new String[]{dulicated}, null, null, null);
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            }

            try {
                if (cursor == null || cursor.getCount() <= 0) {
                    return null;
                }

                cursor.moveToFirst();

                do {
                    collectAllMessages(messages, cursor, account);
                } while(cursor.moveToNext());

                MsgBean message = messages.get(0);
                return message;
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
                return null;
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(logPrefix + e);
            e.printStackTrace();
        }

        return null;
    }



    /**
     * Every table of this class is named as this prefix plus the key, e.g. key "u42" gives the
     * prefix followed by "u42". The key is concatenated without escaping, and callers splice the
     * result straight into SQL text.
     */
    public final String getTableName(String receiver) {
        return StringDecoder._se_v1("").intern() + receiver;
    }

    /**
     * Same lookup as queryMessage, but the extra query is chosen by useExtraIndex alone:
     * extraColumn and uniqueId are formatted into raw SQL text without being checked against
     * getColumns() or bound. Returns the first bean, or null when nothing matches or on error.
     */
    public MsgBean queryMessage2(String receiver, String uniqueId, boolean useExtraIndex, String extraColumn) {
        String logPrefix = StringDecoder._se_v1("").intern();
        Cursor cursor = null;
        List<MsgBean> list = new ArrayList<>();
        try {
            try {
                // First cursor, matched on the bound uniqueId.
                cursor = query(
                        getTableName(receiver)
                        , getColumns(),
                        StringDecoder._se_v1("").intern()
                        , new String[]{uniqueId}
                        , null,
                        null
                        , null);
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            }
            if (useExtraIndex) {

                String sSql = String.format(
                        StringDecoder._se_v1("").intern()
                        , getTableName(receiver), extraColumn, uniqueId);
                try {
                    // Replaces the first cursor when it succeeds; if the raw query throws, the
                    // first cursor is the one read below.
                    cursor = rawQueryWithArgs(sSql, null);
                } catch (Exception e) {
                    SDKLogger.e(logPrefix + e);
                    e.printStackTrace();
                }
            }

            try {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst(); //移到数据首位
                        do {
                            if (useExtraIndex) {
                                collectMessages(list, cursor, receiver);
                            } else {
                                // 读取 msg row
                                collectAllMessages(list, cursor, receiver);
                            }
                            // 移到下一条记录
                        } while (cursor.moveToNext());
                        return list.get(0);
                    }

                }
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(logPrefix + e);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a new array of column names on each call; the query-based readers fetch exactly these
     * columns, and queryMessage accepts an extra column name only if it appears in this array.
     */
    public final String[] getColumns() {
        return new String[]{
                StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
                , StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()
        };
    }

    /**
     * Returns the rows of the receiver's table selected against the far-future timestamp, with
     * limit appended as text to the query's last argument, read from the last row back to the
     * first and all kept.
     */
    public List<MsgBean> queryMessages(String receiver, int limit) {
        String logPrefix = StringDecoder._se_v1("").intern();
        List<MsgBean> list = new ArrayList<>();
        try {
            Cursor cursor = null;
            ensureTable(receiver);
            try {
                // The far-future value is bound as text, i.e. "9999999999999".
                cursor = query(
                        getTableName(receiver)
                        , getColumns(),
                        StringDecoder._se_v1("").intern()
                        , new String[]{9999999999999L + ""},
                        null, null
                        , StringDecoder._se_v1("").intern() + limit);
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            }
            try {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        //倒序读取
                        cursor.moveToLast();
                        do {
                            // 读取 msg row
                            collectAllMessages(list, cursor, receiver);
                            // 移到上一条记录
                        } while (cursor.moveToPrevious());
                    }
                }
            } catch (Exception e) {
                SDKLogger.e(logPrefix + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(logPrefix + e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns preferred when it has text, otherwise fallback; e.g. ("Ann", x, "") gives "Ann" and
     * ("Ann", x, "Bo") gives "Bo". readMessagesFromCursor uses it to pick display names.
     */
    public final String firstNonEmpty(String fallback, String other, String preferred) {
        return TextUtils.isEmpty(preferred) ? fallback : preferred;
    }



    /**
     * Reads rows between startMsgId and an upper bound through queryWithLimit, both bounds bound
     * as arguments, and returns them in reverse cursor order without rows that decodeContent
     * rejects. Example: startMsgId 100, endMsgId 0, limit 20 binds "100" and "9999999999999" and
     * passes "20" as the limit.
     */
    public List<MsgBean> queryMessagesBetween(long startMsgId, long endMsgId, String msgType, int limit) {
        String TAG = StringDecoder._se_v1("")
                .intern();
        List<MsgBean> beanList = new ArrayList<>();
        try {
            // A non-positive upper bound means "no upper bound"
            long to = endMsgId <= 0L ? 9999999999999L : endMsgId;
            // Created on demand so a new conversation gives an empty list rather than a query
            // error.
            ensureTable(msgType);
            Cursor cursor = null;
            try {
                // A limit of 0 or less passes null as the limit argument.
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
                        // includeAll is false: rows for which decodeContent returns false are
                        // skipped.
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

    /**
     * Like queryMessagesBetween with only a lower bound and no limit: one bound argument
     * startMsgId, rows in reverse cursor order, rejected rows dropped.
     */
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

    /**
     * Loads a history page of convId: isOffline swaps beforeMid for the far-future value and asks
     * for 16 rows, otherwise beforeMid is kept and 48 rows are asked for. Unlike
     * queryMessages(boolean, ...) it binds the timestamp and keeps every row, including those
     * decodeContent rejects.
     */
    public List<MsgBean> queryHistoryMessages(boolean isOffline, long beforeMid, String convId) {
        String TAG = StringDecoder._se_v1("")
                .intern();
        List<MsgBean> beanList = new ArrayList<>();
        try {
            // Bound as a string in the selection arguments.
            long pagerId = isOffline ? 9999999999999L : beforeMid;
            ensureTable(convId);
            // Passed as the query's last argument; e.g. isOffline true gives "16".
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

    /**
     * Reads one text value per row, from the named column or from index 1 when that column is
     * absent, and appends it to content or image according to which of two prefixes it starts
     * with; a value matching neither is dropped. A null value throws on startsWith, which ends
     * queryPairedMessages' scan early.
     */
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

    /**
     * Shortcut with notify false, so the conversation for msgType is refreshed after the write.
     */
    public synchronized boolean saveMessage(MsgBean msgBean, String msgType) {
        return saveMessage(msgBean, msgType, false);
    }



    /**
     * Upserts bean into the table for ssid keyed by client sequence, then refreshes that
     * conversation unless notify is true. synchronized on this instance, so the existence check
     * and the write cannot interleave with another saveMessage, updateStatusCode or
     * updateSendState call on the same object. Returns true when the update touched a row or the
     * insert produced a positive value.
     */
    public synchronized boolean saveMessage(MsgBean bean, String ssid, boolean notify) {
        // Outside the try: a null bean throws NullPointerException out of this method rather than
        // returning false.
        ensureTable(ssid);
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode("").intern(), bean.getClientSeq());
        values.put(StringDecoder.decode("").intern(), bean.getsMsgId());
        values.put(StringDecoder.decode("").intern(), bean.getContent());
        values.put(StringDecoder.decode("").intern(), Boolean.valueOf(bean.isMeSend()));
        values.put(StringDecoder.decode("").intern(), Long.valueOf(bean.getLocalSendTime()));
        values.put(StringDecoder.decode("").intern(), Integer.valueOf(bean.getMessage_mode()));
        values.put(StringDecoder.decode("").intern(), Integer.valueOf(bean.getMessageType()));
        values.put(StringDecoder.decode("").intern(), Integer.valueOf(bean.getDisplayType()));
        values.put(StringDecoder.decode("").intern(), Integer.valueOf(bean.getSendStatus()));
        values.put(StringDecoder.decode("").intern(), Integer.valueOf(bean.getUploadFileStatus()));
        values.put(StringDecoder.decode("").intern(), Boolean.valueOf(bean.isUpload()));
        // The six file-related fields are stored as an empty string instead of null; the other
        // string fields may be stored as null.
        values.put(StringDecoder.decode("").intern(), bean.getFilePath() == null ? "" : bean.getFilePath());
        values.put(StringDecoder.decode("").intern(), bean.getLocalFilePath() == null ? "" : bean.getLocalFilePath());
        values.put(StringDecoder.decode("").intern(), bean.getFileName() == null ? "" : bean.getFileName());
        values.put(StringDecoder.decode("").intern(), bean.getThumbPath() == null ? "" : bean.getThumbPath());
        values.put(StringDecoder.decode("").intern(), bean.getLocalFileThumbPath() == null ? "" : bean.getLocalFileThumbPath());
        values.put(StringDecoder.decode("").intern(), bean.getFileThumbName() == null ? "" : bean.getFileThumbName());
        values.put(StringDecoder.decode("").intern(), Integer.valueOf(bean.getIsRead()));
        values.put(StringDecoder.decode("").intern(), Integer.valueOf(bean.getMsgStatus()));
        values.put(StringDecoder.decode("").intern(), bean.getFromNickName());
        values.put(StringDecoder.decode("").intern(), bean.getFromAvatar());
        values.put(StringDecoder.decode("").intern(), bean.getFromRealName());
        values.put(StringDecoder.decode("").intern(), bean.getFromUid());
        values.put(StringDecoder.decode("").intern(), Long.valueOf(bean.getExpireTime()));
        values.put(StringDecoder.decode("").intern(), bean.getQuoteID());
        values.put(StringDecoder.decode("").intern(), bean.getNoticeID());
        values.put(StringDecoder.decode("").intern(), bean.getFromRealUid());
        values.put(StringDecoder.decode("").intern(), Long.valueOf(bean.getSendReadCount()));
        values.put(StringDecoder.decode("").intern(), Long.valueOf(bean.getSendTotalCount()));
        values.put(StringDecoder.decode("").intern(), Integer.valueOf(bean.getTranslateStatus()));
        values.put(StringDecoder.decode("").intern(), bean.getRoleName());
        values.put(StringDecoder.decode("").intern(), bean.getRoleNameEn());
        values.put(StringDecoder.decode("").intern(), bean.getHeadWearUrl());
        // Stays 0 if the lookup or the write throws, which makes the method return false.
        long newId = 0;
        Cursor cursor = null;
        try {
            // Only one column is fetched, enough to know whether a row with this client sequence
            // exists.
            cursor = query(
                    getTableName(ssid), new String[]{StringDecoder.decode("").intern()},
                    StringDecoder.decode("").intern(), new String[]{bean.getClientSeq()}, null, null, null
            );
            // A cursor with any row means this client sequence is already stored.
            if (cursor != null && cursor.getCount() > 0) {
                // Existing row: newId receives the number of rows updated, not a row id.
                newId = update(getTableName(ssid), values, StringDecoder.decode("").intern(), new String[]{bean.getClientSeq()});
            } else {
                // New row: newId is whatever insert returns for the new row.
                newId = insert(getTableName(ssid), values);
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder.decode("").intern() + e);
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        // notify true returns here, so the conversation is not touched.
        if (notify) {
            return newId > 0;
        }
        try {
            // Reloads the conversation for ssid and passes it to updateConversation; a failure is
            // logged and does not change the returned result.
            ConversationEntity conversationEntity = imCore.getDbManager().getConversationSql().getConversation(ssid);
            if (conversationEntity != null) {
                imCore.getDbManager().updateConversation(conversationEntity);
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder.decode("").intern() + e);
            e.printStackTrace();
        }
        return newId > 0;
    }
    /**
     * Answers from the cache when the key is marked present; otherwise runs a query on the table
     * name and records a marker based on the first column of its first row. Example: the first
     * call for key "k" queries and stores the positive marker, and the second call returns true
     * without a query. No row or an error returns false and caches nothing.
     */
    public final boolean isTableExists(String mySsid) {
        String cacheValue = cache.get(mySsid);
        final String yes = StringDecoder.decode("").intern();
        if (cacheValue != null && cacheValue.equals(yes)) {
            return true;
        }
        // The table name is concatenated into the SQL; the query runs with an empty argument
        // array.
        final String sql = StringDecoder.decode("").intern()
                + getTableName(mySsid) +
                StringDecoder.decode("").intern();
        Cursor cursor = null;
        try {
            cursor = rawQueryWithArgs(sql, new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(0);
                // A null first column throws here and is handled by the catch below as an error.
                if (value.equals(yes)) {
                    cache.put(mySsid, yes);
                    return true;
                } else {
                    // The negative marker does not short-circuit later calls, so a table created
                    // afterwards is seen on the next check.
                    cache.put(mySsid, StringDecoder.decode("").intern());
                    return false;
                }
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder.decode("").intern() + e);
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return false;
    }

    /**
     * 处理带指定前缀的表
     */
    public void cleanupTables() {
        // Takes the first list from queryPairedMessages and, for each name starting with the given
        // prefix, removes its first four characters and runs insertIfAbsent on the rest, which
        // getTableName prefixes again. That reaches the same table only when the matched prefix is
        // exactly the four characters getTableName adds.
        try {
            Pair<List<String>, List<String>> pair = queryPairedMessages();
            if (pair != null && pair.first != null) {
                for (String tb : pair.first) {
                    // Entries that are null or lack the prefix are skipped.
                    if (tb != null && tb.startsWith(StringDecoder.decode("").intern())) {
                        insertIfAbsent(tb.substring(4));
                    }
                }
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder.decode("").intern() + e);
            e.printStackTrace();
        }
    }

    /**
     * 是特殊消息
     */
    public final boolean isSpecialMsgCode(int code) {
        // Tested against the integer that readMessagesFromCursor passes to the MsgBean
        // constructor; e.g. 2001 and 204 return true, 201 and 0 return false. For a true code that
        // method parses the content as a system message and renames the operated users.
        return
                code == 2111 ||
                        code == 211 ||
                        code == 200 ||
                        code == 2001 ||
                        code == 2212 ||
                        code == 2213 ||
                        code == 215 ||
                        code == 2151 ||
                        code == 2152 ||
                        code == 2153 ||
                        code == 2154 ||
                        code == 230 ||
                        code == 204 ||
                        code == 2044 ||
                        code == 206;
    }

    /**
     * After clearing, every key's existence is queried again on its next isTableExists call.
     */
    public void clearCache() {
        cache.clear();
    }



    /**
     * Returns one page from the table for vPinCode. The plain query selects with an optional
     * joined id list, one bound argument and order inserted as text, paging by offset (pn - 1) *
     * pageSize and count pageSize; e.g. pn 3, pageSize 20 gives offset 40, count 20, and pn 1
     * gives offset 0. With enc true a raw statement that also splices arrow, the number 5, order,
     * pageSize and the offset replaces that cursor, and rows are read with collectMessages; rows
     * keep cursor order here, first to last.
     */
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
                // The ids are joined with line and added only when idsConditionSet is non-empty;
                // they are spliced as text, not bound.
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
                // line separates offset and count here as well as the joined ids above.
                String _od = StringDecoder._se_v1("").intern() + (pn - 1) * pageSize + line + pageSize;
                cursor = query(_tb, _c, _slt, _sla, null, null, _od);
            } catch (Exception e) {
                SDKLogger.e(col + e);
                e.printStackTrace();
                // On failure cursor is null; with enc false the method then returns an empty list.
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
                    // The plain cursor is replaced only if the raw query succeeds.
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
                // Closes whichever cursor is current at this point.
                closeCursor(cursor);
            }
            return list;
        } catch (Exception e) {
            SDKLogger.e(col + e);
            e.printStackTrace();
            return list;
        }
    }



    /**
     * 搜索消息表中匹配关键字的消息
     *
     * @param keyword 搜索关键字
     * @return 搜索结果列表
     */
    public List searchMessages(String keyword) {
        // Searches every table named in queryPairedMessages' first list for the keyword and wraps
        // each hit as a SearchMsgModel. Results are appended table by table in list order and are
        // not re-sorted across tables.
        List<SearchMsgModel> searchResultList = new ArrayList();
        String contentColumn = StringDecoder._se_v1("").intern();
        String parentTableUid = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        String spaceQuoter = StringDecoder._se_v1("").intern();

        try {
            // 关键字写在 SQL 的引号里：单引号按 SQL 规则写成两个
            keyword = keyword.replace("'", "''");
            // The first list supplies the table names to search, the second the names that mark a
            // table as a group table.
            Pair<List<String>, List<String>> pairs = queryPairedMessages();

            // 遍历所有消息表名
            for (String name : pairs.first) {

                SDKLogger.d(StringDecoder._se_v1("").intern() + name);

                List<MsgBean> msgBeanList = new ArrayList<>();
                // userId is the table name with parentTableUid removed and userPair the same name
                // with a replacement string; the table counts as a group only if userPair is in
                // the second list.
                String userId = name.replace(parentTableUid, "");
                String userPair = name.replace(parentTableUid, StringDecoder._se_v1("").intern());
                boolean isGroup = pairs.second.contains(userPair);

                Cursor cursor = null;
                try {
                    String[] columns = getColumns();

                    // The keyword is spliced into the selection text twice, which is why its
                    // quotes were doubled above; three fixed strings are bound as arguments.
                    String selection = StringDecoder._se_v1("").intern() + keyword + StringDecoder._se_v1("").intern() 
                            + spaceQuoter + StringDecoder._se_v1("").intern()
                            + spaceQuoter + StringDecoder._se_v1("").intern()
                            + spaceQuoter + StringDecoder._se_v1("").intern()
                            + spaceQuoter + StringDecoder._se_v1("").intern()
                            + keyword + StringDecoder._se_v1("").intern();

                    String[] selectionArgs = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
                    String sortOrder = StringDecoder._se_v1("").intern();
                    // name is used as given, without getTableName, since it already is a full
                    // table name.
                    cursor = query(name, columns, selection, selectionArgs, null, null, sortOrder);
                } catch (Exception e) {
                    SDKLogger.e(tag + e);
                    e.printStackTrace();
                }

                // Built only for the debug log; it does not affect any query.
                String sql = String.format(StringDecoder._se_v1("").intern(), userId, isGroup);
                SDKLogger.d(sql);
                if (isGroup) {
                    // 群组表改用原始 SQL 查询，失败时沿用上面的结果
                    String groupSelection = StringDecoder._se_v1("").intern() + name + StringDecoder._se_v1("").intern() + userPair + StringDecoder._se_v1("").intern() + "" + contentColumn + "" + contentColumn + "" + StringDecoder._se_v1("").intern() + keyword + StringDecoder._se_v1("").intern() + keyword + StringDecoder._se_v1("").intern();
                    try {
                        cursor = rawQueryWithArgs(groupSelection, null);
                    } catch (Exception e) {
                        SDKLogger.e(tag + e);
                        e.printStackTrace();
                    }
                }

                try {
                    // No cursor or no rows: this table adds nothing to the result.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            if (isGroup) {
                                // Group rows go through collectMessages, the others through
                                // collectAllMessages; both keep every row, and userId becomes each
                                // bean's target id.
                                collectMessages(msgBeanList, cursor, userId);
                            } else {
                                collectAllMessages(msgBeanList, cursor, userId);
                            }

                        } while (cursor.moveToNext());

                        for (MsgBean messageBase : msgBeanList) {
                            SearchMsgModel messageModel = new SearchMsgModel();

                            // groupId is set only for group tables; sendTime copies the bean's
                            // local send time.
                            messageModel.setGroup(isGroup);
                            if (isGroup) {
                                messageModel.setGroupId(userId);
                            }
                            messageModel.setMsgBean(messageBase);

                            messageModel.setSendTime(messageBase.getLocalSendTime());

                            searchResultList.add(messageModel);

                        }
                    }
                } catch (Exception e) {
                    SDKLogger.e(tag + e);
                    e.printStackTrace();
                } finally {
                    // Each table's cursor is closed before the next table is searched.
                    closeCursor(cursor);
                }
            }
        } catch (Exception e) {
            // A null keyword throws at replace and lands here, giving an empty list.
            SDKLogger.e(tag + e);
            e.printStackTrace();
        }

        return searchResultList;
    }



    /**
     * Same shape as queryMessagesPage: a paged query with an optional joined id list, two bound
     * arguments and iCondi spliced in, replaced when isQueryLastUnRead is true by a raw statement
     * that also splices iOrderBy, the numbers 10 and 0, iCondi, ResultCount and the offset. The
     * offset is (iFirstResult - 1) * ResultCount, so iFirstResult counts pages from 1: 2 and 10
     * give offset 10, count 10. Rows are read first to last.
     */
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
                // cursor is null after a failed paged query; the raw query, if requested, may
                // still supply one.
                cursor = null;
            }

            // the raw query replaces the paged one when it succeeds
            if (isQueryLastUnRead) {
                StringBuilder sql = new StringBuilder();
                sql.append(StringDecoder._se_v1("").intern());
                sql.append(getTableName(iParentId));
                sql.append(StringDecoder._se_v1("").intern());
                sql.append(iOrderBy);
                sql.append(StringDecoder._se_v1("").intern());
                sql.append(params.size() > 0 ? StringDecoder._se_v1("").intern() + TextUtils.join(separator, params) + rightBracket : "");
                sql.append(StringDecoder._se_v1("").intern());
                sql.append(10);
                sql.append(StringDecoder._se_v1("").intern());
                sql.append(0);
                sql.append(StringDecoder._se_v1("").intern());
                sql.append(iCondi);
                sql.append(StringDecoder._se_v1("").intern());
                sql.append(ResultCount);
                sql.append(StringDecoder._se_v1("").intern());
                sql.append((iFirstResult - 1) * ResultCount);
                try {
                    cursor = rawQueryWithArgs(sql.toString(), (String[]) null);
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(tag);
                    sb.append(e);
                    SDKLogger.e(sb.toString());
                    e.printStackTrace();
                }
            }

            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (true) {
                        // Raw-query rows use collectMessages and paged rows collectAllMessages;
                        // both keep every row.
                        if (isQueryLastUnRead) {
                            collectMessages(list, cursor, iParentId);
                        } else {
                            collectAllMessages(list, cursor, iParentId);
                        }
                        if (!cursor.moveToNext())
                            break;
                    }
                }
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append(tag);
                sb.append(e);
                SDKLogger.e(sb.toString());
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(tag);
            sb.append(e);
            SDKLogger.e(sb.toString());
            e.printStackTrace();
        }
        return list;
    }



    /**
     * Sets one integer column on the row matching messageId and returns the number of rows
     * changed; 0 means either no match or an exception. The outcome, count included, is logged at
     * error level on success too.
     */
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

    /**
     * Writes send time, status and content to the matching row, plus the attach column only when
     * attach has text, so an empty attach leaves the stored value as it was. Returns the updated
     * row count, or 0 on error.
     */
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

    /**
     * Writes content and status together, both unconditionally, so a null content is stored as
     * null. Returns the updated row count, or 0 on error.
     */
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

    /**
     * Sets one integer column on the row matching messageId; returns the row count or 0 on error.
     */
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

    /**
     * Always writes status; content is written only when it has text, so an empty value keeps the
     * stored content.
     */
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

    /**
     * Sets one string column by message id, null included; returns the row count or 0 on error.
     */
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

    /**
     * Single integer column by message id; ensureTable runs first, so an unknown key yields a new
     * empty table and a count of 0.
     */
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

    /**
     * Single string column by message id; returns the row count or 0 on error.
     */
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

    /**
     * Writes content only when it has text; with empty content the values stay empty, and any
     * exception update raises becomes 0.
     */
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

    /**
     * Copies the bean's content (only when non-empty), message type and translate status onto the
     * row matching messageId; other columns keep their stored values.
     */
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

    /**
     * synchronized like saveMessage and updateSendState, unlike the other single-column updates,
     * so it shares the instance lock with them.
     */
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

    /**
     * Single integer column by message id; returns the row count or 0 on error.
     */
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

    /**
     * Read-modify-write under the instance lock: loads the message with the two-argument
     * findMessage, sets send status and both counts, and writes the whole bean back with
     * saveMessage, which also refreshes the conversation. The lock is reentrant, so the nested
     * synchronized saveMessage call does not block. Returns the updated bean, or null if no row
     * matched or an exception occurred.
     */
    public synchronized MsgBean updateSendState(String tableKey, String messageId, int sendStatus, long readCount, long totalCount) {
        ensureTable(tableKey);
        try {
            // Every other field keeps the value read here when the bean is saved back.
            MsgBean bean = findMessage(tableKey, messageId);
            if (bean != null) {
                bean.setSendStatus(sendStatus);
                bean.setSendReadCount(readCount);
                bean.setSendTotalCount(totalCount);
                // Two-argument save, so notify is false and the conversation is refreshed.
                saveMessage(bean, tableKey);
            }
            return bean;
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Tells whether any row matches messageId, fetching a single column; a failed query or count
     * yields false.
     */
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
                    // The inner finally closes the cursor on both the return and the error path.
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

    /**
     * Deletes rows from the table for tableKey with a selection and no arguments. Returns false
     * without deleting when ensureTable reports that the table did not exist before (it is then
     * created empty) or when delete throws.
     */
    public boolean clearTable(String tableKey) {
        if (!ensureTable(tableKey)) {
            return false;
        }
        try {
            // A null argument array: the selection carries no placeholders.
            delete(getTableName(tableKey), H9036c7ab._se_v1("").intern(), null);
            return true;
        } catch (Exception e) {
            SDKLogger.e(H9036c7ab._se_v1("").intern() + e);
            e.printStackTrace();
            return false;
        }
    }



    /**
     * 更新消息标记
     *
     * @param targetId  表名id
     * @param messageId 消息的messageId
     * @return 是否成功更新
     */
    public boolean updateMessageFlag(String targetId, long messageId) {

        // 校验结果不影响后续更新
        ensureTable(targetId);

        // Sets one column to 0 on the row matching messageId, converted to a string argument.
        // Returns true whenever update does not throw, even if no row matched.
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder._se_v1("").intern(), 0);
            update(getTableName(targetId), values, StringDecoder._se_v1("").intern(), new String[]{messageId + ""});
            return true;
        } catch (Exception ex) {
            SDKLogger.e(ex + "");

            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Sets one column to 0 on the row matching clientSeq; true means no exception, not that a row
     * changed.
     */
    public boolean hideMessageById(String targetId, String clientSeq) {
        ensureTable(targetId);

        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder._se_v1("").intern(), 0);
            update(getTableName(targetId), values, StringDecoder._se_v1("").intern(), new String[]{clientSeq});
            return true;
        } catch (Exception ex) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + ex);
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Same as hideMessageById but matched through a different selection bound to key.
     */
    public boolean hideMessageByKey(String targetId, String key) {
        ensureTable(targetId);

        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder._se_v1("").intern(), 0);
            update(getTableName(targetId), values, StringDecoder._se_v1("").intern(), new String[]{key});
            return true;
        } catch (Exception ex) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + ex);
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Deletes every row whose matched column equals one of clientVeqArray, without calling
     * ensureTable, so a missing table makes delete throw and the result false.
     */
    public boolean deleteMessages(String targetId, String[] clientVeqArray) {
        try {
            // 按参数个数生成占位符
            String clause = StringDecoder._se_v1("").intern() + TextUtils.join(StringDecoder._se_v1("").intern(), Collections.nCopies(clientVeqArray.length, StringDecoder._se_v1("").intern())) + StringDecoder._se_v1("").intern();
            // The ids themselves are bound as arguments, not spliced into the clause.
            delete(getTableName(targetId), clause, clientVeqArray);
            return true;
        } catch (Exception ex) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + ex);
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Attaches the typed payload for the bean's message type and says whether the message should
     * be listed. Returns false only for type 9, type 15 and a recall (type 8) whose content is not
     * shown; every other type, unknown ones and parse failures included, returns true. Types 0,
     * 10, 19, 20 and 100 read the content string, type 8 is built from the whole bean and the
     * current user id, and the rest read the content bytes.
     */
    public boolean decodeContent(MsgBean msgBean) {
        try {
            switch (msgBean.getMessageType()) {
                case 0: {//text
                    TextMsgContent textMsgContent = TextMsgContent.from(msgBean.getContent());
                    msgBean.setTextMsgContent(textMsgContent);
                    break;
                }
                case 1: {//image
                    ImageMsgContent imageMsgContent = ImageMsgContent.from(msgBean.getContentByte());
                    // The stored local path is copied in so the image payload carries it.
                    imageMsgContent.setLocalPath(msgBean.getLocalFilePath());
                    msgBean.setImageMsgContent(imageMsgContent);
                    break;
                }
                case 2: {//video
                    VideoMsgContent imageMsgContent = VideoMsgContent.from(msgBean.getContentByte());
                    msgBean.setVideoMsgContent(imageMsgContent);
                    break;
                }
                case 3: {//geo
                    GeoMsgContent geoMsgContent = GeoMsgContent.from(msgBean.getContentByte());
                    msgBean.setGeoMsgContent(geoMsgContent);
                    break;
                }
                case 4: {//voice
                    VoiceMsgContent voiceMsgContent = VoiceMsgContent.from(msgBean.getContentByte());
                    msgBean.setVoiceMsgContent(voiceMsgContent);
                    break;
                }
                case 5: {//file
                    FileMsgContent fileMsgContent = FileMsgContent.from(msgBean.getContentByte());
                    msgBean.setFileMsgContent(fileMsgContent);
                    break;
                }
                case 6: {//card
                    CardMsgContent cardMsgContent = CardMsgContent.from(msgBean.getContentByte());
                    msgBean.setCardMsgContent(cardMsgContent);
                    break;
                }
                case 8://撤回
                    // The payload is set before the visibility check, so a hidden recall still
                    // carries it.
                    BackMsgContent backMsgContent = BackMsgContent.fromJson(msgBean, imCore.getUserId(), imCore);
                    msgBean.setBackMsgContent(backMsgContent);
                    if (!backMsgContent.isShow()) {
                        return false;
                    } else {
                        msgBean.setBackMsgContent(backMsgContent);
                    }
                    break;
                case 9://不作处理
                    // Type 9 is dropped by the callers that filter on this result.
                    return false;
                case 10://TEXT
                    TextMsgContent textMsgContent1 = TextMsgContent.from(msgBean.getContent());
                    msgBean.setTextMsgContent(textMsgContent1);
                    break;
                case 100: {
                    SystemMsgContent systemMsgContent = SystemMsgContent.fromJson(msgBean.getContent());
                    msgBean.setSystemMsgContent(systemMsgContent);
                    // Reads display type and message_mode from msgBean, so those must be set
                    // before this call.
                    parseExtra(systemMsgContent, msgBean);
                    break;
                }
                case 15://不作处理
                    // Type 15 is dropped the same way.
                    return false;
                case 12://表情消息
                    StickersMsgContent stickersMsgContent = StickersMsgContent.from(msgBean.getContentByte());
                    msgBean.setStickersMsgContent(stickersMsgContent);
                    break;
                case 16://群公告
                    GroupNoticeMsgContent groupNoticeMsgContent = GroupNoticeMsgContent
                            .from(msgBean.getContentByte());
                    msgBean.setGroupNoticeMsgContent(groupNoticeMsgContent);
                    break;
                case 18://合并转发消息
                    MergeForwardMessage mergeForwardMessage = MergeForwardMessage.from(msgBean.getContentByte());
                    msgBean.setMergeForwardMessage(mergeForwardMessage);
                    break;
                case 19://系统消息（事件消息）
                    // MessageType 19 消息解析
                    SystemNoticeMessage message = new Gson().fromJson(msgBean.getContent(), SystemNoticeMessage.class);
                    msgBean.setSystemNoticeMessage(message);
                    break;
                case 20://音视频通话业务事件
                    BizCallEvent bizCallEvent = new Gson().fromJson(msgBean.getContent(), BizCallEvent.class);
                    msgBean.setBizCallEvent(bizCallEvent);
                    break;
                case 21://游戏贴纸消息
                    GameStickersMsgContent gameStickersMsgContent = GameStickersMsgContent.from(msgBean.getContentByte());
                    msgBean.setmGameStickersMsgContent(gameStickersMsgContent);
                    break;
            }
        } catch (Exception e) {
            // A parse error leaves that payload unset and still falls through to return true.
            e.printStackTrace();

        }
        return true;
    }

    /**
     * Converts the current row through readMessagesFromCursor and keeps it whatever decodeContent
     * returns.
     */
    public final void collectMessages(List<MsgBean> items, Cursor cursor, String targetId) {
        readMessagesFromCursor(items, cursor, targetId, true);
    }

    /**
     * Converts the current row through addBeanFromCursor and keeps it whatever decodeContent
     * returns.
     */
    public final void collectAllMessages(List<MsgBean> items, Cursor cursor, String targetId) {
        addBeanFromCursor(items, cursor, targetId, true);
    }

    /**
     * Builds a MsgBean from the current row, filling more fields than addBeanFromCursor (remarks,
     * nickname, role id, scores, disable status and member role values). Every named column except
     * the failure reason must be present, since getColumnIndex gives -1 for a missing one and the
     * getter then throws. Role names come from the role config table and display names are
     * recomputed; the bean is added when addAlways is true or decodeContent accepts it.
     */
    public final void readMessagesFromCursor(List<MsgBean> items, Cursor cursor, String targetId, boolean addAlways) {
        String clientSeq = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String sMsgId = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int messageId = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int meSend = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        long localSendTime = cursor.getLong(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int sendStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String content = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int messageType = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int messageMode = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int uploadFileStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int isUpload = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String filePath = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String localFilePath = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fileName = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String thumbPath = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String localPriPath = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String thumbName = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int isRead = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int msgStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fromNickName = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String realName = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fromAvatar = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String s_from_user_remarks = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String s_from_user_nickname = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int roleId = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int dailyScoreIndex = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int activityScoreIndex = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String headWearUrl = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int fromDisableStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int groupMemberRole = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        long expireTime = cursor.getLong(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String quoteID = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String noticeID = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fromUid = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fromRealUid = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        long sendReadCount = cursor.getLong(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        long sendTotalCount = cursor.getLong(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int msgTranslateStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));

        // 该列可能不存在，缺失时取0
        int sendFailureReasonIndex = cursor.getColumnIndex(StringDecoder._se_v1("").intern());
        int sendFailureReason = sendFailureReasonIndex >= 0 ? cursor.getInt(sendFailureReasonIndex) : 0;

        // The integer read into messageId goes to the constructor and is also the code tested by
        // isSpecialMsgCode.
        MsgBean data = new MsgBean(messageId);
        data.setClientSeq(clientSeq);
        data.setsMsgId(sMsgId);
        data.setMeSend(meSend == 1);
        data.setLocalSendTime(localSendTime);
        data.setSendStatus(sendStatus);

        // One role-config lookup per row; role names are shown only when the config exists and its
        // show flag is true, otherwise both are set to empty strings.
        RoleConfigEntity roleConfig = imCore.getDbManager().getRoleConfigSql().findById(roleId);
        if (roleConfig != null && roleConfig.getShowRoleName() == true){
            data.setRoleName(roleConfig.getRoleName());
            data.setRoleNameEn(roleConfig.getEnName());
        }else {
            data.setRoleName("");
            data.setRoleNameEn("");
        }
        data.setHeadWearUrl(headWearUrl);

        // For special codes the content is parsed as a system message and each operated user is
        // renamed from the group member looked up by fromUid and that user's uid, then serialized
        // back. An exception here propagates to the caller's catch and ends its cursor walk.
        if (isSpecialMsgCode(messageId)) {
            SystemMsgContent systemMsgContent = SystemMsgContent.fromJson(content);
            List<SystemMsgContent.UserInfo> operatedUsers = systemMsgContent.getOperatedUsers();
            for (SystemMsgContent.UserInfo userInfo : operatedUsers) {
                GroupMember groupMember = imCore.getDbManager().getGroupMemberSql().queryMember(fromUid, userInfo.getUid());
                // Picks the in-group nickname when it has text, else the user nickname; an empty
                // result keeps the name from the content.
                String fromNickName2 = firstNonEmpty(groupMember.getUserNickname(), groupMember.getRemarks(), groupMember.getNicknameInGroup());
                if (!TextUtils.isEmpty(fromNickName2)) {
                    userInfo.setName(fromNickName2);
                }
            }
            // The bean stores the re-serialized content, not the raw column value.
            data.setContent(SystemMsgContent.toJson(systemMsgContent));
        } else {
            data.setContent(content);
        }
        data.setMessageType(messageType);
        data.setMessage_mode(messageMode);
        data.setUploadFileStatus(uploadFileStatus);
        data.setUpload(isUpload == 1);
        data.setFilePath(filePath);
        data.setLocalFilePath(localFilePath);
        data.setFileName(fileName);
        data.setThumbPath(thumbPath);
        data.setLocalFileThumbPath(localPriPath);
        data.setFileThumbName(thumbName);
        data.setIsRead(isRead);
        data.setMsgStatus(msgStatus);
        // Display name: the value read into s_from_user_nickname when it has text, else
        // fromNickName.
        data.setFromNickName(firstNonEmpty(fromNickName, s_from_user_remarks, s_from_user_nickname));
        data.setFromDisableStatus(fromDisableStatus);
        data.setGroupMemberRole(groupMemberRole);
        data.setActivityScore(activityScoreIndex);
        data.setDailyScore(dailyScoreIndex);
        data.setFromRealName(realName);
        data.setFromAvatar(fromAvatar);
        data.setFromUid(fromUid);
        data.setExpireTime(expireTime);
        data.setQuoteID(quoteID);
        data.setNoticeID(noticeID);
        data.setFromRealUid(fromRealUid);
        data.setSendReadCount(sendReadCount);
        data.setSendTotalCount(sendTotalCount);
        data.setTranslateStatus(msgTranslateStatus);
        data.setSendFailureReason(sendFailureReason);

        data.setTargetId(targetId);

        // Run last because decodeContent reads the content, message type, mode and local file path
        // set above.
        boolean result = decodeContent(data);

        // addAlways true keeps rejected rows as well; false keeps only rows decodeContent accepts.
        if (addAlways) {
            items.add(data);
        } else {
            if (result) {
                items.add(data);
            }
        }
    }



    /**
     * Builds a MsgBean mirroring saveMessage's field list plus the send failure reason, taking
     * role names and head-wear URL as stored instead of looking them up and leaving the content as
     * read. Every named column except the failure reason must exist in the cursor. Adds the bean
     * when includeAll is true or decodeContent accepts it.
     */
    public final void addBeanFromCursor(List list, Cursor cursor, String targetId, boolean includeAll) {
        String clientSeq = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String sMsgId = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int kind = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int meSend = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        long localSendTime = cursor.getLong(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int sendStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String content = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int messageType = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int messageMode = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int uploadFileStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int upload = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String filePath = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String localFilePath = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fileName = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String thumbPath = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String localFileThumbPath = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fileThumbName = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int isRead = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int msgStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fromNickName = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fromRealName = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fromUid = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fromAvatar = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        long expireTime = cursor.getLong(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String quoteId = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String noticeId = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String fromRealUid = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        long sendReadCount = cursor.getLong(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        long sendTotalCount = cursor.getLong(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        int translateStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        // this column may be missing in older tables
        int failureIndex = cursor.getColumnIndex(StringDecoder._se_v1("").intern());
        int sendFailureReason = failureIndex >= 0 ? cursor.getInt(failureIndex) : 0;
        String roleName = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String roleNameEn = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        String headWearUrl = cursor.getString(cursor.getColumnIndex(StringDecoder._se_v1("").intern()));
        // The integer read into kind goes to the constructor.
        MsgBean bean = new MsgBean(kind);
        bean.setClientSeq(clientSeq);
        bean.setsMsgId(sMsgId);
        bean.setMeSend(meSend == 1);
        bean.setLocalSendTime(localSendTime);
        bean.setSendStatus(sendStatus);
        bean.setContent(content);
        bean.setMessageType(messageType);
        bean.setMessage_mode(messageMode);
        bean.setUploadFileStatus(uploadFileStatus);
        bean.setUpload(upload == 1);
        bean.setFilePath(filePath);
        bean.setLocalFilePath(localFilePath);
        bean.setFileName(fileName);
        bean.setThumbPath(thumbPath);
        bean.setLocalFileThumbPath(localFileThumbPath);
        bean.setFileThumbName(fileThumbName);
        bean.setIsRead(isRead);
        bean.setMsgStatus(msgStatus);
        bean.setFromNickName(fromNickName);
        bean.setFromRealName(fromRealName);
        bean.setFromAvatar(fromAvatar);
        bean.setFromUid(fromUid);
        bean.setExpireTime(expireTime);
        bean.setQuoteID(quoteId);
        bean.setNoticeID(noticeId);
        bean.setFromRealUid(fromRealUid);
        bean.setSendReadCount(sendReadCount);
        bean.setSendTotalCount(sendTotalCount);
        bean.setTranslateStatus(translateStatus);
        bean.setSendFailureReason(sendFailureReason);
        bean.setTargetId(targetId);
        bean.setRoleName(roleName);
        bean.setRoleNameEn(roleNameEn);
        bean.setHeadWearUrl(headWearUrl);
        // Called after every field is set, since it reads content, type, mode and local path.
        boolean decoded = decodeContent(bean);
        if (includeAll) {
            list.add(bean);
        } else if (decoded) {
            list.add(bean);
        }
    }

    /**
     * Deletes the rows of dbKey's table matching one bound id and returns true when delete raises
     * no exception, whether or not a row was removed.
     */
    public boolean executeUpdate(String dbKey, String id) {
        ensureTable(dbKey);
        try {
            delete(getTableName(dbKey), StringDecoder._se_v1("").intern(), new String[]{id});
            return true;
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns rows selected against one bound time value, read from last to first and all kept. No
     * ensureTable call, so an unknown key yields an empty list after a logged error.
     */
    public List queryByKey(String dbKey, String col, long time) {
        String errorPrefix = StringDecoder._se_v1("").intern();
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = query(getTableName(dbKey), getColumns(), StringDecoder._se_v1("").intern(),
                    new String[]{"" + time}, null, null, StringDecoder._se_v1("").intern());
        } catch (Exception e) {
            SDKLogger.e(errorPrefix + e);
            e.printStackTrace();
        }
        try {
            try {
                // rows are read from last to first
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    do {
                        collectAllMessages(list, cursor, dbKey);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception e) {
                SDKLogger.e(errorPrefix + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(errorPrefix + e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Runs one raw query with no arguments and sorts each row's value into two lists by prefix
     * through classifyRecord, returning both as a Pair. searchMessages and cleanupTables treat the
     * first list as message table names, and searchMessages uses the second to mark group tables.
     * The Pair is returned even on error, possibly holding only the rows read before the failure.
     */
    public final Pair queryPairedMessages() {
        String sql = StringDecoder._se_v1("").intern();
        ArrayList contentList = new ArrayList<>();
        ArrayList imageList = new ArrayList<>();
        Pair pair = new Pair<>(contentList, imageList);
        Cursor cursor = null;
        try {
            cursor = rawQueryWithArgs(sql, new String[0]);
            if (cursor != null && cursor.getCount() > 0) {
                // moveToNext from the initial position lands on the first row, so every row is
                // classified.
                while (cursor.moveToNext()) {
                    classifyRecord(cursor, contentList, imageList);
                }
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return pair;
    }

    /**
     * Returns rows selected with an optional joined id list and one bound argument, read from last
     * to first and all kept; an empty set drops the id part, and the ids are spliced as text.
     */
    public List queryByIdSet(String dbKey, Set ids) {
        String errorPrefix = StringDecoder._se_v1("").intern();
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String selection = new StringBuilder()
                    .append(ids.size() > 0
                            ? StringDecoder._se_v1("").intern()
                            + TextUtils.join(StringDecoder._se_v1("").intern(), ids)
                            + StringDecoder._se_v1("").intern() : "")
                    .append(StringDecoder._se_v1("").intern())
                    .append(StringDecoder._se_v1("").intern())
                    .append(StringDecoder._se_v1("").intern())
                    .append(StringDecoder._se_v1("").intern())
                    .toString();
            cursor = query(getTableName(dbKey), getColumns(), selection,
                    new String[]{StringDecoder._se_v1("").intern()}, null, null,
                    StringDecoder._se_v1("").intern());
        } catch (Exception e) {
            SDKLogger.e(errorPrefix + e);
            e.printStackTrace();
        }
        try {
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    do {
                        collectAllMessages(list, cursor, dbKey);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception e) {
                SDKLogger.e(errorPrefix + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(errorPrefix + e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Page variant of queryByIdSet with two bound arguments: offset (page - 1) * pageSize and
     * count pageSize, e.g. page 1 with pageSize 30 gives offset 0, count 30, and page 4 gives
     * offset 90. The page's rows are read from last to first, so each page comes back in reverse
     * cursor order.
     */
    public List queryPage(String dbKey, int page, int pageSize, Set ids) {
        String errorPrefix = StringDecoder._se_v1("").intern();
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String tableName = getTableName(dbKey);
            String[] columns = getColumns();
            StringBuilder builder = new StringBuilder();
            int size = ids.size();
            // also separates offset and count in the limit clause
            String separator = StringDecoder._se_v1("").intern();
            String selection = builder.append(size > 0
                            ? StringDecoder._se_v1("").intern()
                            + TextUtils.join(separator, ids)
                            + StringDecoder._se_v1("").intern() : "")
                    .append(StringDecoder._se_v1("").intern())
                    .append(StringDecoder._se_v1("").intern())
                    .append(StringDecoder._se_v1("").intern())
                    .append(StringDecoder._se_v1("").intern())
                    .toString();
            cursor = query(tableName, columns, selection,
                    new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()},
                    null, null,
                    StringDecoder._se_v1("").intern() + (page - 1) * pageSize + separator + pageSize);
        } catch (Exception e) {
            SDKLogger.e(errorPrefix + e);
            e.printStackTrace();
        }
        try {
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    do {
                        collectAllMessages(list, cursor, dbKey);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception e) {
                SDKLogger.e(errorPrefix + e);
                e.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(errorPrefix + e);
            e.printStackTrace();
        }
        return list;
    }
}
