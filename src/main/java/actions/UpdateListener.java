package actions;

import android.app.Activity;

import app.map.LoadingTask;

/**
 * Runs once a subscription bought in the app is stored: the purchase is done, so the prices
 * screen that started it closes.
 */
public final class UpdateListener implements Runnable {
    public final LoadingTask task;

    public UpdateListener(LoadingTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) task.owner;
        if (!activity.isFinishing())
            activity.finish();
    }
}
