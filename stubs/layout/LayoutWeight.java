// Stand-in for Compose foundation's RowScope.weight modifier element.
package layout;

public final class LayoutWeight implements ui.Modifier {
    public final float weight;
    public final boolean fill;

    public LayoutWeight(float weight, boolean fill) {
        this.weight = weight;
        this.fill = fill;
    }

    @Override
    public androidx.compose.ui.Modifier real() {
        return Layouts.weight(weight, fill);
    }
}
