// Stand-in for Material 3's TopAppBarState.
package material;

import state.StateSaver;

public final class BarState {
    public static final StateSaver SAVER = new StateSaver();

    public final float heightOffsetLimit;
    public float heightOffset;
    public float contentOffset;

    public BarState(float heightOffsetLimit, float heightOffset, float contentOffset) {
        this.heightOffsetLimit = heightOffsetLimit;
        this.heightOffset = heightOffset;
        this.contentOffset = contentOffset;
    }

    /** Kept between the limit (collapsed) and 0 (expanded). */
    public void setHeightOffset(float offset) {
        heightOffset = Math.max(heightOffsetLimit, Math.min(0.0F, offset));
    }
}
