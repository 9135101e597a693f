// Stand-in for Material 3's TopAppBar: runs the title content; draws nothing.
package app.material;

import androidx.compose.runtime.u_2;

import kotlin.jvm.functions.Function2;
import material.BarScrollBehavior;

public final class AppBars {
    public static void topBar(Object modifier, Object title, Object navigationIcon, float height, Object actions,
            BarColors colors, BarScrollBehavior behavior, u_2 composer, int changed) {
        if (title instanceof Function2) {
            ((Function2) title).invoke(composer, 0);
        }
    }
}
