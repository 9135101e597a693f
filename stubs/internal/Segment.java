// Stand-in for the kotlinx-coroutines segment of a concurrent linked list (a later version's API):
// a numbered node of slots; this stand-in keeps no list to unlink cancelled segments from.
package internal;

import kotlinx.coroutines.CancelHandler;

public abstract class Segment {
    public final long id;

    public Segment(long id, Segment prev, int pointers) {
        this.id = id;
    }

    public abstract int getSegmentSize();

    public abstract void cancelSlot(int index, CancelHandler cont);

    /** Called after a slot is cancelled. */
    public void cleanUp() {
    }
}
