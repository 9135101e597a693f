// Stand-in for a shrunk Tasks continuation (kind 2, a race of two tasks): the first success or failure
// settles the source; when both are cancelled, the source is cancelled.
package actions;

import java.util.concurrent.atomic.AtomicBoolean;

import ac.Task;
import ac.TaskContinuation;
import tasks.TaskCompletionSource;

public final class CompletionCallback implements TaskContinuation {
    private final TaskCompletionSource source;
    private final AtomicBoolean otherCancelled;

    public CompletionCallback(TaskCompletionSource source, AtomicBoolean otherCancelled, Object cancellation, int kind) {
        this.source = source;
        this.otherCancelled = otherCancelled;
    }

    @Override
    public Object o(Task task) {
        if (task.isSuccessful()) {
            source.d(task.getResult());
        } else if (task.getException() != null) {
            source.a.fail(task.getException());
        } else if (otherCancelled.getAndSet(true)) {
            source.a.cancel();
        }
        return null;
    }
}
