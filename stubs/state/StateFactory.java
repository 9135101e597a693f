// Stand-in for remembered-state initializer lambdas (shrunk, merged by kind): 16 gives a new top
// app bar state (no collapse limit yet, fully expanded).
package state;

import callbacks.Action;
import material.BarState;

public final class StateFactory implements Action {
    public final int kind;

    public StateFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new BarState(-Float.MAX_VALUE, 0.0F, 0.0F);
    }
}
