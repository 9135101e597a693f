// Stand-in for Compose's scrolling logic (shrunk): turns deltas along its axis into offsets and scrolls its scope by them.
package app.state;

public class ListItemWrapper {
    public boolean horizontal;
    public boolean reverse;
    public Object scrollScope;

    /** The delta as an offset along the axis (x in the high 32 bits, y in the low, as float bits). */
    public long toOffset(float delta) {
        long bits = Float.floatToRawIntBits(delta) & 0xffffffffL;
        return horizontal ? bits << 32 : bits;
    }

    public float adjustDirection(float delta) {
        return reverse ? -delta : delta;
    }

    /** The offset's part along the axis. */
    public float toFloat(long offset) {
        return Float.intBitsToFloat((int) (horizontal ? offset >>> 32 : offset));
    }

    /** Scrolls the scope by offset and returns what it consumed; there is no scrollable content here, so nothing. */
    public long dispatchScroll(Object scope, long offset, int source) {
        return 0L;
    }
}
