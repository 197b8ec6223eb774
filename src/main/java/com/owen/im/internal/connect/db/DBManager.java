/*
 * Owns the per-user SQLite database. openDatabase closes any previous database, builds a path
 * under the app files directory, opens the database through DBHelper, runs the asset upgrade
 * scripts, and then creates table helper objects that all share that one SQLiteDatabase. The other
 * methods combine those helpers and keep message rows and each conversation's last-message record
 * in step, wrapping some calls in transactions from DBTransaction. closeDatabase clears the helper
 * caches and drops the database and DBHelper. The helper fields are set only inside openDatabase,
 * so it must run before any query or update.
 */
package com.owen.im.internal.connect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.google.gson.Gson;
import com.hjq.gson.factory.GsonFactory;
import com.drasano.Logger;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.ConversationLastMsgEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.db.transaction.DBTransaction;
import com.owen.im.logger.SDKLogger;

import java.io.File;
import java.util.List;
import java.util.Set;

public class DBManager extends DBTransaction {
    /**
     * 当前UserId下的DB对象
     */
    public SQLiteDatabase database;
    /**
     * Non-null only from openDatabase until the next closeDatabase; closeDatabase uses it to tell
     * whether anything is open.
     */
    public DBHelper dbHelper;
    public IMCore imCore;
    public SqlConversation conversationSql;
    public SqlConversationLastMessage conversationLastMessageSql;
    public SqlGroup groupSql;
    public SqlGroupMember groupMemberSql;
    public SqlRoleConfig roleConfigSql;
    public SqlMessage messageSql;

    /**
     * Only stores the core object; nothing is opened until openDatabase.
     */
    public DBManager(IMCore imCore) {
        this.imCore = imCore;
    }

    public SqlConversation getConversationSql() {
        return conversationSql;
    }

    public synchronized SqlGroup getGroupSql() {
        return groupSql;
    }

    public synchronized SqlGroupMember getGroupMemberSql() {
        return groupMemberSql;
    }

    public synchronized SqlMessage getMessageSql() {
        return messageSql;
    }

    /**
     * Helper caches are cleared first so that none survive into the next user's session. database
     * is set to null before close, so isOpen reports false even if close throws, and the finally
     * block sets dbHelper to null in either case.
     */
    public synchronized void closeDatabase() {
        if (dbHelper != null) {
            resetSqlTables();

            database = null;
            try {
                dbHelper.close();
            } catch (Exception e) {
                Logger.logWarn(StringDecoder._se_v1("").intern() + e);
            } finally {
                dbHelper = null;
            }
        }
        SDKLogger.i(StringDecoder._se_v1("").intern()
                + isOpen());
    }

    /**
     * Always returns true, even when the path is empty and nothing was opened, so callers should
     * use isOpen to check the result. Upgrades run on the writable database before any helper is
     * built, so cleanupTables works on the upgraded schema.
     */
    public synchronized boolean openDatabase(Context context, String uid) {
        // 1.判断是否存在db路径，不存在则创建
        String dbPath = buildDbPath(context, uid);
        // 每次进入，需要进行判断，可能某个时刻app处于未知状态，数据库开启的数据库文件需要关闭。
        closeDatabase();
        if (!TextUtils.isEmpty(dbPath)) {
            dbHelper = new DBHelper(context, dbPath);
            // 2.使数据库各个可读表准备好（真正成功打开数据库，并准备好表）给外部调用，
            this.database = dbHelper.getWritableDatabase();
            dbHelper.applyUpgrades(context, database, uid);

            // Every helper receives the same database instance, so they share one connection and
            // its transactions.
            this.messageSql = new SqlMessage(database, imCore);
            this.messageSql.cleanupTables();
            this.conversationSql = new SqlConversation(database, imCore);
            this.conversationLastMessageSql = new SqlConversationLastMessage(database, imCore);
            this.groupSql = new SqlGroup(database, imCore);
            this.groupMemberSql = new SqlGroupMember(database, imCore);
            this.roleConfigSql = new SqlRoleConfig(database, imCore);
        }
        SDKLogger.i(StringDecoder._se_v1("").intern() + dbPath + StringDecoder._se_v1("").intern()
                + isOpen());
        return true;
    }

    /**
     * Asks the message helper for one row for this peer and returns the last element of the
     * result, or null when the result is empty.
     */
    public MsgBean getLastMessage(String peerId) {
        List<MsgBean> last = messageSql.queryMessages(peerId, 1);
        return last.isEmpty() ? null : last.get(last.size() - 1);
    }

    public void updateLastMessage(ConversationEntity conv) {
        if (conv == null || TextUtils.isEmpty(conv.getPeerUid())) {
            return;
        }
        updateConversationLastMsg(conv, getLastMessage(conv.getPeerUid()));
    }

    /** 把一条消息存入会话并以它更新会话的最后一条消息 */
    public void saveConversationMessage(ConversationEntity conversation, MsgBean message) {
        messageSql.saveMessage(message, conversation.getPeerUid(), false);
        updateConversationLastMsg(conversation, message);
    }

    /**
     * A null message clears the conversation's last-message fields and, through saveConversation,
     * deletes its stored last-message row. Otherwise the message's id and local send time become
     * the conversation's last id and dialog time.
     */
    public void updateConversationLastMsg(ConversationEntity conversation, MsgBean msgBean) {
        if (conversation == null || TextUtils.isEmpty(conversation.getPeerUid())) {
            return;
        }
        if (msgBean == null) {
            conversation.setLastMsgId(null);
            conversation.setLastMessage(null);
            saveConversation(conversation, null);
        } else {
            conversation.setLastMessage(msgBean);
            conversation.setLastMsgId(msgBean.getsMsgId());
            conversation.setDialogTime(msgBean.getLocalSendTime());
            Gson gson = GsonFactory.getSingletonGson();
            // The Gson round trip copies each field whose JSON name matches between MsgBean and
            // ConversationLastMsgEntity; fields that do not match keep their defaults.
            ConversationLastMsgEntity lastMsg = gson.fromJson(gson.toJson(msgBean), ConversationLastMsgEntity.class);
            saveConversation(conversation, lastMsg);
        }
    }

    /**
     * Runs updateMessageStatus inside a transaction and casts its Integer result back; the count
     * comes only from the message table, not from the last-message update.
     */
    public int updateMessageStatusSync(String sMsgId, String peerUid, int status) {
        return (int) executeInTransaction(database, () -> updateMessageStatus(sMsgId, peerUid, status));
    }

    public final Integer updateMessageStatus(String sMsgId, String peerUid, int status) {
        int res = 0;

        conversationLastMessageSql.updateSendStatus(sMsgId, peerUid, status);
        res += messageSql.updateIntColumn(peerUid, sMsgId, status);

        return res;
    }

    public int updateMessageContentSync(String sMsgId, String text, long markerStatus, String atUserIds, String translateContent, int status) {
        return (int) executeInTransaction(database, () -> updateMessageContent(sMsgId, text, status, markerStatus, atUserIds, translateContent));
    }

    public final Integer updateMessageContent(String sMsgId, String text, int status, long markerStatus, String atUserIds, String translateContent) {
        int res = 0;

        conversationLastMessageSql.updateSendStatus(sMsgId, text, status);
        res += messageSql.updateMessageRecord(sMsgId, text, markerStatus, atUserIds, translateContent, status);

        return res;
    }

    /**
     * Hands the update to executeTransaction and always returns 0, whatever the update does.
     */
    public int asyncUpdateSentTranslateStatus(String sMsgId, String peerId) {
        executeTransaction(database, () -> updateSentTranslateStatus(sMsgId, peerId)
        );
        return 0;
    }

    public final Void updateSentTranslateStatus(String sMsgId, String peerId) {
        MsgBean msgBean = messageSql.findMessageById(peerId, sMsgId);
        // Only messages sent by this user, of type 0 or 10 and with translate status 1, are
        // changed, and then that field is set to 3; every other case does nothing.
        if (msgBean != null && msgBean.isMeSend() && (msgBean.getMessageType() == 0 || msgBean.getMessageType() == 10)
                && msgBean.getTranslateStatus() == 1) {
            messageSql.updateIntField(peerId, sMsgId, 3);
        }
        return null;
    }

    /**
     * Writes the content and translate status to both the message row and the conversation's
     * last-message row, keyed by target id and client sequence, so the two stay in step.
     */
    public void updateTranslateStatusAndConversation(MsgBean msgBean) {
        messageSql.updateTextAndStatus(msgBean.getTargetId(), msgBean.getClientSeq(), msgBean.getContent(), msgBean.getTranslateStatus());
        conversationLastMessageSql.updateTranslateStatus(msgBean.getTargetId(), msgBean.getClientSeq(), msgBean.getContent(), msgBean.getTranslateStatus());
    }

    /**
     * Clears the last-message content by passing null, and on the message row updates only the int
     * field.
     */
    public void updateTranslateStatusAndConversationClear(MsgBean msgBean) {
        messageSql.updateIntField(msgBean.getTargetId(), msgBean.getClientSeq(), msgBean.getTranslateStatus());
        conversationLastMessageSql.updateTranslateStatus(msgBean.getTargetId(), msgBean.getClientSeq(), null, msgBean.getTranslateStatus());
    }

    /**
     * Creates the per-user directory under the app files directory if it is missing; a failed
     * mkdirs is only logged, and the path is still returned.
     */
    public final synchronized String buildDbPath(Context context, String uid) {
        String filesDir = context.getFilesDir().getAbsolutePath();
        String uidPath = String.format(StringDecoder._se_v1("").intern(), filesDir, StringDecoder._se_v1("").intern(), uid);
        File uidFile = new File(uidPath);
        if (!uidFile.exists()) {
            // 创建路径
            boolean res = uidFile.mkdirs();
            if (!res) {
                SDKLogger.e(StringDecoder._se_v1("").intern());
            }
        }
        String dbPath = String.format(StringDecoder._se_v1("").intern(), uidPath, StringDecoder._se_v1("").intern());
        return dbPath;
    }

    /**
     * True only after openDatabase has set the database and before closeDatabase clears it.
     */
    public boolean isOpen() {
        return this.database != null;
    }


    public synchronized void updateConversation(ConversationEntity conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getPeerUid())) {
            return;
        }
        // Reloads the stored last message for this peer and applies it again, so a missing row
        // clears the conversation's last-message fields.
        updateConversationLastMsg(conversation, getConversationLastMsgSql().toMsgBean(conversation.getPeerUid()));
    }

    /**
     * Uses all three helpers without null checks, so an opened database is needed; closeDatabase
     * calls it only while dbHelper is set.
     */
    public synchronized void resetSqlTables() {
        messageSql.clearCache();
        groupMemberSql.clearTableCache();
        roleConfigSql.clearCache();
    }

    public SqlConversationLastMessage getConversationLastMsgSql() {
        return conversationLastMessageSql;
    }

    public SqlRoleConfig getRoleConfigSql() {
        return roleConfigSql;
    }

    /**
     * The conversation row is written asynchronously. When lastMsg is null, the last-message row
     * is deleted inside a transaction; otherwise lastMsg is saved with this conversation's peer
     * uid stamped on it, which ties the row to the conversation.
     */
    public final synchronized void saveConversation(ConversationEntity bs, ConversationLastMsgEntity lastMsg) {
        if (bs == null || TextUtils.isEmpty(bs.getPeerUid())) {
            return;
        }
        getConversationSql().updateConversationAsync(bs);

        if (lastMsg == null) {
            executeTransaction(database, () -> deleteConversationLastMessage(bs)
            );
        } else {
            lastMsg.setPeerUid(bs.getPeerUid());
            getConversationLastMsgSql().saveEntity(lastMsg);
        }
    }

    public final Void deleteConversationLastMessage(ConversationEntity bs) {
        getConversationLastMsgSql().deleteByMsgId(bs.getPeerUid());
        return null;
    }

    /**
     * Both paging queries first ask the group member helper whether this peer has a table and what
     * its name is, and pass that flag and name on to the message helper.
     */
    public synchronized List<MsgBean> queryMessagePage(String peerId, String beginPrefix, int pageNum, int pageSize, Set<Integer> filterSet) {
        return getMessageSql().queryMessagesPage(groupMemberSql.tableExists(peerId), peerId, beginPrefix, groupMemberSql.getTableName(peerId), pageNum, pageSize, filterSet);
    }

    public synchronized List<MsgBean> queryMessagePageFiltered(String peerId, String beginPrefix, int pageNum, int pageSize, Set<Integer> filterSet) {
        return getMessageSql().queryMessages(groupMemberSql.tableExists(peerId), peerId, beginPrefix, groupMemberSql.getTableName(peerId), pageNum, pageSize, filterSet);
    }

    public synchronized List<MsgBean> queryMessagesTx(long begin, String peerId) {
        // executeInTransaction returns an Object, so the result is cast back to the list.
        return (List<MsgBean>) executeInTransaction(database, () -> queryMessages(peerId, begin)
        );
    }

    public final List<MsgBean> queryMessages(String peerId, long begin) {
        String tableName = groupMemberSql.getTableName(peerId);
        return messageSql.queryMessages(begin, peerId, tableName);
    }

    public synchronized List<MsgBean> queryMessagesInRangeTx(long begin, long end, String peerId, int flag) {
        return (List<MsgBean>) executeInTransaction(database, () -> queryMessagesInRange(peerId, flag, begin, end)
        );
    }

    /**
     * Any flag of zero or below is passed as 0; for example, flag -2 becomes 0, while flag 3 is
     * passed through unchanged.
     */
    public final List<MsgBean> queryMessagesInRange(String peerId, int flag, long begin, long end) {
        if (flag > 0) {
            return messageSql.queryMessagesBetween(begin, end, peerId, flag);
        } else {
            return messageSql.queryMessagesBetween(begin, end, peerId, 0);
        }
    }

    public synchronized List<MsgBean> queryMessagesByTypeTx(boolean isNew, long dialogTime, String peerId) {
        return (List<MsgBean>) executeInTransaction(database, () -> queryMessagesByType(peerId, isNew, dialogTime)
        );
    }

    public final List<MsgBean> queryMessagesByType(String peerId, boolean isNew, long dialogTime) {
        String tableName = groupMemberSql.getTableName(peerId);
        return messageSql.queryMessages(isNew, dialogTime, peerId, tableName);
    }

    /**
     * Same selection as queryMessagesInRange, but with no transaction.
     */
    public synchronized List<MsgBean> queryMessagesAfter(long begin, long end, String peerId, int flag) {
        if (flag > 0) {
            return messageSql.queryMessagesBetween(begin, end, peerId, flag);
        } else {
            return messageSql.queryMessagesBetween(begin, end, peerId, 0);
        }
    }

    /**
     * Like the paging queries, fetches the group member table flag and name for this peer before
     * looking the message up by its server id.
     */
    public synchronized MsgBean getMessageById(String peerId, String sMsgId) {
        boolean tableExist = groupMemberSql.tableExists(peerId);
        String tableName = groupMemberSql.getTableName(peerId);
        MsgBean msgBean = messageSql.queryMessage(peerId, sMsgId, tableExist, tableName);
        return msgBean;
    }

    /**
     * Looks the message up by client sequence instead of server id, and unlike getMessageById it
     * is not synchronized.
     */
    public MsgBean getMessageByClientId(String peerId, String clientSeq) {
        return messageSql.queryMessage2(peerId, clientSeq, groupMemberSql.tableExists(peerId), groupMemberSql.getTableName(peerId));
    }
}
