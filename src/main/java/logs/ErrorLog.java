package logs;

import app.util.AppLog;

/**
 * Reports a timetable reading error to the app log.
 */
public final class ErrorLog {
    private ErrorLog() {
    }

    /** Logs the message followed by the name, e.g. "Reading ERROR 1 line 12". */
    public static void report(String name, String message) {
        AppLog.getInstance().reportError(message + name);
    }
}
