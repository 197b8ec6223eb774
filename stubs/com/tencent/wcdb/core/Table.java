// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.core;

import android.database.Cursor;

import com.tencent.wcdb.base.Value;
import com.tencent.wcdb.orm.Field;
import com.tencent.wcdb.orm.TableBinding;
import com.tencent.wcdb.winq.Column;
import com.tencent.wcdb.winq.Expression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** A table of entities. o = insertOrReplaceObjects, n = insertOrReplaceObject, i = deleteObjects,
 *  k = getAllObjects, m = getFirstObject, g/e = updateValue, d = updateRow. */
public class Table<T> {
    private final Database mDatabase;
    private final String mName;
    private final TableBinding<T> mBinding;

    Table(Database database, String name, TableBinding<T> binding) {
        mDatabase = database;
        mName = name;
        mBinding = binding;
    }

    public String getTableName() {
        return mName;
    }

    public void o(Collection<T> objects) {
        Field<T>[] fields = mBinding.allBindingFields();
        StringBuilder sb = new StringBuilder("INSERT OR REPLACE INTO ").append(Column.quote(mName)).append(" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(fields[i].quotedName());
            marks.append(i == 0 ? "?" : ", ?");
        }
        String sql = sb.append(") VALUES (").append(marks).append(')').toString();
        mDatabase.runInTransaction(db -> {
            for (T object : objects) {
                PreparedStatement statement = new PreparedStatement();
                for (int i = 0; i < fields.length; i++) {
                    mBinding.bindField(object, fields[i], i + 1, statement);
                }
                db.execSQL(sql, statement.boundValues());
            }
        });
    }

    public void n(T object) {
        o(Collections.singletonList(object));
    }

    public void i(Expression condition) {
        String sql = "DELETE FROM " + Column.quote(mName) + (condition == null ? "" : " WHERE " + condition.getSql());
        Object[] args = condition == null ? new Object[0] : condition.getArgs().toArray();
        mDatabase.runInTransaction(db -> db.execSQL(sql, args));
    }

    public List<T> k(Expression condition) {
        return query(condition, null);
    }

    public T m(Expression condition) {
        List<T> list = query(condition, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    private List<T> query(Expression condition, Integer limit) {
        Field<T>[] fields = mBinding.allBindingFields();
        StringBuilder sb = new StringBuilder("SELECT ");
        for (int i = 0; i < fields.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(fields[i].quotedName());
        }
        sb.append(" FROM ").append(Column.quote(mName));
        List<Object> args = new ArrayList<>();
        if (condition != null) {
            sb.append(" WHERE ").append(condition.getSql());
            args.addAll(condition.getArgs());
        }
        if (limit != null) {
            sb.append(" LIMIT ").append(limit.intValue());
        }
        String[] bindArgs = new String[args.size()];
        for (int i = 0; i < bindArgs.length; i++) {
            bindArgs[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
        }
        List<T> result = new ArrayList<>();
        try (Cursor cursor = mDatabase.db().rawQuery(sb.toString(), bindArgs)) {
            PreparedStatement statement = new PreparedStatement(cursor);
            while (cursor.moveToNext()) {
                result.add(mBinding.extractObject(fields, statement, mBinding.bindingType()));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw mDatabase.report(e);
        }
        return result;
    }

    public void g(String value, Field<T> field, Expression condition) {
        d(new Value[]{new Value(value)}, new Column[]{field}, condition);
    }

    public void e(long value, Field<T> field, Expression condition) {
        d(new Value[]{new Value(value)}, new Column[]{field}, condition);
    }

    public void d(Value[] values, Column[] columns, Expression condition) {
        StringBuilder sb = new StringBuilder("UPDATE ").append(Column.quote(mName)).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < columns.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(columns[i].quotedName()).append(" = ?");
            args.add(values[i].get());
        }
        sb.append(" WHERE ").append(condition.getSql());
        args.addAll(condition.getArgs());
        mDatabase.runInTransaction(db -> db.execSQL(sb.toString(), args.toArray()));
    }
}
