// Stand-in for the Google Mobile Ads exception reporter: writes to the Android log.
package diagnostics;

import android.util.Log;

public final class Diagnostics {
    public static final Diagnostics instance = new Diagnostics();

    public final Reporter reporter = new Reporter();

    public static final class Reporter {
        public void report(String where, Throwable e) {
            Log.w("Ads", where, e);
        }
    }
}
