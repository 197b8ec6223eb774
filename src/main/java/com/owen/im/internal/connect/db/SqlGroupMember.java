/*
 * Stores and reads one group's members in an SQLite table of their own, named by appending the
 * group id to a fixed prefix. Most read and write paths first call ensureTable, which creates a
 * missing table or runs the column check on an existing one. tableExists backs that step with
 * tableExistsCache, keyed by group id, and dropTable and clearTableCache reset it. Writes go
 * through upsertMember, whose flags decide whether a missing row may be inserted and whether one
 * extra status column is written. Reads turn each cursor row into a GroupMember with
 * readBriefMember, readFullMember or the inline reader in queryMember.
 */
package com.owen.im.internal.connect.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.owen.im.internal.connect.IMCore;
import com.owen.im.internal.connect.db.model.GroupMember;
import com.owen.im.logger.SDKLogger;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群成员表操作（每群一个表）
 */
public class SqlGroupMember extends DBSql {

    // 群成员表是否存在的缓存
    public final Map<String, String> tableExistsCache = new ConcurrentHashMap<>();

    /**
     * Hands the open database and the IMCore to DBSql. listMembers later uses the core, through
     * imCore, to get the current user id.
     */
    public SqlGroupMember(SQLiteDatabase db, IMCore core) {
        super(db, core);
    }

    /**
     * Every per-group table name is this prefix plus the raw group id. updateFriendStatus depends
     * on this by matching the prefix followed by a wildcard, so changing the prefix also changes
     * which tables that sweep finds.
     */
    public String getTableName(String groupId) {
        return StringDecoder._se_v1("").intern() + groupId;
    }

    /**
     * 获取表所需的列
     */
    public final String[] getColumns() {
        // Fourteen column names, used as the projection in listMembers. readFullMember reads that
        // cursor, so each column it looks up by name must be in this array, or getColumnIndex
        // returns -1 and the read fails.
        return new String[]{
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern()
        };
    }

    /**
     * 查询群成员表中所有的人员
     */
    public List<GroupMember> queryAllMembers(String gid) {
        // Runs ensureTable first, so a group with no table gets an empty one and this returns an
        // empty list. The raw query joins the member table to joinTable on joinKey, prefixing most
        // columns with a table name and point. Rows are then turned into members by
        // readBriefMember.
        String tag = StringDecoder._se_v1("").intern();
        String joinKey = StringDecoder._se_v1("").intern();
        String filterColumn = StringDecoder._se_v1("").intern();
        String extraFilterColumn = StringDecoder._se_v1("").intern();
        String separator = StringDecoder._se_v1("").intern();
        String point = StringDecoder._se_v1("").intern();
        List<GroupMember> list = new ArrayList<>();
        Cursor rs = null;
        try {
            ensureTable(gid);
            String tableName = getTableName(gid);
            String joinTable = StringDecoder._se_v1("").intern();
            String query = StringDecoder._se_v1("").intern() + tableName + point
                    + StringDecoder._se_v1("").intern() + separator + tableName + point
                    + StringDecoder._se_v1("").intern() + separator + tableName + point
                    + StringDecoder._se_v1("").intern() + separator + tableName + point
                    + StringDecoder._se_v1("").intern() + separator + tableName + point
                    + StringDecoder._se_v1("").intern() + separator + tableName + point
                    + StringDecoder._se_v1("").intern() + separator + tableName + point + extraFilterColumn
                    + separator + tableName + point + filterColumn + separator + tableName + point
                    + StringDecoder._se_v1("").intern() + separator + tableName + point
                    + StringDecoder._se_v1("").intern() + separator + tableName + point
                    + StringDecoder._se_v1("").intern() + separator + joinTable + point
                    + StringDecoder._se_v1("").intern() + separator + joinTable + point
                    + StringDecoder._se_v1("").intern() + separator + joinTable + point
                    + StringDecoder._se_v1("").intern() + StringDecoder._se_v1("").intern() + tableName
                    + StringDecoder._se_v1("").intern() + joinTable + StringDecoder._se_v1("").intern() + tableName + point + joinKey
                    + StringDecoder._se_v1("").intern() + joinTable + point + joinKey
                    + StringDecoder._se_v1("").intern() + tableName + point + filterColumn
                    + StringDecoder._se_v1("").intern() + tableName + point + extraFilterColumn + StringDecoder._se_v1("").intern();
            // The inner try logs a query or read failure and keeps any members already added. The
            // outer catch covers ensureTable and building the query string. Both paths close the
            // cursor in finally.
            try {
                rs = rawQueryWithArgs(query, null);
                if (rs != null && rs.getCount() > 0) {
                    rs.moveToFirst();
                    do {
                        readBriefMember(list, rs);
                    } while (rs.moveToNext());
                }
            } catch (Exception e) {
                SDKLogger.e(tag + e);
                e.printStackTrace();
            }
        } catch (Exception e) {
            SDKLogger.e(tag + e);
            e.printStackTrace();
            return list;
        } finally {
            closeCursor(rs);
        }
        return list;
    }

    /**
     * 读取完整的成员数据
     */
    public final void readFullMember(List<GroupMember> list, Cursor rs) {
        // Looks each column up by name, not by position, so it works with any cursor whose
        // projection contains these names, such as the one from getColumns. Unlike
        // readBriefMember, it copies the two role name fields without any condition and also sets
        // head wear URL and role id.
        String userUid = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        String username = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        String name = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        String avatar = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        String remark = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        String nickinG = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        int role = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        int disable = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        int activityScore = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        int dailyScore = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        String roleName = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        String roleNameEn = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        String headWearUrl = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        int roleId = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));

        GroupMember member = new GroupMember();
        member.setUserUid(userUid);
        member.setUserName(username);
        member.setUserNickname(name);
        member.setUserAvatar(avatar);
        member.setRemarks(remark);
        member.setNicknameInGroup(nickinG);
        member.setRole(role);
        member.setDisableStatus(disable);
        member.setActivityScore(activityScore);
        member.setDailyScore(dailyScore);
        member.setRoleName(roleName);
        member.setRoleNameEn(roleNameEn);
        member.setHeadWearUrl(headWearUrl);
        member.setRoleId(roleId);
        list.add(member);
    }

    /**
     * 读取简单的成员数据，查询群成员列表用
     */
    public final void readBriefMember(List<GroupMember> list, Cursor rs) {
        //uid,name,昵称
        String userUid = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        // Reads the same base fields as readFullMember, except that no head wear URL or role id is
        // read.
        String username = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        String name = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        String avatar = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        String remark = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        String nickinG = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        int role = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        int disable = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        int activityScore = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        int groupScore = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        //职位
        String roleName = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        String roleNameEn = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        // isDel is read only to gate the role names below. It is not stored on the member.
        int isDel = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
        GroupMember member = new GroupMember();
        member.setUserUid(userUid);
        member.setUserName(username);
        member.setUserNickname(name);
        member.setUserAvatar(avatar);
        member.setRemarks(remark);
        member.setNicknameInGroup(nickinG);
        member.setRole(role);
        member.setDisableStatus(disable);
        member.setActivityScore(activityScore);
        member.setDailyScore(groupScore);
        // The role names are copied only when this column equals 1. For any other value, such as
        // 0, the member keeps the defaults from GroupMember.
        if (isDel == 1) {
            member.setRoleName(roleName);
            member.setRoleNameEn(roleNameEn);
        }
        list.add(member);
    }


    /**
     * 更新已存在的成员
     *
     * @param groupId 群id
     * @param member  群成员
     */
    public boolean addOrUpdateMember(String groupId, GroupMember member, boolean isUpdate, boolean isAdd) {
        // Calls upsertMember with common set to true, so a uid that is not already in the table is
        // never inserted and the call returns false. The extra status column is written only when
        // isUpdate is true, and it gets 0 when isAdd is true and 1 otherwise.
        return upsertMember(groupId, member, true, isUpdate, isAdd);
    }

    /**
     * 更新已存在的成员
     *
     * @param groupId 群id
     * @param member  群成员
     */
    public boolean addMember(String groupId, GroupMember member) {
        // With common true and isUpdate false, this only updates an existing row and leaves the
        // status column as it is. For a new uid nothing is written and the result is false.
        return upsertMember(groupId, member, true, false, false);
    }

    /**
     * 添加或更新成员
     *
     * @param groupId 群id
     * @param member  群成员
     */
    public boolean insertOrUpdateMember(String groupId, GroupMember member, boolean isAdd) {
        // With common false, a missing row is inserted, and the status column is always written:
        // for example, isAdd true stores 0 and isAdd false stores 1.
        return upsertMember(groupId, member, false, true, isAdd);
    }

    // 成员是否存在
    public boolean hasMember(String groupId, String userUid) {

        // Checks for the table without creating it, so asking about a group that has never been
        // stored returns false and leaves the database unchanged.
        if (!tableExists(groupId)) {
            return false;
        }
        Cursor rs = null;
        boolean hasMember = false;
        try {
            rs = query(getTableName(groupId), new String[]{StringDecoder._se_v1("").intern()},
                    StringDecoder._se_v1("").intern(), new String[]{userUid}, null, null, null);
            if (rs != null && rs.getCount() > 0) {
                hasMember = true;
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            e.printStackTrace();
            return false;
        } finally {
            closeCursor(rs);
        }
        return hasMember;
    }

    /**
     * Returns true only when at least one row matching userUid was removed. If the table is
     * missing, it returns false without running a delete.
     */
    public boolean deleteMember(String groupId, String userUid) {
        if (!tableExists(groupId)) {
            return false;
        }
        return delete(getTableName(groupId), StringDecoder._se_v1("").intern(), new String[]{userUid}) > 0;
    }

    // 删除群成员表
    public void dropTable(String gid) {
        // The cache entry is removed after the SQL runs, so the next tableExists call checks
        // sqlite again instead of returning a stale true.
        execSql(StringDecoder._se_v1("").intern() + getTableName(gid));
        tableExistsCache.remove(gid);
    }

    // 确保群成员表存在，缺列补齐
    public final boolean ensureTable(String groupId) {
        // The return value reports whether the table existed before this call. A table that has
        // just been created gives false, even though it exists afterwards.
        boolean exists = tableExists(groupId);

        if (!exists) { // 建表
            createTable(groupId);
        } else { // 补齐缺失的列
            ensureColumns(groupId);
        }
        // Callers such as upsertMember and queryMember ignore this result and call ensureTable
        // only for its side effect.
        return exists;
    }

    /**
     * Synchronized on this instance, so two upserts cannot interleave their existence check and
     * their write. Other methods such as deleteMember and upsertFlag's siblings that are not
     * synchronized can still run during it.
     */
    public final synchronized boolean upsertMember(String groupId, GroupMember member, boolean common,
                                                   boolean isUpdate, boolean isAdd) {
        // The table is created or checked before the uid test below, so even a rejected member
        // with an empty uid can cause a table to be created.
        ensureTable(groupId);
        ContentValues values = new ContentValues();
        // userUid为空，不处理成员
        if (TextUtils.isEmpty(member.getUserUid())) {
            return false;
        }
        values.put(StringDecoder._se_v1("").intern(), member.getUserUid());
        //用户名
        if (!TextUtils.isEmpty(member.getUserName())) {
            values.put(StringDecoder._se_v1("").intern(), member.getUserName());
        }
        //用户昵称
        if (!TextUtils.isEmpty(member.getUserNickname())) {
            values.put(StringDecoder._se_v1("").intern(), member.getUserNickname());
        }
        //用户头像
        if (!TextUtils.isEmpty(member.getUserAvatar())) {
            values.put(StringDecoder._se_v1("").intern(), member.getUserAvatar());
        }
        //备注
        if (member.getRemarks() != null) {
            values.put(StringDecoder._se_v1("").intern(), member.getRemarks());
        }
        //群昵称
        if (member.getNicknameInGroup() != null) {
            values.put(StringDecoder._se_v1("").intern(), member.getNicknameInGroup());
        }
        //用户角色
        if (member.getRole() >= 0) {
            values.put(StringDecoder._se_v1("").intern(), member.getRole());
        }
        // Truth table: common false always writes the column; common true writes it only when
        // isUpdate is true. The value is 0 when isAdd is true and 1 when it is false.
        if (!common || isUpdate) {
            values.put(StringDecoder._se_v1("").intern(), isAdd ? 0 : 1);
        }
        // These five fields are written unconditionally, so null role names or head wear URL
        // overwrite stored values on every upsert.
        values.put(StringDecoder._se_v1("").intern(), member.getDisableStatus());
        values.put(StringDecoder._se_v1("").intern(), member.getRoleName());
        values.put(StringDecoder._se_v1("").intern(), member.getRoleNameEn());
        values.put(StringDecoder._se_v1("").intern(), member.getHeadWearUrl());
        values.put(StringDecoder._se_v1("").intern(), member.getRoleId());
        Cursor rs = null;
        long r = -1;
        try {
            rs = query(getTableName(groupId), new String[]{StringDecoder._se_v1("").intern()},
                    StringDecoder._se_v1("").intern(), new String[]{member.getUserUid()}, null, null, null);
            // An existing row is updated in place. The result r is then the number of affected
            // rows, so an update that matches a row returns true.
            if (rs != null && rs.getCount() > 0) { // update
                r = update(getTableName(groupId), values, StringDecoder._se_v1("").intern(),
                        new String[]{member.getUserUid()});
            } else {
                // When common is true and no row exists, r stays -1 and the method returns false
                // without inserting. Insert returns a row id, which is above 0 on success.
                if (!common) {
                    r = insert(getTableName(groupId), values);
                }
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            e.printStackTrace();
        } finally {
            closeCursor(rs);
        }
        // Exceptions are logged and swallowed, so a failed query, update or insert also returns
        // false.
        return r > 0;
    }

    /**
     * 判断群成员表是否存在
     */
    public boolean tableExists(String groupId) {
        // 先查内存缓存
        String cached = tableExistsCache.get(groupId);
        // Only a cached value equal to tbGroup_exists short-circuits. A cached negative value
        // still falls through to a fresh sqlite check, so a table created later is found. A null
        // groupId makes ConcurrentHashMap.get throw before the try block.
        String tbGroup_exists = StringDecoder._se_v1("").intern();
        if (cached != null && cached.equals(tbGroup_exists)) {
            return true;
        }

        // The query returns one row for an existing table and no row otherwise. No row, or a null
        // cursor, means the table is not there.
        String query = StringDecoder._se_v1("").intern() + getTableName(groupId) + StringDecoder._se_v1("").intern();
        Cursor rs = null;
        try {
            rs = rawQueryWithArgs(query, new String[0]);
            if (rs == null || !rs.moveToFirst()) {
                return false;
            }
            String ty = rs.getString(0);
            // The first column of the row is compared with tbGroup_exists. A match is cached as
            // that value, and any other value is cached as a different marker, which the fast path
            // above never treats as true.
            if (ty.equals(tbGroup_exists)) {
                // 表存在则写缓存
                tableExistsCache.put(groupId, tbGroup_exists);
                return true;
            } else {
                // 不存在也写缓存
                tableExistsCache.put(groupId, StringDecoder._se_v1("").intern());
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            e.printStackTrace();
            return false;
        } finally {
            closeCursor(rs);
        }
        return false;
    }

    // 建表
    public final void createTable(String groupId) {
        // Builds the CREATE statement by concatenating column fragments with the three type
        // strings. Any SQL error is logged and swallowed, and the cache is not touched, so the
        // next tableExists call decides from sqlite whether the table was made.
        String text = StringDecoder._se_v1("").intern();
        String integer = StringDecoder._se_v1("").intern();
        String integerDefault = StringDecoder._se_v1("").intern();
        try {
            String sql = StringDecoder._se_v1("").intern() + getTableName(groupId) + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern() + StringDecoder._se_v1("").intern() + text
                    + StringDecoder._se_v1("").intern() + text
                    + StringDecoder._se_v1("").intern() + integer
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern() + text + StringDecoder._se_v1("").intern() + integerDefault
                    + StringDecoder._se_v1("").intern() + integerDefault
                    + StringDecoder._se_v1("").intern() + integerDefault
                    + StringDecoder._se_v1("").intern() + integerDefault
                    + StringDecoder._se_v1("").intern() + integerDefault
                    + StringDecoder._se_v1("").intern() + integer
                    + StringDecoder._se_v1("").intern() + integer
                    + StringDecoder._se_v1("").intern()
                    + integer + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern();
            // The table is created without an entry in tableExistsCache. The first tableExists
            // call afterwards queries sqlite and fills the cache.
            execSql(sql);
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            e.printStackTrace();
        }
    }

    /**
     * 检测并补齐表的列
     */
    public final void ensureColumns(String groupId) {
        // Probes the table with a query. If the probe throws, the table is treated as lacking two
        // newer columns, and both are added with ALTER statements built from alter, addColumn and
        // semi.
        String semi = StringDecoder._se_v1("").intern();
        String addColumn = StringDecoder._se_v1("").intern();
        String alter = StringDecoder._se_v1("").intern();

        String tableName = getTableName(groupId);
        Cursor check = null;
        try {
            // A successful probe means the columns are present and nothing is altered. The cursor
            // is only opened to test the query, and finally closes it.
            check = rawQueryWithArgs(StringDecoder._se_v1("").intern() + getTableName(groupId)
                    + StringDecoder._se_v1("").intern(), new String[0]);
        } catch (Exception e) {
            // 查询失败时补列
            try {
                // The two ALTER statements share one try block, so if the first one throws, the
                // second is skipped and only the error is logged.
                execSql(alter + tableName + addColumn + StringDecoder._se_v1("").intern() + semi);
                execSql(alter + tableName + addColumn + StringDecoder._se_v1("").intern() + semi);
            } catch (Exception ex) {
                SDKLogger.e(StringDecoder._se_v1("").intern() + ex);
                ex.printStackTrace();
            }
        } finally {
            closeCursor(check);
        }
    }

    /**
     * Does not create the table: a missing table gives an empty list. The selection applies the
     * same pattern, wrapper plus sName plus wrapper, to three matchClause placeholders, then adds
     * extra conditions joined by and according to the three flags.
     */
    public List<GroupMember> listMembers(String gid, String sName, boolean supervise, boolean down, boolean newone) {
        String tag = StringDecoder._se_v1("").intern();
        String matchClause = StringDecoder._se_v1("").intern();
        String wrapper = StringDecoder._se_v1("").intern();
        List<GroupMember> list = new ArrayList<>();
        if (!tableExists(gid)) {
            return list;
        }
        Cursor rs = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append(StringDecoder._se_v1("").intern());
            sql.append(StringDecoder._se_v1("").intern());
            sql.append(StringDecoder._se_v1("").intern());
            sql.append(matchClause);
            sql.append(StringDecoder._se_v1("").intern());
            sql.append(matchClause);
            sql.append(StringDecoder._se_v1("").intern());
            sql.append(matchClause);
            sql.append(StringDecoder._se_v1("").intern());
            sql.append(StringDecoder._se_v1("").intern());
            String eq = StringDecoder._se_v1("").intern();
            String and = StringDecoder._se_v1("").intern();
            // When supervise is false, the selection also compares one column with the current
            // user id from imCore. The id is appended straight into the SQL text instead of being
            // bound as an argument.
            if (!supervise) {
                sql.append(and);
                sql.append(StringDecoder._se_v1("").intern());
                sql.append(eq);
                sql.append(imCore.getUserId());
            }
            String banSpeakDel = StringDecoder._se_v1("").intern();
            // The down and newone flags each add a comparison of banSpeakDel, with 1 and 2
            // respectively. A comparison with 3 is always added after them. For example, all flags
            // false gives the user condition plus three banSpeakDel conditions.
            if (!down) {
                sql.append(and);
                sql.append(banSpeakDel);
                sql.append(eq);
                sql.append(1);
            }
            if (!newone) {
                sql.append(and);
                sql.append(banSpeakDel);
                sql.append(eq);
                sql.append(2);
            }
            sql.append(and).append(banSpeakDel).append(eq).append(3);
            try {
                // Uses getColumns as the projection, which is why readFullMember rather than
                // readBriefMember reads these rows. The three argument strings fill the three
                // placeholders that matchClause added.
                rs = query(getTableName(gid), getColumns(), sql.toString(),
                        new String[]{wrapper + sName + wrapper, wrapper + sName + wrapper, wrapper + sName + wrapper}, null, null, null);
                if (rs != null && rs.getCount() > 0) {
                    rs.moveToFirst();
                    do {
                        readFullMember(list, rs);
                    } while (rs.moveToNext());
                }
            } catch (Exception e) {
                SDKLogger.e(tag + e);
                e.printStackTrace();
            }
        } catch (Exception e) {
            SDKLogger.e(tag + e);
            e.printStackTrace();
        } finally {
            closeCursor(rs);
        }

        return list;
    }

    /**
     * Writes the user id and a column set to 1, updating the row if one exists and inserting a new
     * row otherwise. Unlike upsertMember, it has no try block, so query, update and insert
     * exceptions reach the caller.
     */
    public synchronized boolean upsertFlag(String gid, String userId) {
        ensureTable(gid);
        ContentValues values = new ContentValues();
        values.put(StringDecoder._se_v1("").intern(), userId);
        values.put(StringDecoder._se_v1("").intern(), 1);
        // The existence check and the write happen under this instance's lock, because the method
        // is synchronized together with upsertMember.
        Cursor rs = query(getTableName(gid),
                new String[]{StringDecoder._se_v1("").intern()},
                StringDecoder._se_v1("").intern(),
                new String[]{userId}, null, null, null);
        long r;
        if (rs != null && rs.getCount() > 0) {
            r = update(getTableName(gid), values, StringDecoder._se_v1("").intern(), new String[]{userId});
        } else {
            r = insert(getTableName(gid), values);
        }
        closeCursor(rs);
        return r > 0;
    }

    /** 在每张群成员表中设置该用户的好友标记。 */
    public void updateFriendStatus(String userUid, boolean areMyFriend) {
        // Finds every table whose name starts with the member table prefix, so one call updates
        // this user's row in every group this database holds.
        List<String> tables = new ArrayList<>();
        Cursor rs = null;
        try {
            // The LIKE pattern is the prefix from getTableName with an empty group id, followed by
            // the percent wildcard.
            rs = rawQueryWithArgs("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE ?", new String[]{getTableName("") + "%"});
            while (rs != null && rs.moveToNext()) {
                tables.add(rs.getString(0));
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
        } finally {
            closeCursor(rs);
        }
        // The table names are collected, and the cursor is closed, before any update runs. If
        // listing fails, the list is empty and no table is updated.
        ContentValues values = new ContentValues();
        values.put(StringDecoder._se_v1("").intern(), areMyFriend);
        // update is called on each table without checking the result, so tables that have no row
        // for userUid are simply left unchanged.
        for (String table : tables) {
            update(table, values, StringDecoder._se_v1("").intern(), new String[]{userUid});
        }
    }

    /**
     * Returns a GroupMember that is never null. If the uid is not found or the query fails, the
     * result is the blank instance created below, with no uid set.
     */
    public GroupMember queryMember(String gid, String userUid) {
        String tag = StringDecoder._se_v1("").intern();
        String roleIdColumn = StringDecoder._se_v1("").intern();
        String delColumn = StringDecoder._se_v1("").intern();
        String separator = StringDecoder._se_v1("").intern();
        String connector = StringDecoder._se_v1("").intern();
        // Calls ensureTable first, like queryAllMembers, so looking up a member in an unknown
        // group creates its table.
        GroupMember member = new GroupMember();
        Cursor rs = null;
        try {
            ensureTable(gid);
            String tableName = getTableName(gid);

            String query = StringDecoder._se_v1("").intern() + tableName
                    + StringDecoder._se_v1("").intern() + tableName
                    + StringDecoder._se_v1("").intern() + tableName
                    + StringDecoder._se_v1("").intern() + tableName
                    + StringDecoder._se_v1("").intern() + tableName
                    + StringDecoder._se_v1("").intern() + tableName
                    + StringDecoder._se_v1("").intern() + tableName + StringDecoder._se_v1("").intern()
                    + tableName + StringDecoder._se_v1("").intern()
                    + tableName
                    + StringDecoder._se_v1("").intern() + tableName
                    + StringDecoder._se_v1("").intern() + tableName
                    + StringDecoder._se_v1("").intern() + tableName + separator + delColumn + StringDecoder._se_v1("").intern()
                    + StringDecoder._se_v1("").intern() + StringDecoder._se_v1("").intern() + tableName
                    + StringDecoder._se_v1("").intern() + connector + StringDecoder._se_v1("").intern() + tableName
                    + StringDecoder._se_v1("").intern() + connector + separator + roleIdColumn
                    + StringDecoder._se_v1("").intern() + tableName
                    + StringDecoder._se_v1("").intern() + "?";
            try {
                // The raw query joins on connector and roleIdColumn and binds userUid to the
                // single trailing placeholder.
                rs = rawQueryWithArgs(query, new String[]{userUid});
                if (rs != null && rs.getCount() > 0) {
                    // Rows are walked from last to first, and each one overwrites every field of
                    // the same member. With three matching rows, the values left at the end come
                    // from the first row.
                    rs.moveToLast();
                    do {
                        String userUidTemp = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
                        String username = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
                        String name = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
                        String avatar = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
                        String remark = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
                        String nickinG = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
                        int role = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
                        int roleId = rs.getInt(rs.getColumnIndex(roleIdColumn));
                        int disable = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
                        int activityScore = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
                        int groupScore = rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
                        int isDel = rs.getInt(rs.getColumnIndex(delColumn));
                        String roleName = "";
                        String roleNameEn = "";
                        // The role names are read only when this column equals 1. Otherwise they
                        // stay empty strings, rather than the null defaults that readBriefMember
                        // leaves.
                        if (rs.getInt(rs.getColumnIndex(StringDecoder._se_v1("").intern())) == 1) {
                            roleName = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
                            roleNameEn = rs.getString(rs.getColumnIndex(StringDecoder._se_v1("").intern()));
                        }
                        member.setUserUid(userUidTemp);
                        member.setUserName(username);
                        member.setActivityScore(activityScore);
                        member.setDailyScore(groupScore);
                        member.setUserNickname(name);
                        member.setUserAvatar(avatar);
                        member.setRemarks(remark);
                        member.setNicknameInGroup(nickinG);
                        member.setRole(role);
                        member.setDisableStatus(disable);
                        member.setRoleId(roleId);
                        member.setRoleName(roleName);
                        member.setRoleNameEn(roleNameEn);
                        // The stored flag is reduced to two values: 0 stays 0, and any other
                        // value, such as 2, becomes 1.
                        member.setIsDel(isDel == 0 ? 0 : 1);
                    } while (rs.moveToPrevious());
                }
            } catch (Exception e) {
                SDKLogger.e(tag + e);
                e.printStackTrace();
            }
        } catch (Exception e) {
            SDKLogger.e(tag + e);
            e.printStackTrace();
        } finally {
            closeCursor(rs);
        }
        return member;
    }

    /**
     * 成员存在时更新其两个时间字段
     */
    public void saveMemberTimes(String gid, String userUid, long activityAt, long groupScoreAt) {
        // Writes the two time values, activityAt and groupScoreAt, only into an existing row. A
        // missing row means no write, and there is no insert.
        ContentValues values = new ContentValues();
        values.put(StringDecoder._se_v1("").intern(), activityAt);
        values.put(StringDecoder._se_v1("").intern(), groupScoreAt);

        Cursor rs = null;
        try {
            rs = query(getTableName(gid), new String[]{StringDecoder._se_v1("").intern()},
                    StringDecoder._se_v1("").intern(), new String[]{userUid}, null, null, null);
            // No ensureTable call is made here. Any exception from the query or update, including
            // one for a table that does not exist, is logged and swallowed.
            if (rs != null && rs.getCount() > 0) { // update
                update(getTableName(gid), values, StringDecoder._se_v1("").intern(),
                        new String[]{userUid});
            }
        } catch (Exception e) {
            SDKLogger.e(StringDecoder._se_v1("").intern() + e);
            e.printStackTrace();
        } finally {
            closeCursor(rs);
        }
    }

    /**
     * Empties the whole existence cache, so every later tableExists call queries sqlite again
     * until it caches a positive answer.
     */
    public void clearTableCache() {
        tableExistsCache.clear();
    }
}
