package tasks;

/**
 * A progress display (dialog or in-screen view) that a {@link BackgroundTask} shows while it runs.
 */
public interface Controllable {

    void show();

    void dismiss();

    void setProgress(int value);

    /** Gives the display the task it may cancel. */
    void setController(BackgroundTask task);
}
