// Stand-in for the Google Tasks / Play Core Task: completes once with a result, a failure or a cancel,
// then runs its listeners on their executors. The other task names of the merged code resolve to this class.
package tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class Task implements async.Task, results.PendingResult, async.PendingResult {
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public boolean succeed(Object value) {
        return finish(value, null, false);
    }

    public boolean succeed() {
        return succeed(null);
    }

    public boolean fail(Exception error) {
        return finish(null, error, false);
    }

    public boolean cancel() {
        return finish(null, null, true);
    }

    private boolean finish(Object value, Exception error, boolean cancel) {
        ArrayList<Runnable> waiting;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            canceled = cancel;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : waiting) {
            listener.run();
        }
        return true;
    }

    /** Runs the listener on the executor once this task completes (at once if it already has). */
    private void whenComplete(Executor executor, Runnable listener) {
        Runnable posted = () -> executor.execute(listener);
        synchronized (this) {
            if (!complete) {
                listeners.add(posted);
                return;
            }
        }
        posted.run();
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    @Override
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (canceled) {
            throw new java.util.concurrent.CancellationException("Task is already canceled.");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public boolean k() {
        return isSuccessful();
    }

    @Override
    public Object i() {
        return getResult();
    }

    /** addOnCompleteListener, run on the thread that completes the task. */
    public Task b(ac.TaskListener listener) {
        return addCompleteListener(Runnable::run, listener);
    }

    /** continueWithTask */
    public Task chain(Executor executor, ac.TaskContinuation continuation) {
        return g(executor, continuation);
    }

    @Override
    public Task g(Executor executor, ac.TaskContinuation continuation) {
        Task next = new Task();
        whenComplete(executor, () -> {
            try {
                next.follow(continuation.o(this));
            } catch (Exception e) {
                next.fail(e);
            }
        });
        return next;
    }

    @Override
    public Task l(Executor executor, async.ResultSupplier continuation) {
        Task next = new Task();
        whenComplete(executor, () -> {
            if (canceled) {
                next.cancel();
            } else if (exception != null) {
                next.fail(exception);
            } else {
                try {
                    next.follow(continuation.then(result));
                } catch (Exception e) {
                    next.fail(e);
                }
            }
        });
        return next;
    }

    /** Completes this task from value, or, when value is a task, the way that task completes. */
    private void follow(Object value) {
        if (!(value instanceof Task)) {
            succeed(value);
            return;
        }
        Task source = (Task) value;
        source.whenComplete(Runnable::run, () -> finish(source.result, source.exception, source.canceled));
    }

    /** addOnSuccessListener on the given executor. */
    public Task e(Executor executor, ac.ResultConsumer listener) {
        whenComplete(executor, () -> {
            if (isSuccessful()) {
                listener.e(result);
            }
        });
        return this;
    }

    /** addOnCompleteListener on the given executor. */
    @Override
    public Task addCompleteListener(Executor executor, ac.TaskListener listener) {
        whenComplete(executor, () -> listener.g(this));
        return this;
    }
}
