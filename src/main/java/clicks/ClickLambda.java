package clicks;

import callbacks.Action;

/**
 * Click handlers of the Compose screens; kind picks the body. 11: a message card was tapped, the
 * card's action runs and its details open or close.
 */
public final class ClickLambda implements Action {
    public final int kind;
    public final Action action;
    public final Object state;

    public ClickLambda(int kind, Action action, Object state) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 11:
            default:
                action.invoke();
                androidx.compose.runtime.c1_2 details = (androidx.compose.runtime.c1_2) state;
                details.setValue(!(Boolean) details.getValue());
                return kotlin.Unit.INSTANCE;
        }
    }
}
