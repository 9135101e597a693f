package checks;

import app.util.AppLog;

/**
 * Failure reports of the readers and helpers: the fail methods throw, the log methods only log.
 */
public final class Asserts {

    private Asserts() {
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Fails with prefix followed by the value. */
    public static void fail(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    public static void require(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportInvalid(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void nullValue(String message) {
        throw new NullPointerException(message);
    }

    public static void illegalState() {
        throw new IllegalStateException();
    }

    /** Logs prefix followed by the value; nothing is thrown. */
    public static void logError(Object value, String prefix) {
        AppLog.getInstance().logWarning(prefix + value);
    }

    public static void logMissing(Object value, String prefix) {
        AppLog.getInstance().logWarning(prefix + value);
    }
}
