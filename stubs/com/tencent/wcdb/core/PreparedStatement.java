// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.core;

import android.database.Cursor;

import com.tencent.wcdb.winq.ColumnType;

import java.util.ArrayList;
import java.util.List;

/** Binds values (1-based) for a write, or reads the current row (0-based) of a query.
 *  D = bindInteger(int), E = bindInteger(long), F = bindInteger(boxed), H = bindText, M = getColumnType, O = getText. */
public class PreparedStatement {
    private final List<Object> mValues = new ArrayList<>();
    private final Cursor mCursor;

    public PreparedStatement() {
        mCursor = null;
    }

    PreparedStatement(Cursor cursor) {
        mCursor = cursor;
    }

    private void bind(Object value, int index) {
        while (mValues.size() < index) {
            mValues.add(null);
        }
        mValues.set(index - 1, value);
    }

    public void D(int value, int index) {
        bind((long) value, index);
    }

    public void E(long value, int index) {
        bind(value, index);
    }

    public void F(Number value, int index) {
        bind(value == null ? null : value.longValue(), index);
    }

    public void H(String value, int index) {
        bind(value, index);
    }

    public void bindNull(int index) {
        bind(null, index);
    }

    Object[] boundValues() {
        return mValues.toArray();
    }

    public ColumnType M(int index) {
        switch (mCursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return ColumnType.Integer;
            case Cursor.FIELD_TYPE_FLOAT:
                return ColumnType.Float;
            case Cursor.FIELD_TYPE_STRING:
                return ColumnType.Text;
            case Cursor.FIELD_TYPE_BLOB:
                return ColumnType.BLOB;
            default:
                return ColumnType.Null;
        }
    }

    public String O(int index) {
        return mCursor.getString(index);
    }

    public int getInt(int index) {
        return mCursor.getInt(index);
    }

    public long getLong(int index) {
        return mCursor.getLong(index);
    }

    public double getDouble(int index) {
        return mCursor.getDouble(index);
    }
}
