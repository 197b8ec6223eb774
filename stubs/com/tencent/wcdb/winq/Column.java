// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.winq;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** A column: K/L = eq, V/W = notEq, U = like, T = isNull, N = in. */
public class Column {
    private final String mName;

    public Column(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String quotedName() {
        return quote(mName);
    }

    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private Expression op(String op, Object value) {
        List<Object> args = new ArrayList<>();
        args.add(value);
        return new Expression(quotedName() + op + "?", args);
    }

    public Expression K(long value) {
        return op(" = ", value);
    }

    public Expression L(String value) {
        return op(" = ", value);
    }

    public Expression V(long value) {
        return op(" != ", value);
    }

    public Expression W(String value) {
        return op(" != ", value);
    }

    public Expression U(String pattern) {
        return op(" LIKE ", pattern);
    }

    public Expression T() {
        return new Expression(quotedName() + " IS NULL", Collections.emptyList());
    }

    public Expression N(Collection<?> values) {
        StringBuilder sb = new StringBuilder(quotedName()).append(" IN (");
        List<Object> args = new ArrayList<>();
        for (Object value : values) {
            sb.append(args.isEmpty() ? "?" : ", ?");
            args.add(value);
        }
        return new Expression(sb.append(')').toString(), args);
    }
}
