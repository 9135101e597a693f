// Stand-in for a consent-SDK internal (a merged executor with a kind number): kind 27 runs its tasks on the main thread.
package callbacks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class CallbackDispatcher implements Executor {
    public final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
