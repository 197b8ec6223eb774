/*
 * Owns the WCDB database for one account. init records the Context, creates the Database under
 * path_dir/myTinode, and then wraps it in six table managers that callers fetch through the
 * getters. openDatabase sets the handle, error, compression and open callbacks on the Database
 * before binding one table per entity. When the open callback fires, it logs the path and starts a
 * thread that attaches logDoublePair. The getters return null until init has run.
 */
package com.alneno.jimsdk.db;

import android.content.Context;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.wcdb.base.WCDBException;
import com.tencent.wcdb.core.Database;
import com.tencent.wcdb.core.Handle;
import com.tencent.wcdb.winq.Pragma;
import com.tencent.wcdb.winq.StatementPragma;
import com.alneno.jimsdk.db.entity.DBContactEntity;
import com.alneno.jimsdk.db.entity.DBFriendApplyEntity;
import com.alneno.jimsdk.db.entity.DBGroupListEntity;
import com.alneno.jimsdk.db.entity.DBMessageTempEntity;
import com.alneno.jimsdk.db.entity.DBSensitiveWordEntity;
import com.alneno.jimsdk.db.entity.DBSubsetEntity;
import com.alneno.jimsdk.db.interfaces.IContactManager;
import com.alneno.jimsdk.db.interfaces.IFriendApplyManager;
import com.alneno.jimsdk.db.interfaces.IGroupListManager;
import com.alneno.jimsdk.db.interfaces.IMessageTempManager;
import com.alneno.jimsdk.db.interfaces.ISensitiveWordManager;
import com.alneno.jimsdk.db.interfaces.ISubsetManager;
import com.alneno.jimsdk.db.wcdb.ContactManager;
import com.alneno.jimsdk.db.wcdb.FriendApplyManager;
import com.alneno.jimsdk.db.wcdb.GroupListManager;
import com.alneno.jimsdk.db.wcdb.MessageTempManager;
import com.alneno.jimsdk.db.wcdb.SensitiveWordManager;
import com.alneno.jimsdk.db.wcdb.SubsetManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DbManager {
    public Database database;
    public ContactManager contactManager;
    public FriendApplyManager friendApplyManager;
    public SubsetManager subsetManager;
    public MessageTempManager messageTempManager;
    public GroupListManager groupListManager;
    public SensitiveWordManager sensitiveWordManager;

    public Context context;
    public static DbManager instance = null;

    /**
     * Lazily creates the shared instance; the re-check inside the lock stops a thread that waited
     * on the lock from building a second one. It does not call init.
     */
    public static DbManager getInstance() {
        if (null == instance) {
            synchronized (DbManager.class) {
                if (null == instance) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    /**
     * 配置数据库句柄
     */
    public static void configureHandle(Handle handle) {
        handle.D(new StatementPragma().G(Pragma.k0).H(16384));
    }

    /**
     * 记录详细错误日志
     */
    public static void logError(WCDBException throwable) {
        // Passed to database.V in openDatabase; logs the exception's toStringForLog text at debug
        // level.
        String message = throwable.toStringForLog();
        LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), message);
    }

    /**
     * 配置压缩字段
     */
    public static void configureCompression(Database.CompressionInfo compression) {
        // Passed to database.R; only the contact entity's nickname field is named here.
        compression.a(DBContactEntity.nickname);
    }

    /**
     * 记录回调传入的两个数值
     */
    public static boolean logDoublePair(double start, double end) {
        String message = StringDecoder._se_v1("").intern() + start + StringDecoder._se_v1("").intern() + end;
        LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), message);
        // Always returns true, whatever values are passed; logging is its only side effect.
        return true;
    }

    public IContactManager getContactManager() {
        return contactManager;
    }

    public final File getDatabaseFile(Context context, String path_dir, String myTinode, String name) {
        // For path_dir "im" and myTinode "u1" the result is <databases>/im/u1/name; only
        // <databases>/im is created here, and u1 is just joined into the path.
        File f = context.getDatabasePath(path_dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(f.getPath()).append(File.separator).append(myTinode).append(File.separator).append(name);
        return new File(stringBuffer.toString());
    }

    public IFriendApplyManager getFriendApplyManager() {
        return friendApplyManager;
    }

    public IGroupListManager getGroupListManager() {
        return groupListManager;
    }

    public IMessageTempManager getMessageTempManager() {
        return messageTempManager;
    }

    public ISensitiveWordManager getSensitiveWordManager() {
        return sensitiveWordManager;
    }

    public ISubsetManager getSubsetManager() {
        return subsetManager;
    }

    /**
     * context must be set before openDatabase, which reads it to locate the file, and the managers
     * are built after it because each one takes the new database.
     */
    public void init(Context context, String path_dir, String myTinode) {
        this.context = context;
        //創建數據庫
        openDatabase(path_dir, myTinode);
        //初始化manager
        contactManager = new ContactManager(database);
        friendApplyManager = new FriendApplyManager(database);
        messageTempManager = new MessageTempManager(database);
        groupListManager = new GroupListManager(database);
        subsetManager  = new SubsetManager(database);
        sensitiveWordManager = new SensitiveWordManager(database);

    }

    public Map valueMap = new HashMap();

    /**
     * 打开数据库
     */
    public final void openDatabase(String path_dir, String myTinode) {
        // Throws a NullPointerException if context is still null, so call this through init or
        // after it.
        database = new Database(getDatabaseFile(context, path_dir, myTinode, StringDecoder._se_v1("").intern()).getPath());

        // Registers configureHandle under a decoded name at Database.ConfigPriority.highest.
        database.T(StringDecoder._se_v1("").intern(), DbManager::configureHandle, Database.ConfigPriority.highest);
        // Passes the bytes of a string from the SPUtils preferences store, encoded with the
        // platform default charset, which is UTF-8 on Android.
        database.O(SPUtils.getInstance().getString(StringDecoder._se_v1("").intern()).getBytes());
        database.V(DbManager::logError);
        database.M(true);
        // 数据库打开后的回调
        database.U(db -> onDatabaseOpened(db));
        database.R(DbManager::configureCompression);

        // 为各实体注册表
        database.H(StringDecoder._se_v1("").intern(), DBContactEntity.INSTANCE);
        database.H(StringDecoder._se_v1("").intern(), DBFriendApplyEntity.INSTANCE);
        database.H(StringDecoder._se_v1("").intern(), DBGroupListEntity.INSTANCE);
        database.H(StringDecoder._se_v1("").intern(), DBMessageTempEntity.INSTANCE);
        database.H(StringDecoder._se_v1("").intern(), DBSubsetEntity.INSTANCE);
        database.H(StringDecoder._se_v1("").intern(), DBSensitiveWordEntity.INSTANCE);

    }

    public final void onDatabaseOpened(Database database) {
        String path = database.getPath();
        LogUtils.dTag(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), path);
        startBackgroundTask();
    }

    public final void registerTraceCallback() {
        // Runs on the thread from startBackgroundTask and reads the database field as it is at
        // that moment.
        database.N(DbManager::logDoublePair);
    }

    public final void startBackgroundTask() {
        // 在后台线程中注册回调
        new Thread(this::registerTraceCallback).start();
    }

}
