// Stand-in for Play Core's internal logger (shrunk library internals): formats and logs to logcat.
package playcore;

import android.util.Log;

import java.util.Locale;

public class ReviewLogger {
    public final String tag;

    public ReviewLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String message, Object[] args) {
        return "PlayCore " + tag + " : " + (args.length > 0 ? String.format(Locale.US, message, args) : message);
    }

    public void info(String message, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, message, args));
        }
    }
}
