// Stand-in for Compose graphics' Color constants (shrunk name).
package app.graphics;

public final class ColorValue {
    /** Color.Unspecified. */
    public static final long DEFAULT_COLOR = 16L;
}
