// Stand-in for Compose graphics' Color(argb): a packed colour, ARGB in the high 32 bits.
package graphics;

public final class ColorConverter {
    public static long fromArgb(int argb) {
        return (argb & 0xFFFFFFFFL) << 32;
    }
}
