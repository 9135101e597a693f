// Stand-in for the Google Play services app set ID service client: Play services are absent, so it fails.
package location;

import android.content.Context;

public class ServiceConnector {
    public ServiceConnector(Context context, playservices.GooglePlayMinVersion availability) {
    }

    public tasks.Task start() {
        return taskutil.TaskUtils.forException(new errors.ApiError(17, "Google Play services are not available"));
    }
}
