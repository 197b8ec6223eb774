// Stand-in for WCDB 2 (com.tencent.wcdb; only WCDB 1 is served): the members that the app calls, under the names it calls them, over android.database.sqlite with bound values.
package com.tencent.wcdb.orm;

import com.tencent.wcdb.winq.Column;
import com.tencent.wcdb.winq.ColumnDef;

import java.util.ArrayList;
import java.util.List;

/** The column definitions of a table; B = addColumnDef. */
public class Binding {
    private final List<ColumnDef> mColumnDefs = new ArrayList<>();

    public Binding B(ColumnDef def) {
        mColumnDefs.add(def);
        return this;
    }

    public String createTableSql(String tableName) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(Column.quote(tableName)).append(" (");
        for (int i = 0; i < mColumnDefs.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(mColumnDefs.get(i).getSql());
        }
        return sb.append(')').toString();
    }
}
