// Stand-in for the Crashlytics controller: its background worker queues crash handling behind earlier work.
package crash;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import tasks.Task;

public class CrashController {
    public final Workers workers = new Workers();

    /** The controller's workers. */
    public static class Workers {
        public final Worker common = new Worker();
    }

    /** Runs tasks one after another: each new task is chained onto tail under lock. */
    public static class Worker {
        public final Object lock = new Object();
        public final Executor executor = Executors.newSingleThreadExecutor();
        public Task tail = new Task();

        public Worker() {
            tail.succeed();
        }
    }
}
