// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.winq;

/** A column definition for CREATE TABLE; F = constraint. */
public class ColumnDef {
    private final StringBuilder mSql;

    public ColumnDef(Column column, ColumnType type) {
        mSql = new StringBuilder(column.quotedName()).append(' ').append(type == ColumnType.Float ? "REAL" : type.name().toUpperCase(java.util.Locale.ROOT));
    }

    public ColumnDef F(ColumnConstraint constraint) {
        mSql.append(' ').append(constraint.getSql());
        return this;
    }

    public String getSql() {
        return mSql.toString();
    }
}
