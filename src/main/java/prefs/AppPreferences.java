package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * The app's global settings: the default shared preferences that the settings screens write.
 */
public final class AppPreferences {

    private AppPreferences() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences get(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getDefault(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences getInstance(Context context) {
        return getPreferences(context);
    }

    /** Runs one statement on an open database connection. */
    public static void execSql(sqlite.DbConnection connection, String sql) {
        connection.execSQL(sql);
    }

    /** Lets the window draw behind the system bars when fits is false. */
    public static void setFitsSystemWindows(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }
}
