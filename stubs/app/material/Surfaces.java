// Stand-in for Material 3's Surface: a box node on its colour.
package app.material;

import androidx.compose.runtime.u_2;

import kotlin.jvm.functions.Function2;
import layout.Layouts;

public final class Surfaces {
    public static void surface(Object modifier, Object shape, long color, long contentColor, int elevation,
            Object content, u_2 composer, int changed, int defaults) {
        composer.W(1412203386);
        node.NodeOps.layout(composer, Layouts.box(), new ui.Modifier.Real(Layouts.background(color, 0)),
                () -> ((Function2) content).invoke(composer, 0));
        composer.p(false);
    }
}
