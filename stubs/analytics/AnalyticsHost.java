// Stand-in for Firebase Analytics internals: the measurement host holding its components.
package analytics;

public class AnalyticsHost {
    public AnalyticsPrefs prefs = new AnalyticsPrefs();
    public AnalyticsLog log = new AnalyticsLog();
    public IdentityState identity = new IdentityState();
    public AnalyticsUtils utils = new AnalyticsUtils();
    public Scheduler scheduler;
    public ParamFormatter formatter = new ParamFormatter();

    private static void require(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireInitialized(Object component) {
        require(component);
    }

    public static void requireStarted(Object component) {
        require(component);
    }

    public static void requireState(Object component) {
        require(component);
    }
}
