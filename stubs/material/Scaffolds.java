// Stand-in for Material 3's Scaffold and IconButton: the scaffold is a column node of the top bar, the
// content (with no inner padding) and the bottom bar; the icon button a 48 dp clickable box.
package material;

import androidx.compose.runtime.u_2;

import callbacks.Action;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import layout.Arrangements;
import layout.Columns;
import layout.Layouts;

public final class Scaffolds {
    /** Icon button: onClick runs on a tap. */
    public static void scaffold(int changed, u_2 composer, ui.Modifier modifier, Action onClick, Object colors,
            Object interaction, boolean enabled) {
        composer.W(-111872127);
        node.NodeOps.layout(composer, Layouts.box(), new ui.Modifier.Real(Layouts.size(48).then(Layouts.clickable(onClick))), null);
        composer.p(false);
    }

    public static void scaffold(ui.Modifier modifier, Object topBar, Object bottomBar, Object snackbarHost,
            Object floatingButton, int floatingPosition, long containerColor, long contentColor, Object insets,
            Object content, u_2 composer, int changed) {
        composer.W(-1219521777);
        node.NodeOps.layout(composer, Columns.measurePolicy(Arrangements.TOP, ui.Alignments.START, composer, 0).policy, modifier, () -> {
            run(topBar, composer);
            ((Function3) content).invoke(new layout.FixedPadding(0, 0, 0, 0), composer, 0);
            run(bottomBar, composer);
        });
        composer.p(false);
    }

    private static void run(Object slot, u_2 composer) {
        if (slot instanceof Function2) {
            ((Function2) slot).invoke(composer, 0);
        }
    }
}
