package tasks;

import pl.solroren.mobilempk.ui.ConnectionNavigatorActivity;

/**
 * Work posted to the main thread; the kind picks the body.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public Object value;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchRunnable(int kind, Object target, Object value) {
        this(kind, target);
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // A background result handed to its callback.
                ((app.tasks.TaskCallback) target).onResult(value);
                return;
            case 12: {
                // New real-time positions for the navigator: the bus markers by
                // "line_direction_stop", redrawn in the bus-position mode.
                ConnectionNavigatorActivity activity = (ConnectionNavigatorActivity) target;
                activity.adapter.extras = activity.stopsIndex;
                if (activity.adapter.mode == 3) {
                    activity.adapter.setMode(3);
                }
                activity.adapter.notifyDataSetChanged();
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
