package com.owen.im.internal.connect.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hjq.gson.factory.GsonFactory;
import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupEntity;
import com.owen.im.logger.SDKLogger;

/**
 * 群信息表（表结构见 assets/sql）：群资料以 JSON 存一列，GroupEntity 之外的群设置各占一列
 */
public class SqlGroup extends DBSql {

    private static final String TABLE = "group_info";

    public SqlGroup(SQLiteDatabase database, IMCore core) {
        super(database, core);
    }

    public GroupEntity getGroup(String groupId) {
        Cursor cursor = null;
        try {
            cursor = query(TABLE, new String[]{"json"}, "gid=?", new String[]{groupId}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return GsonFactory.getSingletonGson().fromJson(cursor.getString(0), GroupEntity.class);
            }
        } catch (Exception e) {
            SDKLogger.e("group query: " + e);
        } finally {
            closeCursor(cursor);
        }
        return null;
    }

    public void saveGroup(GroupEntity group) {
        if (group == null || group.getGroupId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("json", GsonFactory.getSingletonGson().toJson(group));
        if (update(TABLE, values, "gid=?", new String[]{group.getGroupId()}) <= 0) {
            values.put("gid", group.getGroupId());
            insert(TABLE, values);
        }
    }

    public int getIntSetting(String groupId, String column) {
        Cursor cursor = null;
        try {
            cursor = query(TABLE, new String[]{column}, "gid=?", new String[]{groupId}, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            SDKLogger.e("group setting: " + e);
            return 0;
        } finally {
            closeCursor(cursor);
        }
    }

    public GroupEntity updateGroupName(String groupId, String name) {
        GroupEntity group = getGroup(groupId);
        if (group != null) {
            group.setGroupName(name);
            saveGroup(group);
        }
        return group;
    }

    public GroupEntity updateGroupAvatar(String groupId, String avatar) {
        GroupEntity group = getGroup(groupId);
        if (group != null) {
            group.setGroupAvatar(avatar);
            saveGroup(group);
        }
        return group;
    }

    public GroupEntity updateGroupTimestamp(String groupId, long timestamp) {
        GroupEntity group = getGroup(groupId);
        if (group != null) {
            group.setLocalSendTime(timestamp);
            saveGroup(group);
        }
        return group;
    }

    public GroupEntity updateMyNickname(String groupId, String nickInGroup) {
        GroupEntity group = getGroup(groupId);
        if (group != null) {
            group.setNicknameInGroup(nickInGroup);
            saveGroup(group);
        }
        return group;
    }

    public GroupEntity setMuteNotify(String groupId, boolean mute) {
        GroupEntity group = getGroup(groupId);
        if (group != null) {
            group.setMsgNoPromt(mute);
            saveGroup(group);
        }
        return group;
    }

    public GroupEntity setRequireVerify(String groupId, boolean flag) {
        GroupEntity group = getGroup(groupId);
        if (group != null) {
            group.setNeedVerify(flag);
            saveGroup(group);
        }
        return group;
    }

    /** allowSearch 为 true 时群成员可被搜索 */
    public GroupEntity updateSearchUser(String groupId, boolean allowSearch) {
        GroupEntity group = getGroup(groupId);
        if (group != null) {
            group.setIsCloseSearchUser(!allowSearch);
            saveGroup(group);
        }
        return group;
    }

    public GroupEntity setAllowSearch(String groupId, boolean flag) {
        return updateSearchUser(groupId, flag);
    }

    public void updateGroupType(String groupId, int type) {
        updateSetting(groupId, "group_type", type);
    }

    public void updateGroupLevel(String groupId, int level) {
        updateSetting(groupId, "group_level", level);
    }

    public void setForbidJoin(String groupId, boolean flag) {
        updateSetting(groupId, "forbid_join", flag ? 1 : 0);
    }

    public void setAllowInvite(String groupId, boolean flag) {
        updateSetting(groupId, "allow_invite", flag ? 1 : 0);
    }

    public void setAllowAtAll(String groupId, boolean flag) {
        updateSetting(groupId, "allow_at_all", flag ? 1 : 0);
    }

    public void setShowMember(String groupId, boolean flag) {
        updateSetting(groupId, "show_member", flag ? 1 : 0);
    }

    public void updateEstoppel(String groupId, boolean estopped) {
        updateSetting(groupId, "estoppel", estopped ? 1 : 0);
    }

    public void updateUnreadCount(String groupId, int count) {
        updateSetting(groupId, "unread_count", count);
    }

    private void updateSetting(String groupId, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        if (update(TABLE, values, "gid=?", new String[]{groupId}) <= 0) {
            values.put("gid", groupId);
            insert(TABLE, values);
        }
    }
}
