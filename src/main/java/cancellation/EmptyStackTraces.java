/*
 * Holds one shared zero-length stack trace array for exceptions that should carry no frames.
 */
package cancellation;

public abstract class EmptyStackTraces {
    public static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];
}
