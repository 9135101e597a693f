// Stand-in for Compose UI's MeasureScope: makes the result of a measure pass.
package app.cache;

import java.util.Map;

import app.core.PlacementBlock;
import app.layout.LayoutResult;

public interface LayoutScope {
    default LayoutResult layout(int width, int height, Map alignmentLines, PlacementBlock placement) {
        return new LayoutResult(width, height, alignmentLines, placement);
    }
}
