// Stand-in for Firebase Analytics internals: the measurement log with its levels.
package analytics;

import android.util.Log;

public class AnalyticsLog {
    public final Level verbose = new Level(Log.VERBOSE);
    public final Level debug = new Level(Log.DEBUG);
    public final Level info = new Level(Log.INFO);
    public final Level warning = new Level(Log.WARN);
    public final Level error = new Level(Log.ERROR);

    /** An app id as it may appear in the log. */
    public static Object safeAppId(String appId) {
        return appId;
    }

    /** One log level. */
    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logValue(Object value, String message) {
            log(message + ": " + value);
        }

        public void logValues(Object value, String message, Object value2) {
            log(message + ": " + value + ", " + value2);
        }
    }
}
