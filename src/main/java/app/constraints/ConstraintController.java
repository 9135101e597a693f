/*
 * Holds one tracked value and a set of listeners, and pushes each change of that value to the
 * listeners on an executor. Subclasses supply readState, startTracking and stopTracking, and
 * callers report new values through setState, the only shown writer of currentState.
 */
package app.constraints;

import app.core.TaskExecutor;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;

import app.viewmodel.ViewModelFactory;

import app.collections.CollectionUtils;
import app.tasks.DispatchTask;

public abstract class ConstraintController {
    public Object currentState;
    public final ViewModelFactory taskExecutor;
    public final Context appContext;
    public final Object lock;
    public final LinkedHashSet listeners;

    public ConstraintController(Context context, ViewModelFactory viewModelFactory) {
        this.taskExecutor = viewModelFactory;
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        this.lock = new Object();
        this.listeners = new LinkedHashSet<>();
    }

    public abstract Object readState();

    public abstract void startTracking();

    public abstract void stopTracking();

    public final void setState(Object state) {
        synchronized (this.lock) {
            Object current = this.currentState;
            // A null current value lets any state through, so while currentState stays null even
            // setState(null) dispatches again; a value equal to the current one dispatches
            // nothing.
            if (current == null || !current.equals(state)) {
                this.currentState = state;
                final List snapshot = CollectionUtils.toList(this.listeners);
                // listeners are notified on the task executor with a copy of the set
                ((TaskExecutor) this.taskExecutor.executor).execute(new DispatchTask(3, snapshot, this));
            }
        }
    }
}
