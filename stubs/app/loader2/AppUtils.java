// Stand-in for the Firebase Analytics error logger: writes to logcat.
package app.loader2;

import android.util.Log;

import java.util.Arrays;

public class AppUtils {
    public final Logger logger = new Logger();
    public final Logger errorLogger = logger;

    /** Logs its arguments as one error line. */
    public static class Logger {
        public void error(Object first, Object... rest) {
            Log.e("FA", first + (rest.length == 0 ? "" : " " + Arrays.toString(rest)));
        }
    }
}
