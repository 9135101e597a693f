// Stand-in for the Firebase Analytics scheduler: its thread check passes on any thread.
package analytics;

public class Scheduler {
    /** Runs the work at once. */
    public void post(Runnable work) {
        work.run();
    }

    public void checkOnWorkerThread() {
    }
}
