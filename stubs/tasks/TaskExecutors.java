// Stand-in for the Tasks library's executors (shrunk library internals): a runs on the main thread.
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class TaskExecutors {
    public static final Executor a = new Handler(Looper.getMainLooper())::post;
}
