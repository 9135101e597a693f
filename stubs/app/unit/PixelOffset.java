// Stand-in for Compose's IntOffset boxed (shrunk): x in the high 32 bits, y in the low.
package app.unit;

public final class PixelOffset {
    public final long packed;

    public PixelOffset(long packed) {
        this.packed = packed;
    }
}
