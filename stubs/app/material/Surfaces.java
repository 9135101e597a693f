// Stand-in for Material 3's Surface: runs the content; draws nothing.
package app.material;

import androidx.compose.runtime.u_2;

import kotlin.jvm.functions.Function2;

public final class Surfaces {
    public static void surface(Object modifier, Object shape, long color, long contentColor, int elevation,
            Object content, u_2 composer, int changed, int defaults) {
        if (content instanceof Function2) {
            ((Function2) content).invoke(composer, 0);
        }
    }
}
