// Stand-in for the Room DatabaseConfiguration: the context and the journal mode.
package dbconfig;

import android.content.Context;

public class DatabaseSettings {
    public final Context context;
    public final LoggingMode journalMode;

    public DatabaseSettings(Context context, LoggingMode journalMode) {
        this.context = context;
        this.journalMode = journalMode;
    }
}
