package checks;

import app.util.AppLog;

/** Failure reports: fail and illegalArgument throw, warn only logs. */
public final class Failures {

    private Failures() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void warn(String message) {
        AppLog.getInstance().logWarning(message);
    }
}
