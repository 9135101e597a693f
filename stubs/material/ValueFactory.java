// Stand-in for remembered-value initializer lambdas of the Material screens (shrunk, merged by kind):
// 7 gives a state holding false, 0 gives true (the bar may always scroll).
package material;

import callbacks.Action;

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
