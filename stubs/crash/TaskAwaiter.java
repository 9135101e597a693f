// Stand-in for Crashlytics' Utils.awaitEvenIfOnMainThread: waits a few seconds for a task.
package crash;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import tasks.Task;

public final class TaskAwaiter {
    private TaskAwaiter() {
    }

    /** The task's result; its failure is thrown, and TimeoutException after 4 seconds. */
    public static Object await(Task task) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        task.addCompleteListener(Runnable::run, finished -> done.countDown());
        if (!done.await(4, TimeUnit.SECONDS)) {
            throw new TimeoutException();
        }
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw task.canceled ? new CancellationException("Task is already canceled") : task.getException();
    }
}
