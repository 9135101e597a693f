// Stand-in for Material 3's Card: a column node on a rounded rectangle of the card's colour.
package material;

import androidx.compose.runtime.u_2;

import kotlin.jvm.functions.Function2;

public final class Cards {
    public static void card(ui.Modifier modifier, Object shape, long color, long contentColor, int elevation,
            Object content, u_2 composer, int changed, int defaults) {
        composer.W(-1177503170);
        float radius = shape instanceof shapes.RoundedShapes ? ((shapes.RoundedShapes) shape).radius : 0;
        node.NodeOps.layout(composer, layout.Columns.measurePolicy(layout.Arrangements.TOP, ui.Alignments.START, composer, 0).policy,
                modifier.then(new ui.Modifier.Real(layout.Layouts.background(color, radius))),
                () -> ((Function2) content).invoke(composer, 0));
        composer.p(false);
    }
}
