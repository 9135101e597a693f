// Stand-in for a shrunk Compose foundation internal: turns offsets into scrolls of a state along one axis.
package app.state;

public final class ScrollingLogic {
    /** The scrolled state. */
    public interface State {
        boolean canScrollForward();

        boolean canScrollBackward();

        /** Scrolls by delta now; returns the part consumed. */
        float dispatchRawDelta(float delta);
    }

    public final Orientation orientation;
    public final boolean reverseDirection;
    public final State state;
    public final Object scrollScope;

    public ScrollingLogic(Orientation orientation, boolean reverseDirection, State state, Object scrollScope) {
        this.orientation = orientation;
        this.reverseDirection = reverseDirection;
        this.state = state;
        this.scrollScope = scrollScope;
    }

    public float toFloatAlongAxis(long offset) {
        return Float.intBitsToFloat((int) (orientation == Orientation.Horizontal ? offset >> 32 : offset));
    }

    public float projectOnAxis(long offset) {
        return toFloatAlongAxis(offset);
    }

    public long toOffset(float value) {
        long bits = Float.floatToRawIntBits(value) & 0xFFFFFFFFL;
        return orientation == Orientation.Horizontal ? bits << 32 : bits;
    }

    public float reverseIfNeeded(float value) {
        return reverseDirection ? -value : value;
    }

    public long reverseOffsetIfNeeded(long offset) {
        if (!reverseDirection)
            return offset;
        float x = -Float.intBitsToFloat((int) (offset >> 32));
        float y = -Float.intBitsToFloat((int) offset);
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    /** Scrolls the state by the offset's part along the axis; returns the consumed offset. */
    public long dispatchScroll(Object scope, long offset, int source) {
        return toOffset(state.dispatchRawDelta(toFloatAlongAxis(offset)));
    }
}
