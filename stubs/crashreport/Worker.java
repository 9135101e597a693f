// Stand-in for a Crashlytics worker: runs submitted work on one background thread; failures stay inside it.
package crashreport;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Worker {
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "crash-worker");
        thread.setDaemon(true);
        return thread;
    });

    public void submit(Runnable work) {
        executor.submit(work);
    }
}
