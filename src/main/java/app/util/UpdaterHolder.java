package app.util;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Holds one LocationTracker reference and nothing else; as the fused client's callback it passes
 * the newest fix of each result on to it.
 */
public final class UpdaterHolder extends LocationCallback {
    public final LocationTracker updater;

    public UpdaterHolder(LocationTracker updater) {
        this.updater = updater;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        LocationTracker.updateLocation(updater, result.getLastLocation());
    }
}
