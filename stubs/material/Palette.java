// Stand-in for Material 3's ColorScheme: the colours the app's Compose screens read.
package material;

public final class Palette {
    public final long highlight;
    public final long warningColor;
    public final long surfaceColor;
    /** Top app bar colours, built from this palette on first use. */
    public app.material.BarColors barColors;

    public Palette(long highlight, long warningColor, long surfaceColor) {
        this.highlight = highlight;
        this.warningColor = warningColor;
        this.surfaceColor = surfaceColor;
    }
}
