// Stand-in for the Google Play services app set ID client kept inside the app: one random ID for this process.
package location;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class LocationServiceClient implements app.telemetry.AnalyticsEventListener {
    public static LocationServiceClient instance;
    private final String appSetId = UUID.randomUUID().toString();

    public LocationServiceClient(Context context) {
    }

    public LocationServiceClient(Context context, Object authHolder, Object executorConfig, int kind) {
    }

    public tasks.Task request() {
        return taskutil.TaskUtils.forResult(appSetId);
    }

    /** Crashlytics analytics events are not recorded. */
    @Override
    public void onEvent(String eventName, Bundle params) {
    }
}
