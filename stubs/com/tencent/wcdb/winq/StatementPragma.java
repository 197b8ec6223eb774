// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.winq;

/** PRAGMA name = value; G = pragma, H = toValue. */
public class StatementPragma extends Statement {
    private Pragma mPragma;
    private long mValue;

    public StatementPragma G(Pragma pragma) {
        mPragma = pragma;
        return this;
    }

    public StatementPragma H(long value) {
        mValue = value;
        return this;
    }

    @Override
    public String getSql() {
        return "PRAGMA " + mPragma.getName() + " = " + mValue;
    }
}
