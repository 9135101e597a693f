// Stand-in for the Play Core builder check that fails when required properties are missing.
package app.util;

public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }
}
