// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.core;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.wcdb.winq.Statement;

/** D = execute. */
public class Handle {
    private final SQLiteDatabase mDb;

    Handle(SQLiteDatabase db) {
        mDb = db;
    }

    public void D(Statement statement) {
        mDb.execSQL(statement.getSql());
    }
}
