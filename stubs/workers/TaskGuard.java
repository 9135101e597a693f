// Stand-in for a Crashlytics internal: asserts that network work runs off the main thread.
package workers;

import android.os.Looper;

public final class TaskGuard {
    public static void checkBackgroundThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Must not be called on a main thread");
        }
    }
}
