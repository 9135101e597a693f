package tasks;

import android.os.Handler;

/**
 * Work run on a map worker thread (app.map.BackgroundTask): {@link #runJob()} there, then
 * {@link #onSuccess()} or {@link #onError(Throwable)} and finally {@link #onFinished()} through
 * {@link #handler}.
 */
public abstract class AsyncJob {

    public final Handler handler;
    public volatile boolean finished;
    public volatile boolean cancelled;

    public AsyncJob(Handler handler) {
        this.handler = handler;
    }

    public abstract void runJob() throws Exception;

    /** Frees what the job holds; runs more than once. */
    public void release() {
    }

    public void onSuccess() {
    }

    public void onError(Throwable t) {
    }

    public void onFinished() {
    }
}
