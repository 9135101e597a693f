// Stand-in for Firebase Crashlytics' entry point: one instance holding the (in-memory) crash-report core.
package reporting;

import core.AppController;

public class AppContainer {
    private static final AppContainer instance = new AppContainer();

    public final AppController controller = new AppController();

    public static AppContainer getInstance() {
        return instance;
    }
}
