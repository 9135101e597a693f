// Stand-in for the androidx.sqlite SQLiteConnection: wraps an open SQLiteDatabase.
package sqlite;

import android.database.sqlite.SQLiteDatabase;

public class DbConnection {
    public final SQLiteDatabase database;

    public DbConnection(SQLiteDatabase database) {
        this.database = database;
    }

    /** Runs one SQL statement that returns no rows. */
    public void execSQL(String sql) {
        database.execSQL(sql);
    }
}
