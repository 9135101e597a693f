// Stand-in for Firebase Analytics internals: the connection to the measurement service (never bound here).
package analytics;

public class ServiceConnector {
    public Object host;
    /** The bound service; null while not connected. */
    public MeasurementService service;

    public void notifyIdFetched() {
    }
}
