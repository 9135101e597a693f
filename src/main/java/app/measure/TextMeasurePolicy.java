/*
 * Lays out through one shared, stateless instance that measures no children and always reports the
 * smallest size its constraints allow, with no alignment lines and a fixed placement block.
 */
package app.measure;

import app.core.PlacementBlock;

import app.layout.LayoutPolicy;
import app.layout.LayoutResult;

import app.cache.LayoutScope;

import app.units.ConstraintsCodec;

import java.util.List;

import app.lists.EmptyMapValue;

public final class TextMeasurePolicy implements LayoutPolicy {

    public static final TextMeasurePolicy instance = new TextMeasurePolicy();

    public static final PlacementBlock intrinsicBlock = new PlacementBlock(12);

    @Override
    public final LayoutResult measure(LayoutScope measurable, List list, long l) {
        // The long packs the constraints, which ConstraintsCodec unpacks into their minimum width
        // and height.
        int minWidth = ConstraintsCodec.minWidth(l);
        int minHeight = ConstraintsCodec.minHeight(l);
        return measurable.layout(minWidth, minHeight, EmptyMapValue.INSTANCE, intrinsicBlock);
    }
}
