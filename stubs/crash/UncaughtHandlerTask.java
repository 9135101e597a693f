// Stand-in for the Crashlytics uncaught-exception job. Crash reports are not written in this build; the job logs the crash.
package crash;

import android.util.Log;

import java.util.concurrent.Callable;

import tasks.Task;

public class UncaughtHandlerTask implements Callable<Task> {
    private final long timestamp;
    private final Throwable error;
    private final Thread thread;

    public UncaughtHandlerTask(CrashController controller, long timestamp, Throwable error, Thread thread, Object settingsProvider) {
        this.timestamp = timestamp;
        this.error = error;
        this.thread = thread;
    }

    @Override
    public Task call() {
        Log.e("FirebaseCrashlytics", "Uncaught exception at " + timestamp + " in thread " + thread.getName(), error);
        Task done = new Task();
        done.succeed();
        return done;
    }
}
