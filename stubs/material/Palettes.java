// Stand-in for Material 3's LocalColorScheme and ColorScheme.fromToken.
package material;

import androidx.compose.runtime.z2_2;

import kotlin.jvm.functions.Function0;

public final class Palettes {
    /** Material 3 baseline light colours (primary container, error, surface) as packed ARGB colours. */
    public static final z2_2 LOCAL_PALETTE = new z2_2((Function0<Palette>) () -> new Palette(color(0xFFEADDFF), color(0xFFB3261E), color(0xFFFFFBFE)));
    public static final z2_2 LOCAL = LOCAL_PALETTE;

    private Palettes() {
    }

    /** A packed Compose colour (ARGB in the high 32 bits) from an ARGB int. */
    static long color(long argb) {
        return argb << 32;
    }

    /** The colour a bar token names; every bar slot is drawn on the surface colour here. */
    public static long fromToken(Palette palette, Object token) {
        return palette.surfaceColor;
    }
}
