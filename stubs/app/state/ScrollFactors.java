// Stand-in for a shrunk Compose foundation internal: the platform's mouse-wheel scroll factors (SDK 26+).
package app.state;

import android.view.ViewConfiguration;

public final class ScrollFactors {
    public static float vertical(ViewConfiguration configuration) {
        return configuration.getScaledVerticalScrollFactor();
    }

    public static float horizontal(ViewConfiguration configuration) {
        return configuration.getScaledHorizontalScrollFactor();
    }
}
