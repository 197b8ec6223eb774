// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.winq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A condition: SQL text with ? placeholders and its values. F = and, Y = or. */
public class Expression {
    private final String mSql;
    private final List<Object> mArgs;

    public Expression(String sql, List<Object> args) {
        mSql = sql;
        mArgs = args;
    }

    public Expression F(Expression other) {
        return join(" AND ", other);
    }

    public Expression Y(Expression other) {
        return join(" OR ", other);
    }

    private Expression join(String op, Expression other) {
        List<Object> args = new ArrayList<>(mArgs);
        args.addAll(other.mArgs);
        return new Expression("(" + mSql + op + other.mSql + ")", args);
    }

    public String getSql() {
        return mSql;
    }

    public List<Object> getArgs() {
        return Collections.unmodifiableList(mArgs);
    }
}
