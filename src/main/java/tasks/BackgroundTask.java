package tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.loader2.LoaderDialogHolder;
import app.util.AppLog;
import app.util.IntListener;
import app.util.UiUtils;

/**
 * Work run on its own thread with a progress display. {@link #runInBackground()} does the work;
 * then, on the main thread, {@link #onSuccess()}, {@link #onError(Throwable)} or
 * {@link #onCancelled()} runs, and {@link #onFinished()} runs after any of them.
 */
public abstract class BackgroundTask implements Runnable, IntListener {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Main-thread handler for posting to the screen. */
    public final Handler handler = mainHandler;

    public final Activity activity;
    /** Progress display, or null when the task shows none. */
    public final Controllable listener;
    public final boolean cancelable;
    public volatile boolean cancelled;
    /** Steps done, shown by {@link #onUpdateStep()}. */
    public int progress;
    /** Steps that make the whole bar; the display shows the share done in percent. */
    public int progressMax = 100;
    private boolean progressShown;

    /** Shows a progress dialog with the given message. */
    public BackgroundTask(int messageRes, boolean indeterminate, boolean cancelable, Activity activity) {
        this(messageRes, indeterminate, cancelable, false, activity, true);
    }

    /**
     * Shows a progress dialog with the given message. The fourth and last flags are kept by the
     * callers' signature and not used.
     */
    public BackgroundTask(int messageRes, boolean indeterminate, boolean cancelable, boolean unused,
            Activity activity, boolean unusedLast) {
        this(unusedLast, cancelable, activity,
                new LoaderDialogHolder(activity, indeterminate, activity.getString(messageRes), cancelable), true);
    }

    /**
     * Uses the given progress display (may be null). The first and last flags are kept by the
     * callers' signature and not used; the first is false for the offline search and the city
     * download too, whose errors are shown as well.
     */
    public BackgroundTask(boolean unusedFirst, boolean cancelable, Activity activity, Controllable listener,
            boolean unused) {
        this.cancelable = cancelable;
        this.activity = activity;
        this.listener = listener;
    }

    /** The work; runs on the task's own thread. */
    public abstract void runInBackground() throws Exception;

    /** Starts the task: shows the progress display and runs the work on a new thread. */
    public final void execute() {
        onPreExecute();
        if (listener != null) {
            listener.setController(this);
            listener.show();
            progressShown = true;
        }
        new Thread(this).start();
    }

    @Override
    public final void run() {
        Throwable error = null;
        try {
            runInBackground();
        } catch (Throwable t) {
            error = t;
        }
        final Throwable failure = error;
        mainHandler.post(() -> {
            if (cancelled) {
                onCancelled();
            } else if (failure != null) {
                onError(failure);
            } else {
                onSuccess();
            }
            onFinished();
        });
    }

    /** Asks the task to stop; its result is then dropped and {@link #onCancelled()} runs. */
    public void cancel() {
        cancelled = true;
    }

    public void onPreExecute() {
    }

    public void onSuccess() {
        dismissProgress();
    }

    /** Logs the failure and shows its message. */
    public void onError(Throwable t) {
        dismissProgress();
        AppLog.getInstance().logThrowable(t);
        if (activity != null && !activity.isFinishing()) {
            UiUtils.showErrorDialogSafe(activity, t.getMessage() != null ? t.getMessage() : t.toString());
        }
    }

    public void onCancelled() {
        dismissProgress();
    }

    public void onFinished() {
    }

    /** Advances the progress by one step (from any thread). */
    public void onUpdateStep() {
        onValue(1);
    }

    /** Adds the given amount to the progress (from any thread). */
    @Override
    public void onValue(int value) {
        progress += value;
        final int shown = (int) (progress * 100L / progressMax);
        if (listener != null) {
            mainHandler.post(() -> listener.setProgress(shown));
        }
    }

    public void setProgressMax(int max) {
        progressMax = Math.max(max, 1);
    }

    public void updateProgress(int value) {

        onValue(value);
    }

    /** Hides the progress display; later calls do nothing. */
    public void dismissProgress() {
        if (progressShown) {
            progressShown = false;
            try {
                listener.dismiss();
            } catch (RuntimeException e) {
                AppLog.getInstance().logThrowable(e);
            }
        }
    }
}
