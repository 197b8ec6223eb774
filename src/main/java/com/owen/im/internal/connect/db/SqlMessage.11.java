package com.owen.im.internal.connect.db;

import android.database.Cursor;
import android.util.Pair;

import apkmanager.stringen.v1.StringDecoder;
import com.owen.im.internal.connect.db.model.MsgBean;
import com.owen.im.internal.connect.db.model.SearchMsgModel;
import com.owen.im.logger.SDKLogger;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SqlMessage extends DBSql {
    public final Map cache = new ConcurrentHashMap<>();

    /**
     * 搜索消息表中匹配关键字的消息
     *
     * @param keyword 搜索关键字
     * @return 搜索结果列表
     */
    public List searchMessages(String keyword) {
        List<SearchMsgModel> searchResultList = new ArrayList();
        String contentColumn = StringDecoder._se_v1("").intern();
        String parentTableUid = StringDecoder._se_v1("").intern();
        String tag = StringDecoder._se_v1("").intern();
        String spaceQuoter = StringDecoder._se_v1("").intern();

        try {
            Pair<List<String>, List<String>> pairs = queryPairedMessages();

            // 遍历所有消息表名
            for (String name : pairs.first) {

                SDKLogger.d(StringDecoder._se_v1("").intern() + name);

                List<MsgBean> msgBeanList = new ArrayList<>();
                String userId = name.replace(parentTableUid, "");
                String userPair = name.replace(parentTableUid, StringDecoder._se_v1("").intern());
                boolean isGroup = pairs.second.contains(userPair);

                Cursor cursor = null;
                try {
                    String[] columns = getColumns();

                    String selection = StringDecoder._se_v1("").intern() + keyword + StringDecoder._se_v1("").intern() 
                            + spaceQuoter + StringDecoder._se_v1("").intern()
                            + spaceQuoter + StringDecoder._se_v1("").intern()
                            + spaceQuoter + StringDecoder._se_v1("").intern()
                            + spaceQuoter + StringDecoder._se_v1("").intern()
                            + keyword + StringDecoder._se_v1("").intern();

                    String[] selectionArgs = new String[]{StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern()};
                    String sortOrder = StringDecoder._se_v1("").intern();
                    cursor = query(name, columns, selection, selectionArgs, null, null, sortOrder);
                } catch (Exception e) {
                    SDKLogger.e(tag + e);
                    e.printStackTrace();
                }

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
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            if (isGroup) {
                                collectMessages(msgBeanList, cursor, userId);
                            } else {
                                collectAllMessages(msgBeanList, cursor, userId);
                            }

                        } while (cursor.moveToNext());

                        for (MsgBean messageBase : msgBeanList) {
                            SearchMsgModel messageModel = new SearchMsgModel();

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
                    closeCursor(cursor);
                }
            }
        } catch (Exception e) {
            SDKLogger.e(tag + e);
            e.printStackTrace();
        }

        return searchResultList;
    }
}
