// Stand-in for the Crashlytics analytics connector: events are not recorded.
package bridge;

import android.content.Context;

public class EventRecorder {
    public EventRecorder(Context context, location.LocationServiceClient client) {
    }
}
