package wrappers;

import callbacks.Action;

/**
 * Wraps an action of a Compose screen; kind picks the body. 1: runs the wrapped action (a message
 * card's delete button).
 */
public final class ActionLambda implements Action {
    public final int kind;
    public final Action action;

    public ActionLambda(int kind, Action action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
            default:
                action.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
