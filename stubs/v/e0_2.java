// Stand-in for androidx.collection's MutableOrderedScatterSet (shrunk): elements in b, chained in insertion order.
package v;

import java.util.Objects;

public class e0_2 {
    private static final long END = Integer.MAX_VALUE;
    /** The elements; a removed slot is null. */
    public Object[] b = new Object[0];
    /** Per slot: the next slot in bits 31 and up, the previous one in the low 31 bits. */
    public long[] c = new long[0];
    /** The first slot, or Integer.MAX_VALUE when empty. */
    public int e = Integer.MAX_VALUE;

    /** Unlinks the element; its own link stays, so a walk that stands on it can go on. */
    public boolean remove(Object element) {
        for (int i = e; i != END; i = (int) ((c[i] >> 31) & END)) {
            if (Objects.equals(b[i], element)) {
                int next = (int) ((c[i] >> 31) & END);
                int prev = (int) (c[i] & END);
                if (prev != END) {
                    c[prev] = (c[prev] & END) | ((long) next << 31);
                } else {
                    e = next;
                }
                if (next != END) {
                    c[next] = (c[next] & ~END) | prev;
                }
                b[i] = null;
                return true;
            }
        }
        return false;
    }
}
