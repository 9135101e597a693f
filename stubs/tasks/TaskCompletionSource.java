// Stand-in for the Google Tasks / Play Core TaskCompletionSource: completes its one task.
package tasks;

public class TaskCompletionSource {
    /** The task this source completes; a and task are the same object. */
    public final Task a = new Task();
    public final Task task = a;

    public TaskCompletionSource() {
    }

    /** The token would cancel the task; nothing here cancels it. */
    public TaskCompletionSource(Object cancellationToken) {
    }

    /** setResult */
    public void b(Object result) {
        if (!a.succeed(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** setException */
    public void c(Exception error) {
        if (!a.fail(error)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** trySetResult */
    public boolean d(Object result) {
        return a.succeed(result);
    }
}
