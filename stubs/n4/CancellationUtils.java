// Stand-in for the androidx.credentials play-services helper that checks a CancellationSignal.
package n4;

import android.os.CancellationSignal;

public final class CancellationUtils {
    private CancellationUtils() {
    }

    public static boolean isCancelled(CancellationSignal signal) {
        return signal != null && signal.isCanceled();
    }
}
