// Stand-in for the Compose runtime's snapshot helpers: the snapshot current on this thread.
package snapshots;

import functions.UnaryFunction;

public final class SnapshotOps {
    private static final ThreadLocal<StateSnapshot> CURRENT = new ThreadLocal<>();

    private SnapshotOps() {
    }

    public static StateSnapshot current() {
        return CURRENT.get();
    }

    /** makeCurrentNonObservable: makes snapshot current and returns the one it replaced. */
    public static StateSnapshot enter(StateSnapshot snapshot) {
        StateSnapshot previous = CURRENT.get();
        CURRENT.set(snapshot);
        return previous;
    }

    /** restoreNonObservable: makes previous current again. */
    public static void restore(StateSnapshot snapshot, StateSnapshot previous, UnaryFunction observer) {
        CURRENT.set(previous);
    }
}
