// Stand-in for Compose animation's AnimatedVisibility: a column node of the content while visible, no animation.
package animation;

import androidx.compose.runtime.u_2;

import kotlin.jvm.functions.Function2;

public final class Visibility {
    public static void animated(boolean visible, ui.Modifier modifier, Object enter, Object exit, Object label,
            Object content, u_2 composer, int changed) {
        composer.W(visible ? 1373633211 : 1373633212);
        if (visible) {
            node.NodeOps.layout(composer, layout.Columns.measurePolicy(layout.Arrangements.TOP, ui.Alignments.START, composer, 0).policy,
                    modifier, () -> ((Function2) content).invoke(composer, 0));
        }
        composer.p(false);
    }
}
