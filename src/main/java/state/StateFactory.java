package state;

import callbacks.Action;
import material.BarState;

/**
 * The news screen's remembered-state initializers, merged by kind: 16 gives a new top app bar state
 * (no collapse limit yet, fully expanded).
 */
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
