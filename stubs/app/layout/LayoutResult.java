// Stand-in for Compose UI's MeasureResult: the measured size and what places the children.
package app.layout;

import java.util.Map;

import app.core.PlacementBlock;

public final class LayoutResult {
    public final int width;
    public final int height;
    public final Map alignmentLines;
    public final PlacementBlock placement;

    public LayoutResult(int width, int height, Map alignmentLines, PlacementBlock placement) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.placement = placement;
    }
}
