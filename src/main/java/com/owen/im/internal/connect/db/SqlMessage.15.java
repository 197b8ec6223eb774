package com.owen.im.internal.connect.db;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import apkmanager.stringen.v1.StringDecoder;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.logger.SDKLogger;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SqlMessage extends DBSql {

    public final Map get = new ConcurrentHashMap<>();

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
        boolean decoded = decodeContent(bean);
        if (includeAll) {
            list.add(bean);
        } else if (decoded) {
            list.add(bean);
        }
    }

    public boolean executeUpdate(String dbKey, String id) {
        validateKey(dbKey);
        try {
            delete(getTableName(dbKey), StringDecoder._se_v1("").intern(), new String[]{id});
            return true;
        } catch (Exception entry) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + entry);
            entry.printStackTrace();
            return false;
        }
    }

    public List queryByKey(String dbKey, String col, long time) {
        String errorPrefix = StringDecoder._se_v1("").intern();
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = query(getTableName(dbKey), getColumns(), StringDecoder._se_v1("").intern(),
                    new String[]{"" + time}, null, null, StringDecoder._se_v1("").intern());
        } catch (Exception entry) {
            SDKLogger.e(errorPrefix + entry);
            entry.printStackTrace();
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
            } catch (Exception entry) {
                SDKLogger.e(errorPrefix + entry);
                entry.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception entry) {
            SDKLogger.e(errorPrefix + entry);
            entry.printStackTrace();
        }
        return list;
    }

    public final Pair queryPairedMessages() {
        String sql = StringDecoder._se_v1("").intern();
        ArrayList list = new ArrayList<>();
        ArrayList list1 = new ArrayList<>();
        Pair pair = new Pair<>(list, list1);
        Cursor cursor = null;
        try {
            cursor = rawQueryWithArgs(sql, new String[0]);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    classifyRecord(cursor, list, list1);
                }
            }
        } catch (Exception entry) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + entry);
            entry.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return pair;
    }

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
        } catch (Exception entry) {
            SDKLogger.e(errorPrefix + entry);
            entry.printStackTrace();
        }
        try {
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    do {
                        collectAllMessages(list, cursor, dbKey);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception entry) {
                SDKLogger.e(errorPrefix + entry);
                entry.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception entry) {
            SDKLogger.e(errorPrefix + entry);
            entry.printStackTrace();
        }
        return list;
    }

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
        } catch (Exception entry) {
            SDKLogger.e(errorPrefix + entry);
            entry.printStackTrace();
        }
        try {
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    do {
                        collectAllMessages(list, cursor, dbKey);
                    } while (cursor.moveToPrevious());
                }
            } catch (Exception entry) {
                SDKLogger.e(errorPrefix + entry);
                entry.printStackTrace();
            } finally {
                closeCursor(cursor);
            }
        } catch (Exception entry) {
            SDKLogger.e(errorPrefix + entry);
            entry.printStackTrace();
        }
        return list;
    }
}
