// Stand-in for the Crashlytics log task: keeps the timed message in the controller's memory.
package crash;

import core.AppController;

public class BreadcrumbRecord implements Runnable {
    private final AppController controller;
    private final long elapsed;
    private final String message;

    public BreadcrumbRecord(AppController controller, long elapsed, String message, int kind) {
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
