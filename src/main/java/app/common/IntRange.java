package app.common;

/** A pair of bounds (start, end); either may be null. */
public final class IntRange {
    public final Object start;
    public final Object end;

    public IntRange(Object start, Object end) {
        this.start = start;
        this.end = end;
    }
}
