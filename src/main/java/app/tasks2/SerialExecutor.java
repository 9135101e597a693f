package app.tasks2;

import continuations.ResultCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import asyncutil.Results;

import tasks.Task;

public final class SerialExecutor implements Executor {
  public final ExecutorService delegate;
  public final Object lock = new Object();
  /**
   * Starts as a completed task, so the first serial runnable does not wait.
   */
  public Task tail = Results.completed(null);

  public SerialExecutor(ExecutorService delegate) {
    this.delegate = delegate;
  }

  /** Runs the given runnable serially; i.e., always after previously submitted runnables. */
  public final Task submitSerial(Runnable runnable) {
    // Reading and replacing tail under the lock keeps two submits from chaining onto the same tail
    // and running side by side.
    synchronized (lock) {
      tail = tail.chain(delegate, new ResultCallback(21, runnable));
      Task t = tail;
      return t;
    }
  }

  // Executes a runnable directly, without serializing it
  @Override
  public final void execute(Runnable runnable) {
    // Bypasses tail, so this runnable may overlap serial ones.
    delegate.execute(runnable);
  }
}
