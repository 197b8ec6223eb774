package com.owen.im.internal.connect.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Pair;

import apkmanager.stringen.v1.StringDecoder;
import com.owen.im.internal.connect.db.model.ConversationEntity;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.logger.SDKLogger;

import j$.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 消息表操作
 */
public class SqlMessage extends DBSql {
    /**
     * 表是否存在
     */
    public final Map<String, String> cache = new ConcurrentHashMap<>();

    public synchronized boolean saveMessage(MsgBean bean, String ssid, boolean notify) {
        createTableIfNotExists(ssid);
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
        long newId = 0;
        Cursor cursor = null;
        try {
            cursor = query(
                    getTableName(ssid), new String[]{StringDecoder.decode("").intern()},
                    StringDecoder.decode("").intern(), new String[]{bean.getClientSeq()}, null, null, null
            );
            if (cursor != null && cursor.getCount() > 0) {
                newId = update(getTableName(ssid), values, StringDecoder.decode("").intern(), new String[]{bean.getClientSeq()});
            } else {
                newId = insert(getTableName(ssid), values);
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder.decode("").intern() + e);
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        if (notify) {
            return newId > 0;
        }
        try {
            ConversationEntity conversationEntity = DaoProvider.getInstance().getConversationSql().queryConversation(ssid);
            if (conversationEntity != null) {
                DaoProvider.getInstance().updateConversation(conversationEntity);
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder.decode("").intern() + e);
            e.printStackTrace();
        }
        return newId > 0;
    }

    /**
     * 表是否存在
     */
    public final boolean isTableExists(String mySsid) {
        String cacheValue = cache.get(mySsid);
        final String yes = StringDecoder.decode("").intern();
        if (cacheValue != null && cacheValue.equals(yes)) {
            return true;
        }
        final String sql = StringDecoder.decode("").intern()
                + getTableName(mySsid) +
                StringDecoder.decode("").intern();
        Cursor cursor = null;
        try {
            cursor = rawQueryWithArgs(sql, new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(0);
                if (value.equals(yes)) {
                    cache.put(mySsid, yes);
                    return true;
                } else {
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
        try {
            Pair<List<String>, List<String>> pair = queryPairedMessages();
            if (pair != null && pair.first != null) {
                for (String tb : pair.first) {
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

    public void clearCache() {
        cache.clear();
    }

}
