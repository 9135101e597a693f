// Stand-in for a kotlinx-coroutines internal: the shared, frame-free stack trace of its cancellation exceptions.
package stacktrace;

public final class StackTraceHolder {
    public static final StackTraceElement[] stackTrace = new StackTraceElement[0];
}
