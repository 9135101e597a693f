// Stand-in for the ads library's logger base: writes to logcat under "Ads"; long messages go through logSink.
package adslog;

import android.util.Log;

import com.google.android.gms.internal.ads.n11;
import com.google.android.gms.internal.ads.yn0;

public class Logger {
    public static final yn0 logSink = new yn0(new n11(4000));

    public static boolean isLevelEnabled(int level) {
        return Log.isLoggable("Ads", level);
    }
}
