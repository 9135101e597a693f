// Stand-in for an ads SDK internal (request timing reports); the ads SDK is not available here.
package metrics;

public final class TimingTracker {
    public final Reporter reporter = new Reporter();

    public static final class Reporter {
        public void reportFailure(int id, long elapsed, Object detail, Object cause, String message) {
        }

        public void reportSuccess(int id, long elapsed) {
        }
    }
}
