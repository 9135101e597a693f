// Stand-in for the Material shape AdjustedCornerSize: another corner size plus an offset.
package shape;

import android.graphics.RectF;

public class OffsetCornerValue extends CornerValue {
    public final float offset;
    public final CornerValue other;

    public OffsetCornerValue(float offset, CornerValue other) {
        this.offset = offset;
        this.other = other;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return Math.max(0f, other.getCornerSize(bounds) + offset);
    }
}
