// Stand-in for a datatransport internal: the event store's database.
package storage;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseHelper {
    SQLiteDatabase getDatabase();
}
