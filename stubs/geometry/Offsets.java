// Stand-in for Compose's Offset helpers on packed offsets (x in the high, y in the low 32 bits).
package geometry;

public final class Offsets {
    private Offsets() {
    }

    /** Keeps x when bit 1 of mask is set and y when bit 2 is set; the other becomes 0. */
    public static long copyMasked(int mask, long packed) {
        long x = (mask & 1) != 0 ? packed & 0xffffffff00000000L : 0L;
        long y = (mask & 2) != 0 ? packed & 0xffffffffL : 0L;
        return x | y;
    }
}
