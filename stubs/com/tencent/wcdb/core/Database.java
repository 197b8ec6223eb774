// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.core;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.wcdb.base.WCDBException;
import com.tencent.wcdb.orm.Field;
import com.tencent.wcdb.orm.TableBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** T = setConfig, O = setCipherKey (no cipher in android.database.sqlite: kept only), V = traceException,
 *  M = enableAutoCompression, U = setNotificationWhenOpened, R = setCompression, H = createTable,
 *  J = getTable, N = setProgressMonitor. */
public class Database {
    public enum ConfigPriority { low, default_, high, highest }

    public interface Config {
        void onInvocation(Handle handle);
    }

    public interface ExceptionTracer {
        void onTrace(WCDBException exception);
    }

    public interface OpenedCallback {
        void onOpened(Database database);
    }

    public interface CompressionFilter {
        void filterCompress(CompressionInfo info);
    }

    public interface ProgressMonitor {
        boolean onProgress(double percentage, double increment);
    }

    /** The fields that a table compresses; a = addZSTDNormalCompressField. */
    public static class CompressionInfo {
        private final List<Field<?>> mFields = new ArrayList<>();

        public void a(Field<?> field) {
            mFields.add(field);
        }
    }

    interface Work {
        void run(SQLiteDatabase db);
    }

    private final String mPath;
    private SQLiteDatabase mDb;
    private byte[] mCipherKey;
    private boolean mAutoCompression;
    private ExceptionTracer mTracer;
    private ProgressMonitor mProgressMonitor;
    private final CompressionInfo mCompression = new CompressionInfo();

    public Database(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    synchronized SQLiteDatabase db() {
        if (mDb == null) {
            File parent = new File(mPath).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            mDb = SQLiteDatabase.openOrCreateDatabase(mPath, null);
        }
        return mDb;
    }

    WCDBException report(Exception e) {
        WCDBException exception = e instanceof WCDBException ? (WCDBException) e : new WCDBException(e.getMessage(), e);
        if (mTracer != null) {
            mTracer.onTrace(exception);
        }
        return exception;
    }

    void runInTransaction(Work work) {
        SQLiteDatabase db = db();
        try {
            db.beginTransaction();
            try {
                work.run(db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (RuntimeException e) {
            throw report(e);
        }
    }

    public void T(String name, Config config, ConfigPriority priority) {
        try {
            config.onInvocation(new Handle(db()));
        } catch (RuntimeException e) {
            throw report(e);
        }
    }

    public void O(byte[] cipherKey) {
        mCipherKey = cipherKey;
    }

    public void V(ExceptionTracer tracer) {
        mTracer = tracer;
    }

    public void M(boolean enable) {
        mAutoCompression = enable;
    }

    public void U(OpenedCallback callback) {
        db();
        callback.onOpened(this);
    }

    public void R(CompressionFilter filter) {
        filter.filterCompress(mCompression);
    }

    public void N(ProgressMonitor monitor) {
        mProgressMonitor = monitor;
    }

    public <T> boolean H(String tableName, TableBinding<T> binding) {
        runInTransaction(db -> db.execSQL(binding.baseBinding().createTableSql(tableName)));
        return true;
    }

    public <T> Table<T> J(String tableName, TableBinding<T> binding) {
        return new Table<>(this, tableName, binding);
    }
}
