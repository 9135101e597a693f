// Stand-in for Firebase Analytics internals: the connection to the measurement service (never bound here).
package analytics;

public class ServiceConnector {
    public Object host;
    /** The bound service; null while not connected. */
    public MeasurementService service;

    public void notifyIdFetched() {
    }

    /** Worker-thread check: nothing to check here. */
    public void prepare() {
    }

    /** Start-up check: nothing to check here. */
    public void finish() {
    }

    /** The metadata of the app that logs; its ids are unknown while measurement is off. */
    public com.google.android.gms.measurement.internal.zzq buildAppMetadata(boolean withoutConsent) {
        return new com.google.android.gms.measurement.internal.zzq(null, null);
    }

    /** Runs the task at once: with no service bound, it answers from what it has. */
    public void submitTask(Runnable task) {
        task.run();
    }
}
