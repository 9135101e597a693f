package errors;

import app.map.BackgroundTask;

import tasks.AsyncJob;

/** Reports a job's failure on the handler's thread. */
public final class ErrorRunnable implements Runnable {

    public final BackgroundTask thread;
    public final Throwable error;

    public ErrorRunnable(BackgroundTask thread, Throwable error) {
        this.thread = thread;
        this.error = error;
    }

    @Override
    public void run() {
        ((AsyncJob) thread.payload).onError(error);
    }
}
