// Stand-in for Compose's Velocity: x in the high 32 bits and y in the low 32 bits, as float bits.
package units;

public final class FlingVelocity {
    public final long packed;

    public FlingVelocity(long packed) {
        this.packed = packed;
    }

    public static float getX(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float getY(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    /** Adds two packed velocities component by component. */
    public static long plus(long a, long b) {
        long x = Float.floatToRawIntBits(getX(a) + getX(b)) & 0xffffffffL;
        long y = Float.floatToRawIntBits(getY(a) + getY(b)) & 0xffffffffL;
        return (x << 32) | y;
    }
}
