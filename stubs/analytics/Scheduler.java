// Stand-in for the Firebase Analytics scheduler: its thread check passes on any thread.
package analytics;

public class Scheduler {
    public void checkOnWorkerThread() {
    }
}
