// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.orm;

import com.tencent.wcdb.core.PreparedStatement;

public interface TableBinding<T> {
    Binding baseBinding();

    Field<T>[] allBindingFields();

    Class<T> bindingType();

    void bindField(T object, Field<T> field, int index, PreparedStatement statement);

    <R extends T> R extractObject(Field<T>[] fields, PreparedStatement statement, Class<R> type) throws ReflectiveOperationException;

    boolean isAutoIncrement(T object);

    void setLastInsertRowId(T object, long lastInsertRowId);
}
