// Stand-in for a Firebase Analytics component: the analytics core it belongs to and its worker.
package app.loader2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppRuntime {
    private static final Executor worker = Executors.newSingleThreadExecutor();

    public final AppInstance appInstance;

    public AppRuntime(AppInstance appInstance) {
        this.appInstance = appInstance;
    }

    public Object getClock() {
        return appInstance.clock;
    }

    public Executor getTaskAsync() {
        return worker;
    }
}
