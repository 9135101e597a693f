// Stand-in for Material 3's TopAppBarState.
package material;

import state.StateSaver;

public final class BarState {
    public static final StateSaver SAVER = new StateSaver();

    public final float heightOffsetLimit;
    public final FloatState heightOffsetState = new FloatState();
    public final FloatState contentOffsetState = new FloatState();

    public BarState(float heightOffsetLimit, float heightOffset, float contentOffset) {
        this.heightOffsetLimit = heightOffsetLimit;
        this.heightOffsetState.l(heightOffset);
        this.contentOffsetState.l(contentOffset);
    }

    /** Kept between the limit (collapsed) and 0 (expanded). */
    public void setHeightOffset(float offset) {
        heightOffsetState.l(Math.max(heightOffsetLimit, Math.min(0.0F, offset)));
    }

    /** A float cell as the Compose runtime's shrunk MutableFloatState: f() reads, l() writes. */
    public static final class FloatState {
        private float value;

        public float f() {
            return value;
        }

        public void l(float value) {
            this.value = value;
        }
    }
}
