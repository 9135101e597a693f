// Stand-in for a shrunk Compose foundation internal: scroll arithmetic.
package app.state;

public final class ScrollMath {
    /** Whether a distance is too small to scroll by (under half a pixel). */
    public static boolean isNegligible(float distance) {
        return Math.abs(distance) < 0.5f;
    }
}
