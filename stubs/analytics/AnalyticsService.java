// Stand-in for Firebase Analytics internals: the measurement service front that logs events through the engine.
package analytics;

import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzq;

public class AnalyticsService {
    public AnalyticsEngine engine = new AnalyticsEngine();

    public void logEvent(zzaw event, zzq app) {
        engine.processEvent(event, null);
    }
}
