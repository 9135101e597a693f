// Stand-in for a kotlinx-coroutines internal: a shared, frame-free stack trace for its exceptions.
package timing;

public final class Clock {
    public static final StackTraceElement[] stackTrace = new StackTraceElement[0];
}
