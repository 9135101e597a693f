// Stand-in for the Google Tasks API Tasks helper: tasks that are already complete, and simple combinations.
package taskutil;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.Task;

public final class TaskUtils {
    private TaskUtils() {
    }

    public static Task forResult(Object result) {
        Task task = new Task();
        task.succeed(result);
        return task;
    }

    public static Task completed(Object result) {
        return forResult(result);
    }

    public static Task forValue(Object result) {
        return forResult(result);
    }

    public static Task forException(Exception error) {
        Task task = new Task();
        task.fail(error);
        return task;
    }

    /** Runs the callable on the executor; its value or exception completes the task. */
    public static Task call(Callable callable, Executor executor) {
        Task task = new Task();
        executor.execute(() -> {
            try {
                task.succeed(callable.call());
            } catch (Exception e) {
                task.fail(e);
            }
        });
        return task;
    }

    /** Completes with null once every task has completed, whatever the outcome. */
    public static Task whenAll(List tasks) {
        Task all = new Task();
        if (tasks.isEmpty()) {
            all.succeed(null);
            return all;
        }
        AtomicInteger remaining = new AtomicInteger(tasks.size());
        for (Object task : tasks) {
            ((Task) task).b(done -> {
                if (remaining.decrementAndGet() == 0) {
                    all.succeed(null);
                }
            });
        }
        return all;
    }
}
