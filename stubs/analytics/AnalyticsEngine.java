// Stand-in for Firebase Analytics internals: the measurement engine that stores and uploads events.
package analytics;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlc;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;

public class AnalyticsEngine {
    public AnalyticsDatabase database;
    public ConfigStore configStore = new ConfigStore();
    public EventConverter converter = new EventConverter();
    private final AnalyticsLog log = new AnalyticsLog();
    private final AnalyticsUtils utils = new AnalyticsUtils();
    /** Events and properties handed to this engine; nothing is uploaded. */
    public final ArrayList<Object> received = new ArrayList<>();

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public void verifyOnWorker() {
    }

    public AnalyticsLog log() {
        return log;
    }

    public AnalyticsUtils utils() {
        return utils;
    }

    public Object clock() {
        return this;
    }

    public void processEvent(zzaw event, String appId) {
        received.add(event);
    }

    public void setConditionalProperty(zzac property, zzq app) {
        received.add(property);
    }

    public void clearConditionalProperty(zzac property, zzq app) {
        received.remove(property);
    }

    public void setUserProperty(zzlc property, zzq app) {
        received.add(property);
    }

    public void clearUserProperty(zzlc property, zzq app) {
        received.remove(property);
    }
}
