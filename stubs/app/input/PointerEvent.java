// Stand-in for a shrunk Compose UI internal: the changes of all pointers in one input event.
package app.input;

import java.util.List;

public final class PointerEvent {
    public final List<PointerChange> changes;

    public PointerEvent(List<PointerChange> changes) {
        this.changes = changes;
    }
}
