// Stand-in for Firebase Analytics internals: the measurement database.
package analytics;

import android.database.sqlite.SQLiteDatabase;

public class AnalyticsDatabase {
    public AnalyticsEngine engine;
    public Object host;
    private SQLiteDatabase database;

    public void checkThread() {
    }

    public void checkActive() {
    }

    /** An in-memory database with the table the code writes. */
    public SQLiteDatabase openDatabase() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE default_event_params (app_id TEXT PRIMARY KEY, parameters BLOB)");
        }
        return database;
    }
}
