// Stand-in for the ads SDK's internal singletons: the parts the ad handler and loaders read; the SDK never starts.
package admob;

import android.content.Context;
import android.util.Log;

import app.callbacks.MarkerFactory;
import app.callbacks.WalkRowHolder;

public final class AdsManager {
    public static final AdsManager INSTANCE = new AdsManager();

    public final WalkRowHolder walkRows = new WalkRowHolder();
    public final MarkerFactory markerFactory = new MarkerFactory();
    public final ErrorLogger logger = new ErrorLogger();

    /** Logs ad SDK errors; appContext is set when the SDK starts. */
    public static final class ErrorLogger {
        public Context appContext;

        public void logError(String where, Throwable error) {
            Log.w("Ads", where, error);
        }
    }
}
