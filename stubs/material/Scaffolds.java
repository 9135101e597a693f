// Stand-in for Material 3's Scaffold and IconButton: runs the slots' content; draws nothing.
package material;

import androidx.compose.runtime.u_2;

import callbacks.Action;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class Scaffolds {

    /** Icon button: the click is not pressed here, so onClick does not run. */
    public static void scaffold(int changed, u_2 composer, ui.Modifier modifier, Action onClick, Object colors,
            Object interaction, boolean enabled) {
    }

    public static void scaffold(ui.Modifier modifier, Object topBar, Object bottomBar, Object snackbarHost,
            Object floatingButton, int floatingPosition, long containerColor, long contentColor, Object insets,
            Object content, u_2 composer, int changed) {
        run(topBar, composer);
        run(bottomBar, composer);
        Object body = content instanceof composition.ContentLambda ? ((composition.ContentLambda) content).block : content;
        if (body instanceof Function3) {
            ((Function3) body).invoke(new layout.FixedPadding(0, 0, 0, 0), composer, 0);
        } else {
            run(content, composer);
        }
    }

    private static void run(Object slot, u_2 composer) {
        if (slot instanceof Function2) {
            ((Function2) slot).invoke(composer, 0);
        }
    }
}
