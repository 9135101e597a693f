// Stand-in for the Firebase Analytics event logger: events are not recorded.
package app.loader2;

import android.os.Bundle;

public class EventLogger {
    public void logEvent(String origin, String name, Bundle params, boolean fromClient, boolean checkConsent, long time) {
    }

    public void setUserProperty(long time, Object value, String origin, String name) {
    }

    public void logEvent(long time, Bundle params, String origin, String name) {
    }
}
