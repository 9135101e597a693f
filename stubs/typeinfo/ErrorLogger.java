// Stand-in for kotlinx.serialization's nullable descriptor wrapper (under a shrunk name): the descriptor it wraps.
package typeinfo;

import app.types.TypeDescriptor;

public abstract class ErrorLogger implements TypeDescriptor {
    public final TypeDescriptor inner;

    protected ErrorLogger(TypeDescriptor inner) {
        this.inner = inner;
    }
}
