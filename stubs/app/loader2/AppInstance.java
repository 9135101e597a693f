// Stand-in for the Firebase Analytics core: measurement is off and nothing is recorded.
package app.loader2;

import android.content.Context;

public class AppInstance {
    private static AppInstance instance;
    public final Context context;
    public final LogSinkSet logs = new LogSinkSet();
    public final LogSinkSet logSinks = logs;
    public final LogSinkSet log = logs;
    public final EventLogger events = new EventLogger();
    public String customAppId;
    public final AppUtils utils = new AppUtils();
    public final SessionPrefs sessionPrefs = new SessionPrefs();
    public final SessionPrefs prefs = sessionPrefs;
    public final services.FavoritesHolder favoritesHolder = new services.FavoritesHolder();
    public final Object clock = new Object();
    public final Config config = new Config();
    public Boolean enabledOverride;
    public final analytics.ServiceConnector serviceClient = new analytics.ServiceConnector();
    public final analytics.AnalyticsUtils searchParamsHolder = new analytics.AnalyticsUtils();

    public AppInstance(Context context) {
        this.context = context;
    }

    public static synchronized AppInstance obtain(Context context, Object options, Long id) {
        if (instance == null) {
            instance = new AppInstance(context.getApplicationContext());
        }
        return instance;
    }

    public analytics.ServiceConnector getServiceClient() {
        return serviceClient;
    }

    public boolean isMeasurementEnabled() {
        return false;
    }

    /** Fails when a component is missing; every component here exists from the start. */
    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkInitialized(Object component) {
        ensureInitialized(component);
    }

    public static void requireInitialized(Object component) {
        ensureInitialized(component);
    }

    public static void requireConfigured(Object component) {
        ensureInitialized(component);
    }

    public static void checkPrefs(Object prefs) {
        ensureInitialized(prefs);
    }

    public static void checkLog(Object log) {
        ensureInitialized(log);
    }

    public static void checkEvents(Object events) {
        ensureInitialized(events);
    }

    public SessionService getSessionService() {
        return new SessionService();
    }

    /** Session bookkeeping: with measurement off a new session resets nothing. */
    public static class SessionService {
        public void onNewSession() {
        }
    }

    /** The measurement configuration: every value is its default. */
    public static class Config {
        public long getLong(String appId, Object flag) {
            return 0L;
        }

        public boolean getFlag(String appId, measurement.Flags flag) {
            return flag.defaultValue;
        }
    }
}
