// Stand-in for the androidx Room connection manager (shrunk): configures a database on its first connection.
package app.callbacks;

import android.content.Context;

import sqlite.DbConnection;

public class MarkerFactory {
    public Object configuration;
    public boolean configured;
    public boolean initializing;
    public Object openCallback;

    /** Under the same shrunk name, the ads SDK's preloader: no ad is ever loaded here. */
    public boolean isLoaded(Context context, String adUnitId, Object adRequest) {
        return false;
    }

    /** Would start loading an ad; the ads SDK is never present. */
    public void load(Context context, String adUnitId, Object adRequest) {
    }

    /** The first connection: its pragmas are set, then it counts as configured. */
    public static void configure(MarkerFactory manager, DbConnection connection) {
        prepare(connection);
        manager.configured = true;
    }

    /** Every connection waits on a busy database instead of failing at once. */
    public static void prepare(DbConnection connection) {
        prefs.AppPreferences.execSql(connection, "PRAGMA busy_timeout = 3000");
    }
}
