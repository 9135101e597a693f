// Stand-in for Material 3's top app bar dimensions.
package material;

public final class BarDimensions {
    /** Height of a small top app bar, in dp. */
    public static final float HEIGHT = 64.0F;

    private BarDimensions() {
    }
}
