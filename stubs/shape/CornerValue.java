// Stand-in for the Material shape CornerSize: the corner size in pixels for a shape's bounds.
package shape;

import android.graphics.RectF;

public abstract class CornerValue {
    public abstract float getCornerSize(RectF bounds);
}
