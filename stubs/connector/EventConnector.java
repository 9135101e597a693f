// Stand-in for the Firebase AnalyticsConnector: logs an event with its origin and parameters.
package connector;

import android.os.Bundle;

public interface EventConnector {
    void logEvent(String origin, Bundle params, String name);
}
