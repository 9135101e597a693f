// Stand-in for the Google Tasks API TaskExecutors: the main-thread executor.
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskRunners {
    public static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);
    public static final Executor primary = MAIN;

    private TaskRunners() {
    }
}
