// Stand-in for a Firebase Analytics component: reaches the app instance; its thread check enforces nothing here.
package app.loader2;

public class AppMeasurementService {
    public Object app;

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
        AppInstance.ensureInitialized(app);
    }
}
