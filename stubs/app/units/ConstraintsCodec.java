// Stand-in for the Compose Constraints value class: the widths and min height read from the packed long as Compose packs them.
package app.units;

public final class ConstraintsCodec {
    /** Width bits by focus index (the low two bits). */
    private static final int[] WIDTH_MASK = {0xFFFF, 0x3FFFF, 0x7FFF, 0x1FFF};
    /** Height bits and min height offsets by focus index. */
    private static final int[] HEIGHT_MASK = {0x7FFF, 0x1FFF, 0xFFFF, 0x3FFFF};
    private static final int[] MIN_HEIGHT_OFFSET = {18, 20, 17, 15};

    public static int minWidth(long constraints) {
        return (int) (constraints >> 2) & WIDTH_MASK[(int) (constraints & 3)];
    }

    /** Integer.MAX_VALUE when the width is unbounded. */
    public static int maxWidth(long constraints) {
        int width = (int) (constraints >> 33) & WIDTH_MASK[(int) (constraints & 3)];
        return width == 0 ? Integer.MAX_VALUE : width - 1;
    }

    public static int minHeight(long constraints) {
        int focus = (int) (constraints & 3);
        return (int) (constraints >> MIN_HEIGHT_OFFSET[focus]) & HEIGHT_MASK[focus];
    }
}
