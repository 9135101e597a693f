/*
 * Combines two tasks. awaitBoth chains one completion callback onto each task through the shared
 * completionExecutor. It returns the task of a completion source that this callback was given,
 * together with a flag and the count 2.
 */
package app.tasks2;

import actions.CompletionCallback;

import executors.Executor2;

import java.util.concurrent.atomic.AtomicBoolean;

import listeners.SignInListener;

import tasks.Task;
import tasks.TaskCompletionSource;

public abstract class TaskUtils {
  public static final Executor2 completionExecutor = new Executor2(0);

  public static Task awaitBoth(Task task1, Task task2) {
    SignInListener callback = new SignInListener(2);
    TaskCompletionSource taskCompletionSource = new TaskCompletionSource((SignInListener) callback.value);
    AtomicBoolean countdown = new AtomicBoolean(false);
    CompletionCallback onComplete = new CompletionCallback(taskCompletionSource, countdown, callback, 2);
    Executor2 executor = completionExecutor;
    task1.chain(executor, onComplete);
    task2.chain(executor, onComplete);
    return taskCompletionSource.task;
  }
}
