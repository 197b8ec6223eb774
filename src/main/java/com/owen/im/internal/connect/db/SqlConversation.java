package com.owen.im.internal.connect.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.logger.SDKLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话表（表结构见 assets/sql）
 */
public class SqlConversation extends DBSql {

    private static final String TABLE = "conversation";

    public SqlConversation(SQLiteDatabase database, IMCore core) {
        super(database, core);
    }

    public ConversationEntity getConversation(String peerUid) {
        List<ConversationEntity> list = queryList("peer_uid=?", new String[]{peerUid}, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** 最近活跃的会话 */
    public ConversationEntity getCurrentConversation() {
        List<ConversationEntity> list = queryList(null, null, "dialog_time DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** 按置顶时间、会话时间倒序分页，从 (lastTime, lastId) 之后取 pageSize 条；lastId 为 -1 时从头取 */
    public List<ConversationEntity> queryConversations(long lastId, int pageSize, long lastTime) {
        if (lastId < 0) {
            return queryList(null, null, "pinned_time DESC, dialog_time DESC, id DESC", String.valueOf(pageSize));
        }
        return queryList("dialog_time<? OR (dialog_time=? AND id<?)",
                new String[]{String.valueOf(lastTime), String.valueOf(lastTime), String.valueOf(lastId)},
                "pinned_time DESC, dialog_time DESC, id DESC", String.valueOf(pageSize));
    }

    public long getConversationCount() {
        return count("SELECT COUNT(*) FROM " + TABLE, null);
    }

    public int getAllUnReadCount() {
        return (int) count("SELECT SUM(unread_count) FROM " + TABLE + " WHERE dnd=0", null);
    }

    public String getDraft(String peerUid) {
        ConversationEntity conversation = getConversation(peerUid);
        return conversation == null ? null : conversation.getDraft();
    }

    public void saveConversation(ConversationEntity conversation) {
        if (conversation == null || conversation.getPeerUid() == null) {
            return;
        }
        ContentValues values = toContentValues(conversation);
        if (update(TABLE, values, "peer_uid=?", new String[]{conversation.getPeerUid()}) <= 0) {
            long id = insert(TABLE, values);
            if (id > 0) {
                conversation.setId(id);
            }
        }
    }

    public void updateConversationAsync(ConversationEntity conversation) {
        executeTransaction(database, () -> {
            saveConversation(conversation);
            return null;
        });
    }

    public void saveAll(List<ConversationEntity> conversations) {
        executeTransaction(database, () -> {
            for (ConversationEntity conversation : conversations) {
                saveConversation(conversation);
            }
            return null;
        });
    }

    public void deleteAll(List<ConversationEntity> conversations) {
        executeTransaction(database, () -> {
            for (ConversationEntity conversation : conversations) {
                delete(TABLE, "peer_uid=?", new String[]{conversation.getPeerUid()});
            }
            return null;
        });
    }

    public void deleteConversation(String peerUid) {
        delete(TABLE, "peer_uid=?", new String[]{peerUid});
    }

    public ConversationEntity updateDraft(String peerUid, String draft) {
        return updateColumn(peerUid, "draft", draft);
    }

    public ConversationEntity updateReadTag(String peerUid, int readTag) {
        return updateColumn(peerUid, "read_tag", readTag);
    }

    public ConversationEntity updateDnd(String peerUid, boolean dnd) {
        return updateColumn(peerUid, "dnd", dnd ? 1 : 0);
    }

    public ConversationEntity updateTopTime(String peerUid, long pinnedTime) {
        return updateColumn(peerUid, "pinned_time", pinnedTime);
    }

    public ConversationEntity updateUnreadCount(String peerUid, int unReadCount) {
        return updateColumn(peerUid, "unread_count", unReadCount);
    }

    public ConversationEntity updateGroupConversation(MsgBean message, String peerUid, String name, String avatar, boolean addUnread) {
        return updateByMessage(message, peerUid, name, avatar, addUnread, 1);
    }

    public ConversationEntity updateSingleConversation(MsgBean message, String peerUid, String name, String avatar, boolean addUnread) {
        return updateByMessage(message, peerUid, name, avatar, addUnread, 0);
    }

    /** 收到/发出一条消息后更新（不存在则新建）会话 */
    public final ConversationEntity updateByMessage(MsgBean message, String peerUid, String name, String avatar, boolean addUnread, int dialogType) {
        ConversationEntity conversation = getConversation(peerUid);
        if (conversation == null) {
            conversation = new ConversationEntity();
            conversation.setPeerUid(peerUid);
            conversation.setDialogType(dialogType);
        }
        if (name != null && !name.isEmpty()) {
            conversation.setUserName(name);
        }
        if (avatar != null && !avatar.isEmpty()) {
            conversation.setAvatar(avatar);
        }
        if (message != null) {
            conversation.setLastMsgId(message.getsMsgId());
            conversation.setLastMessage(message);
            conversation.setDialogTime(message.getLocalSendTime());
        }
        if (addUnread) {
            conversation.setUnReadCount(conversation.getUnReadCount() + 1);
        }
        saveConversation(conversation);
        return conversation;
    }

    private ConversationEntity updateColumn(String peerUid, String column, Object value) {
        ContentValues values = new ContentValues();
        if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else {
            values.put(column, (String) value);
        }
        update(TABLE, values, "peer_uid=?", new String[]{peerUid});
        return getConversation(peerUid);
    }

    private long count(String sql, String[] args) {
        Cursor cursor = null;
        try {
            cursor = rawQueryWithArgs(sql, args);
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            SDKLogger.e("conversation count: " + e);
            return 0;
        } finally {
            closeCursor(cursor);
        }
    }

    private List<ConversationEntity> queryList(String selection, String[] args, String orderBy, String limit) {
        List<ConversationEntity> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryWithLimit(TABLE, null, selection, args, null, null, orderBy, limit);
            while (cursor != null && cursor.moveToNext()) {
                result.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            SDKLogger.e("conversation query: " + e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    private ContentValues toContentValues(ConversationEntity c) {
        ContentValues values = new ContentValues();
        values.put("peer_uid", c.getPeerUid());
        values.put("dialog_type", c.getDialogType());
        values.put("user_name", c.getUserName());
        values.put("avatar", c.getAvatar());
        values.put("dialog_time", c.getDialogTime());
        values.put("last_msg_id", c.getLastMsgId());
        values.put("unread_count", c.getUnReadCount());
        values.put("pinned_time", c.getPinnedTime());
        values.put("dnd", c.isDnd() ? 1 : 0);
        values.put("del_flag", c.getDelFlag() == null ? 0 : c.getDelFlag());
        values.put("read_tag", c.getReadTag());
        values.put("draft", c.getDraft());
        return values;
    }

    private ConversationEntity fromCursor(Cursor cursor) {
        ConversationEntity c = new ConversationEntity();
        c.setId(DBCursor.getLong(cursor, "id"));
        c.setPeerUid(DBCursor.getString(cursor, "peer_uid"));
        c.setDialogType(DBCursor.getInt(cursor, "dialog_type"));
        c.setUserName(DBCursor.getString(cursor, "user_name"));
        c.setAvatar(DBCursor.getString(cursor, "avatar"));
        c.setDialogTime(DBCursor.getLong(cursor, "dialog_time"));
        c.setLastMsgId(DBCursor.getString(cursor, "last_msg_id"));
        c.setUnReadCount(DBCursor.getInt(cursor, "unread_count"));
        c.setPinnedTime(DBCursor.getLong(cursor, "pinned_time"));
        c.setDnd(DBCursor.getInt(cursor, "dnd") == 1);
        c.setDelFlag(DBCursor.getInt(cursor, "del_flag"));
        c.setReadTag(DBCursor.getInt(cursor, "read_tag"));
        c.setDraft(DBCursor.getString(cursor, "draft"));
        return c;
    }
}
