// Stand-in for a shrunk Compose animation internal: makes a float animation state.
package app.animation;

import androidx.compose.animation.core.AnimationStateKt;

public final class AnimationStates {
    /** The state at value and velocity; mask bits 1-4 leave the frame times and the running flag at their defaults. */
    public static Object create(float value, float velocity, int defaultsMask) {
        return AnimationStateKt.AnimationState(value, velocity, Long.MIN_VALUE, Long.MIN_VALUE, false);
    }
}
