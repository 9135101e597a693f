// Stand-in for Compose animation's rememberSplineBasedDecay.
package decay;

import androidx.compose.runtime.u_2;

import animation.DecaySpec;

public final class DecaySpecs {
    public static DecaySpec remember(u_2 composer) {
        return new DecaySpec();
    }
}
