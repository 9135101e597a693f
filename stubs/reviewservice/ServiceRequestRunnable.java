// Stand-in for Play Core's service request (shrunk library internals): there is no Play Store
// service here, so the request fails its task.
package reviewservice;

import tasks.TaskCompletionSource;

public class ServiceRequestRunnable implements Runnable {
    public final ReviewServiceConnector connector;
    public final TaskCompletionSource source;
    public final Object request;

    public ServiceRequestRunnable(ReviewServiceConnector connector, TaskCompletionSource source, TaskCompletionSource source2, Object request) {
        this.connector = connector;
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        source.a.fail(new IllegalStateException("Play Store service is not available"));
    }
}
