// Stand-in for Compose foundation's fillMaxWidth / fillMaxSize modifier element (see Layouts.kt).
package layout;

public final class FillModifier implements ui.Modifier {
    public final boolean width, height;

    public FillModifier(boolean width, boolean height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public androidx.compose.ui.Modifier real() {
        return Layouts.fill(width, height);
    }
}
