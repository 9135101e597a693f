// Stand-in for the Firebase Analytics upload queue: an in-memory database with an empty queue table.
package app.loader2;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class QueueDatabase {
    public final Object owner;
    private SQLiteDatabase database;

    public QueueDatabase(Object owner) {
        this.owner = owner;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE queue (data BLOB, retry_count INTEGER)");
        }
        return database;
    }

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }

    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }

    /** Counts one more retry for each listed row. */
    public void markForRetry(ArrayList rowIds) {
        for (Object rowId : rowIds) {
            getWritableDatabase().execSQL("UPDATE queue SET retry_count = retry_count + 1 WHERE rowid = ?",
                    new Object[]{rowId});
        }
    }
}
