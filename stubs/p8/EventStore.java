// Stand-in for the data transport SQLiteEventStore: keeps no events, so loads come back empty.
package p8;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public class EventStore {
    public EventStoreConfig config = new EventStoreConfig();
    private SQLiteDatabase database;

    public ArrayList loadEvents(SQLiteDatabase database, i8.TransportTarget target, int limit) {
        return new ArrayList();
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY)");
        }
        return database;
    }

    public void recordDroppedEvent(long count, l8.DropReason reason, String source) {
    }

    /** Returns the ids as "(1,2,3)". */
    public static String toInClause(Iterable events) {
        StringBuilder builder = new StringBuilder("(");
        Iterator iterator = events.iterator();
        while (iterator.hasNext()) {
            builder.append(((PersistedEvent) iterator.next()).id);
            if (iterator.hasNext()) {
                builder.append(',');
            }
        }
        return builder.append(')').toString();
    }
}
