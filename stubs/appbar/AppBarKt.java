// Stand-in for Material 3's settleAppBar: after a fling, moves the top app bar to fully shown or fully hidden.
package appbar;

import material.BarState;
import units.FlingVelocity;

public final class AppBarKt {
    private AppBarKt() {
    }

    /**
     * A bar left between its ends goes to the nearer end, or to the end the fling points at.
     * The stand-in moves it at once and consumes no velocity.
     */
    public static FlingVelocity settleBar(BarState state, float velocity, Object snapSpec, Object flingSpec) {
        float offset = state.heightOffsetState.f();
        if (offset < 0.0F && offset > state.heightOffsetLimit) {
            boolean collapse = velocity != 0.0F ? velocity < 0.0F : offset < state.heightOffsetLimit / 2;
            state.setHeightOffset(collapse ? state.heightOffsetLimit : 0.0F);
        }
        return new FlingVelocity(0L);
    }
}
