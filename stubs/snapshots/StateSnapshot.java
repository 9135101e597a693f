// Stand-in for the Compose runtime Snapshot: a view of state with the observer told of each read.
package snapshots;

import functions.UnaryFunction;

public class StateSnapshot {
    public UnaryFunction readObserver;

    public UnaryFunction getReadObserver() {
        return readObserver;
    }
}
