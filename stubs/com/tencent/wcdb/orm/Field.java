// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.orm;

import com.tencent.wcdb.winq.Column;

/** A bound column of an entity; d0 = getFieldId. */
public class Field<T> extends Column {
    private final TableBinding<T> mBinding;
    private final int mFieldId;
    private final boolean mAutoIncrement;
    private final boolean mPrimaryKey;

    public Field(String name, TableBinding<T> binding, int fieldId, boolean isAutoIncrement, boolean isPrimaryKey) {
        super(name);
        mBinding = binding;
        mFieldId = fieldId;
        mAutoIncrement = isAutoIncrement;
        mPrimaryKey = isPrimaryKey;
    }

    public int d0() {
        return mFieldId;
    }

    public TableBinding<T> getTableBinding() {
        return mBinding;
    }

    public boolean isAutoIncrement() {
        return mAutoIncrement;
    }

    public boolean isPrimaryKey() {
        return mPrimaryKey;
    }
}
