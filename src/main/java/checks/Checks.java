package checks;

import android.os.RemoteException;

import app.util.AppLog;

/**
 * Shared argument and state checks: each failing check throws or logs. An instance only carries
 * a kind number for the callers that pass one around as a tag.
 */
public final class Checks {

    public final int kind;

    public Checks(int kind) {
        this.kind = kind;
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static <T> T notNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Fails with prefix followed by the value's description. */
    public static void fail(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    public static void reportUnexpected(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    /** Fails for an index missing from a line's data: prefix, index and line name. */
    public static void failMissing(int index, String lineName, String prefix) {
        throw new IllegalStateException(prefix + index + " (" + lineName + ")");
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void concurrentModification() {
        throw new java.util.ConcurrentModificationException();
    }

    public static void rethrowRemote(RemoteException e) {
        throw new IllegalStateException(e);
    }

    public static void logError(Throwable e) {
        AppLog.getInstance().logThrowable(e);
    }
}
