// Stand-in for a Google Play services result callback binder: the remote side completes the source through it.
package remote;

import android.os.Binder;

import tasks.TaskCompletionSource;

public class ResultCallback extends Binder {
    public final TaskCompletionSource source;

    public ResultCallback(TaskCompletionSource source) {
        this.source = source;
    }
}
