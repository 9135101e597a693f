/*
 * Maps a float through the settings' mapper function and records in two state flags whether the
 * mapped result is positive or negative.
 */
package app.state;

import androidx.compose.runtime.t2_2;

import kotlin.jvm.functions.Function1;

public final class ClampedFloatProvider implements FloatProvider {
    public final ScrollDeltaState settings;

    public ClampedFloatProvider(ScrollDeltaState settings) {
        this.settings = settings;
    }

    @Override
    public final float clampValue(float val) {
        // NaN input returns 0 without running the mapper and without touching either flag.
        if (Float.isNaN(val))
            return 0.0F;

        ScrollDeltaState settings = this.settings;
        val = ((Number) ((Function1) settings.mapper).invoke(val)).floatValue();
        // A result of exactly 0 sets both flags to false.
        boolean used = val > 0.0F;
        ((t2_2) settings.positiveState).setValue(used);
        used = val < 0.0F;
        ((t2_2) settings.negativeState).setValue(used);
        return val;
    }
}
