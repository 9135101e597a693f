// Stand-in for a shrunk Compose foundation internal: one mouse-wheel movement (offset packed x high, y low).
package app.state;

import app.geometry.PackedOffset;

public final class DragDelta {
    public final long offset;
    public final long uptimeMillis;
    public final boolean marked;

    public DragDelta(long offset, long uptimeMillis, boolean marked) {
        this.offset = offset;
        this.uptimeMillis = uptimeMillis;
        this.marked = marked;
    }

    /** Both movements in one, at the later one's time. */
    public DragDelta combine(DragDelta next) {
        return new DragDelta(PackedOffset.plus(offset, next.offset), next.uptimeMillis, marked);
    }
}
