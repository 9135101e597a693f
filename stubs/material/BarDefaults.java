// Stand-in for Material 3's TopAppBarDefaults.
package material;

import androidx.compose.runtime.u_2;

import animation.SnapSpec;

public final class BarDefaults {
    public static SnapSpec snapSpec(u_2 composer) {
        return new SnapSpec();
    }
}
