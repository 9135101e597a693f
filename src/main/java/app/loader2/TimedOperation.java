/*
 * Holds an operation name and the elapsedRealtime at construction; the getClass call only
 * null-checks the runtime's clock.
 */
package app.loader2;

import android.os.SystemClock;

public final class TimedOperation {
    public final String name;
    public final long startTime;

    public TimedOperation(AppRuntime appInstance, String name) {
        this.name = name;
        appInstance.getClock().getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
