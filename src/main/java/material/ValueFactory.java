package material;

import callbacks.Action;

/**
 * The news screen's remembered-value initializers, merged by kind: 7 gives a card's details state
 * (shown: false), 0 gives true (the top bar may always scroll).
 */
public final class ValueFactory implements Action {
    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 7:
                return androidx.compose.runtime.v_2.u(Boolean.FALSE);
            default:
                return Boolean.TRUE;
        }
    }
}
