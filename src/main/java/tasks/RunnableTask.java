package tasks;

import app.map.BackgroundTask;

/** Reports a finished job on the handler's thread: kind 0 its success, 1 its end. */
public final class RunnableTask implements Runnable {

    public final BackgroundTask thread;
    public final int kind;

    public RunnableTask(BackgroundTask thread, int kind) {
        this.thread = thread;
        this.kind = kind;
    }

    @Override
    public void run() {
        AsyncJob job = (AsyncJob) thread.payload;
        if (kind == 0) {
            job.onSuccess();
        } else {
            job.onFinished();
        }
    }
}
