// Stand-in for Material 3's TopAppBarColors.
package app.material;

public final class BarColors {
    public final long containerColor, scrolledContainerColor, navigationIconColor, titleColor, actionIconColor,
            subtitleColor;

    public BarColors(long containerColor, long scrolledContainerColor, long navigationIconColor, long titleColor,
            long actionIconColor, long subtitleColor) {
        this.containerColor = containerColor;
        this.scrolledContainerColor = scrolledContainerColor;
        this.navigationIconColor = navigationIconColor;
        this.titleColor = titleColor;
        this.actionIconColor = actionIconColor;
        this.subtitleColor = subtitleColor;
    }
}
