// Stand-in for the Material shape RelativeCornerSize: a fraction of the shorter side.
package shape;

import android.graphics.RectF;

public class RelativeCornerValue extends CornerValue {
    public final float fraction;

    public RelativeCornerValue(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return fraction * Math.min(bounds.width(), bounds.height());
    }
}
