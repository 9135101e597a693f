// Stand-in for the Compose runtime's shrunk snapshot mutable state; it keeps its value in a real
// Compose 1.1.1 MutableState, so a composition that reads it is recomposed when it changes.
package androidx.compose.runtime;

public final class c1_2 implements t2_2 {
    private final MutableState<Object> state;

    public c1_2(Object value) {
        this.state = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public Object getValue() {
        return state.getValue();
    }

    @Override
    public void setValue(Object value) {
        state.setValue(value);
    }
}
