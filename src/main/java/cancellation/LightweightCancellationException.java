/*
 * A cancellation exception whose stack trace is set from a shared array picked by stackMode, so no
 * frames are captured per instance.
 */
package cancellation;

import java.util.concurrent.CancellationException;

import timing.Clock;

public abstract class LightweightCancellationException extends CancellationException {
    /**
     * 0 selects the empty array, 1 the array held by Clock, and any other value the one in
     * StackTraceHolder.
     */
    public final int stackMode;

    public LightweightCancellationException(String str, int i) {
        // Java needs super() first, so the fillInStackTrace() call in Throwable's constructor sees mode 0.
        super(str);
        this.stackMode = i;
        // Runs again now that stackMode is set, so the trace matches the chosen mode.
        fillInStackTrace();
    }

    @Override
    public final Throwable fillInStackTrace() {
        switch (this.stackMode) {
            case 0:
                setStackTrace(EmptyStackTraces.emptyStackTrace);
                return this;
            case 1:
                setStackTrace(Clock.stackTrace);
                return this;
            default:
                setStackTrace(stacktrace.StackTraceHolder.stackTrace);
                return this;
        }
    }
}
