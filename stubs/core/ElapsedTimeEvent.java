// Stand-in for a Crashlytics internal: writes one timed log line into the in-memory core.
package core;

public class ElapsedTimeEvent implements Runnable {
    private final AppController controller;
    private final long elapsed;
    private final String message;

    public ElapsedTimeEvent(AppController controller, long elapsed, String message, int kind) {
        this.controller = controller;
        this.elapsed = elapsed;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (controller.logLines) {
            controller.logLines.add(elapsed + " " + message);
        }
    }
}
