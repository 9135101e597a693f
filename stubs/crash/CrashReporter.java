// Stand-in for the ads SDK's crash reporter: the report goes to logcat.
package crash;

import android.content.Context;
import android.util.Log;

public final class CrashReporter {
    public static void report(Context context, Throwable error) {
        Log.e("Ads", "Ad handler error", error);
    }
}
