/*
 * Returns a new builder for SQLiteDatabase open parameters.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public abstract class SqliteOpenParams {
    public static SQLiteDatabase.OpenParams.Builder newOpenParamsBuilder() {
        return new SQLiteDatabase.OpenParams.Builder();
    }
}
