// Stand-in for a Firebase Crashlytics internal: the rate-limited report send queue; nothing is sent.
package reports;

import crashreports.CrashReport;

import java.util.concurrent.atomic.AtomicInteger;

public class ReportQueue {
    public final RetryState retryState = new RetryState();
    public double ratePerMinute = 1.0;
    public double base = 2.0;
    private int attempts;

    public void send(CrashReport report, Object result) {
        attempts++;
    }

    public int attemptCount() {
        return attempts;
    }

    /** The retry counter. */
    public static final class RetryState {
        public final Object counter = new AtomicInteger();
    }
}
