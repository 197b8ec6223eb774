// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.base;

/** A value that a statement binds. */
public class Value {
    private final Object mValue;

    public Value(String value) {
        mValue = value;
    }

    public Value(long value) {
        mValue = value;
    }

    public Value(double value) {
        mValue = value;
    }

    public Object get() {
        return mValue;
    }
}
