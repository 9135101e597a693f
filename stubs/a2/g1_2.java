// Stand-in for Compose's SubcomposeSlotReusePolicy.SlotIdsSet (shrunk): the ids of the reusable slots.
package a2;

public class g1_2 {
    public final v.e0_2 z = new v.e0_2();

    public boolean remove(Object slotId) {
        return z.remove(slotId);
    }
}
