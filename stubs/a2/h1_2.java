// Stand-in for Compose's SubcomposeSlotReusePolicy (shrunk): which slots to keep for reuse, and which may share one.
package a2;

public interface h1_2 {
    /** getSlotsToRetain: removes from slotIds the slots not to keep. */
    void e(g1_2 slotIds);

    /** areCompatible */
    boolean d(Object slotId, Object reusableSlotId);
}
