// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.winq;

/** F = primaryKey, G = notNull. */
public class ColumnConstraint {
    private String mSql = "";

    public ColumnConstraint F() {
        mSql = "PRIMARY KEY";
        return this;
    }

    public ColumnConstraint G() {
        mSql = "NOT NULL";
        return this;
    }

    public String getSql() {
        return mSql;
    }
}
