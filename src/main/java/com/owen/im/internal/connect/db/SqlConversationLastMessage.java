/*
 * Stores and reads last-message records for conversations in a local SQLite database, looked up by
 * a message id alone or together with a peer uid. Reads go through queryByMsgId or
 * queryByMsgIdAndPeer, which turn the first matching cursor row into a ConversationLastMsgEntity
 * with fromCursor. Writes go through saveEntity or saveEntities, which flatten entities with
 * toContentValues and pass them to insertOrReplace inside executeTransaction. The update methods
 * work in order: load the record, change one or two fields on the entity, then save the whole
 * entity back. toMsgBean converts a stored record into a MsgBean, and most failures are logged and
 * turned into null results rather than thrown.
 */
package com.owen.im.internal.connect.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationLastMsgEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.model.message.TextMsgContent;
import com.owen.im.logger.SDKLogger;

import java.util.List;

public class SqlConversationLastMessage extends DBSql {

    /**
     * Passes the database handle and core client to DBSql; saveEntity and saveEntities check that
     * database field for null before writing.
     */
    public SqlConversationLastMessage(SQLiteDatabase database, IMCore im_client) {
        super(database, im_client);
    }

    /**
     * Finds the record by message id and peer uid, sets the new send status, writes the whole
     * entity back and returns the updated entity. Null covers both the no-match case and any
     * exception, so the result alone does not say which happened.
     */
    public ConversationLastMsgEntity updateSendStatus(String targetId, String uid, int status) {
        try {
            ConversationLastMsgEntity oldMessage = queryByMsgIdAndPeer(targetId, uid);
            if (oldMessage != null) {
                oldMessage.setSendStatus(status);
                // Every field of the entity goes back through insertOrReplace, so the untouched
                // fields are written with the values just read rather than being patched one by
                // one.
                saveEntity(oldMessage);
                return oldMessage;
            }
        } catch (Exception e) {
            // After logging and printing the stack trace, control falls through to the null return
            // below.
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same read-modify-write order as updateSendStatus but returns nothing, so a missing
     * record or an exception leaves only the log as a trace.
     */
    public void updateTranslateStatus(String sMsgId, String peedId, String content, int status) {
        try {
            ConversationLastMsgEntity oldMessage = queryByMsgIdAndPeer(sMsgId, peedId);
            if (oldMessage != null) {
                oldMessage.setTranslateStatus(status);
                // Null or empty content keeps the stored text. For example, status 2 with content
                // "" changes only the translate status, while non-empty content also overwrites
                // the main content field, not the translated-content field.
                if (!TextUtils.isEmpty(content)) {
                    oldMessage.setContent(content);
                }
                saveEntity(oldMessage);
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            e.printStackTrace();
        }
    }


    /**
     * Looks the record up first so the entity can be returned after deletion; when nothing
     * matches, no delete is issued and null is returned.
     */
    public ConversationLastMsgEntity deleteByMsgId(final String targetId) {
        try {
            ConversationLastMsgEntity result = queryByMsgId(targetId);
            if (result != null) {
                String selection = StringDecoder._se_v1("").intern();
                // targetId is the single selection argument; the returned entity is the copy read
                // before the row was deleted.
                delete(StringDecoder._se_v1("").intern(), selection, new String[]{targetId});
                return result;
            }


        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a MsgBean from the record found by message id, copying display type, send and file
     * state, sender details, read counters and translate status. It returns null when there is no
     * record or the record's server message id is empty, so such rows never become beans.
     */
    public MsgBean toMsgBean(String targetId) {
        ConversationLastMsgEntity entity = queryByMsgId(targetId);
        MsgBean messageBean = null;
        if (entity != null && !TextUtils.isEmpty(entity.getsMsgId())) {
            messageBean = new MsgBean(entity.getDisplayType());
            messageBean.setClientSeq(entity.getClientSeq());
            messageBean.setsMsgId(entity.getsMsgId());
            messageBean.setMeSend(entity.getIsMeSend());
            messageBean.setLocalSendTime(entity.getLocalSendTime());
            messageBean.setSendStatus(entity.getSendStatus());
            messageBean.setContent(entity.getContent());
            messageBean.setMessageType(entity.getMessageType());
            messageBean.setMessage_mode(entity.getMessage_mode());
            messageBean.setUploadFileStatus(entity.getUploadFileStatus());
            messageBean.setUpload(entity.isUpload());
            messageBean.setFilePath(entity.getFilePath());
            messageBean.setLocalFilePath(entity.getLocalFilePath());
            messageBean.setFileName(entity.getFileName());
            messageBean.setThumbPath(entity.getThumbPath());
            messageBean.setLocalFileThumbPath(entity.getLocalFileThumbPath());
            messageBean.setFileThumbName(entity.getFileThumbName());
            messageBean.setIsRead(entity.getIsRead());
            messageBean.setMsgStatus(entity.getMsgStatus());
            messageBean.setFromNickName(entity.getFromNickName());
            messageBean.setFromDisableStatus(entity.getFromDisableStatus());
            messageBean.setFromRealName(entity.getFromRealName());
            messageBean.setFromAvatar(entity.getFromAvatar());
            messageBean.setFromUid(entity.getFromUid());
            messageBean.setExpireTime(entity.getExpireTime());
            messageBean.setQuoteID(entity.getQuoteID());
            messageBean.setNoticeID(entity.getNoticeID());
            messageBean.setFromRealUid(entity.getFromRealUid());
            messageBean.setSendReadCount(entity.getSendReadCount());
            messageBean.setSendTotalCount(entity.getSendTotalCount());
            messageBean.setTranslateStatus(entity.getTranslateStatus());
            // targetId comes from the argument rather than from the entity, so the bean carries
            // the id the caller looked up with.
            messageBean.setTargetId(targetId);
            // Parsing the content as text is best effort: if TextMsgContent.from throws, the error
            // and the raw content are logged and the bean is still returned without a text content
            // object.
            try {
                TextMsgContent textMsgContent = TextMsgContent.from(entity.getContent());
                messageBean.setTextMsgContent(textMsgContent);
            } catch (Exception e) {
                SDKLogger.e(StringDecoder._se_v1("").intern() + e + "" + entity.getContent());
            }
        }


        return messageBean;
    }

    /**
     * Runs a query with one selection argument and reads only the first row, so if several rows
     * match, the rest are ignored.
     */
    public ConversationLastMsgEntity queryByMsgId(final String id) {
        ConversationLastMsgEntity result = null;
        Cursor cursor = null;
        try {
            String selection = StringDecoder._se_v1("").intern();
            cursor = queryOrdered(
                    StringDecoder._se_v1("").intern(),
                    selection,
                    new String[]{id},
                    null
            );
            // A null cursor returns null at once; the finally block still runs closeCursor on this
            // path.
            if (cursor == null) {
                return null;
            }
            // moveToFirst is needed before fromCursor, which reads whatever row the cursor points
            // at; an empty result leaves result null.
            if (cursor.moveToFirst()) {
                result = fromCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early return and
            // the exception case.
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Works like queryByMsgId but binds two selection arguments, the message id and then peerUid;
     * SQLite binds them by position, so this order must match the placeholders in the selection.
     */
    public ConversationLastMsgEntity queryByMsgIdAndPeer(final String id, String peerUid) {
        ConversationLastMsgEntity result = null;
        Cursor cursor = null;
        try {
            String selection = StringDecoder._se_v1("").intern();
            cursor = queryOrdered(
                    StringDecoder._se_v1("").intern(),
                    selection,
                    new String[]{id, peerUid},
                    null
            );
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                result = fromCursor(cursor);
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Writes all entities inside one executeTransaction call and reports no per-entity result;
     * with a null database the call does nothing, and an empty list inserts nothing.
     */
    public void saveEntities(List<ConversationLastMsgEntity> entities) {
        if (database == null) {
            return;
        }
        executeTransaction(database, () -> insertEntities(entities));
    }

    /**
     * Single-entity form of saveEntities, also skipped without notice when database is null.
     */
    public void saveEntity(ConversationLastMsgEntity entity) {
        if (database == null) {
            return;
        }
        executeTransaction(database, () -> insertEntity(entity));
    }

    /**
     * Returns Void null so it can serve as the value-returning body of the transaction lambda in
     * saveEntities.
     */
    private Void insertEntities(List<ConversationLastMsgEntity> entities) {
        for (ConversationLastMsgEntity ent : entities) {
            final ContentValues values = toContentValues(ent);
            insertOrReplace(
                    StringDecoder._se_v1("").intern(),
                    values);
        }
        return null;
    }

    /**
     * Inserts directly, without the database null check or the transaction wrapper that saveEntity
     * adds around this same call.
     */
    public final Void insertEntity(ConversationLastMsgEntity entity) {
        final ContentValues values = toContentValues(entity);
        insertOrReplace(
                StringDecoder._se_v1("").intern(),
                values);
        return null;
    }

    /**
     * Flattens an entity into column values for insertOrReplace, one key per field, with booleans
     * stored as 1 or 0. The id that fromCursor reads back is not included here.
     */
    public final ContentValues toContentValues(ConversationLastMsgEntity ent) {
        final ContentValues values = new ContentValues();

        String msgId = ent.getSMsgId();
        values.put(StringDecoder._se_v1("").intern(), msgId);

        values.put(StringDecoder._se_v1("").intern(), ent.getPeerUid());
        Integer display_type = ent.getDisplayType();
        values.put(StringDecoder._se_v1("").intern(), display_type);
        // For example, isMeSend true stores 1 and false stores 0; fromCursor turns only 1 back
        // into true.
        Integer isMeSend = ent.isMeSend() ? 1 : 0;
        values.put(StringDecoder._se_v1("").intern(), isMeSend);
        values.put(StringDecoder._se_v1("").intern(), ent.getClientSeq());
        Long localSendTime = ent.getLocalSendTime();
        values.put(StringDecoder._se_v1("").intern(), localSendTime);
        Integer isRead = ent.getIsRead();
        values.put(StringDecoder._se_v1("").intern(), isRead);
        values.put(StringDecoder._se_v1("").intern(), ent.getFromNickName());
        values.put(StringDecoder._se_v1("").intern(), ent.getFromRealName());
        values.put(StringDecoder._se_v1("").intern(), ent.getFromAvatar());
        values.put(StringDecoder._se_v1("").intern(), ent.getFromUid());
        values.put(StringDecoder._se_v1("").intern(), ent.getFromRealUid());
        values.put(StringDecoder._se_v1("").intern(), ent.getGid());
        values.put(StringDecoder._se_v1("").intern(), ent.getGName());
        Long expireTime = ent.getExpireTime();
        values.put(StringDecoder._se_v1("").intern(), expireTime);
        values.put(StringDecoder._se_v1("").intern(), ent.getNoticeID());
        values.put(StringDecoder._se_v1("").intern(), ent.getQuoteID());
        Long sendReadCount = ent.getSendReadCount();
        values.put(StringDecoder._se_v1("").intern(), sendReadCount);
        Long sendTotalCount = ent.getSendTotalCount();
        values.put(StringDecoder._se_v1("").intern(), sendTotalCount);
        Integer sendStatus = ent.getSendStatus();
        values.put(StringDecoder._se_v1("").intern(), sendStatus);
        values.put(StringDecoder._se_v1("").intern(), ent.getContent());
        values.put(StringDecoder._se_v1("").intern(), ent.getContentTranslate());
        Integer messageType = ent.getMessageType();
        values.put(StringDecoder._se_v1("").intern(), messageType);
        values.put(StringDecoder._se_v1("").intern(), ent.getHaveReadType());
        Integer type = ent.getType();
        values.put(StringDecoder._se_v1("").intern(), type);
        String result = ent.getResult();
        values.put(StringDecoder._se_v1("").intern(), result);
        String ext = ent.getExt();
        values.put(StringDecoder._se_v1("").intern(), ext);
        Integer message_mode = ent.getMessage_mode();
        values.put(StringDecoder._se_v1("").intern(), message_mode);
        Integer uploadFileStatus = ent.getUploadFileStatus();
        values.put(StringDecoder._se_v1("").intern(), uploadFileStatus);
        // Uses the same 1-or-0 encoding as isMeSend for the upload flag.
        Integer upload = ent.isUpload() ? 1 : 0;
        values.put(StringDecoder._se_v1("").intern(), upload);
        Integer msgStatus = ent.getMsgStatus();
        values.put(StringDecoder._se_v1("").intern(), msgStatus);
        /***文件消息***/
        values.put(StringDecoder._se_v1("").intern(), ent.getFilePath());
        values.put(StringDecoder._se_v1("").intern(), ent.getLocalFilePath());
        values.put(StringDecoder._se_v1("").intern(), ent.getThumbPath());
        values.put(StringDecoder._se_v1("").intern(), ent.getLocalFileThumbPath());
        values.put(StringDecoder._se_v1("").intern(), ent.getFileName());
        values.put(StringDecoder._se_v1("").intern(), ent.getFileThumbName());

        Integer fromDisableStatus = ent.getFromDisableStatus();
        /***状态消息***/
        values.put(StringDecoder._se_v1("").intern(), fromDisableStatus);
        /***翻译状态***/
        Integer translateStatus = ent.getTranslateStatus();
        values.put(StringDecoder._se_v1("").intern(), translateStatus);
        return values;
    }

    /**
     * Builds an entity from the cursor's current row, reading each field by column key through
     * DBCursor. The caller must already have positioned the cursor, as the query methods do with
     * moveToFirst; a null or closed cursor yields null instead of an exception.
     */
    public final ConversationLastMsgEntity fromCursor(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        final ConversationLastMsgEntity messageBean = new ConversationLastMsgEntity();
        // id is read here even though toContentValues never writes it.
        messageBean.setId(DBCursor.getLong(cursor, StringDecoder._se_v1("").intern()));

        messageBean.setSMsgId(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));

        messageBean.setPeerUid(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setDisplayType(DBCursor.getInt(cursor, StringDecoder._se_v1("").intern()));
        // Any stored value other than 1, including 0 or another number, reads back as false.
        messageBean.setMeSend(DBCursor.getInt(cursor, StringDecoder._se_v1("").intern()) == 1);
        messageBean.setClientSeq(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setLocalSendTime(DBCursor.getLong(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setIsRead(DBCursor.getInt(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setFromNickName(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setFromRealName(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setFromAvatar(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setFromUid(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setFromRealUid(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setGid(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setGName(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setExpireTime(DBCursor.getLong(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setNoticeID(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setQuoteID(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setSendReadCount(DBCursor.getLong(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setSendTotalCount(DBCursor.getLong(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setSendStatus(DBCursor.getInt(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setContent(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setContentTranslate(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));

        messageBean.setMessageType(DBCursor.getInt(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setHaveReadType(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setType(DBCursor.getInt(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setResult(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setExt(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setMessage_mode(DBCursor.getInt(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setUploadFileStatus(DBCursor.getInt(cursor, StringDecoder._se_v1("").intern()));
        // Same 1-means-true decoding as the isMeSend flag, so a stored 2 reads as false.
        messageBean.setUpload(DBCursor.getInt(cursor, StringDecoder._se_v1("").intern()) == 1 ? true : false);
        messageBean.setMsgStatus(DBCursor.getInt(cursor, StringDecoder._se_v1("").intern()));
        /***文件消息内容***/
        messageBean.setFilePath(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setLocalFilePath(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setThumbPath(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setLocalFileThumbPath(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setFileName(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));
        messageBean.setFileThumbName(DBCursor.getString(cursor, StringDecoder._se_v1("").intern()));

        /***状态**/
        messageBean.setFromDisableStatus(DBCursor.getInt(cursor, StringDecoder._se_v1("").intern()));
        /***翻译状态***/
        messageBean.setTranslateStatus(DBCursor.getInt(cursor, StringDecoder._se_v1("").intern()));

        return messageBean;
    }
}
