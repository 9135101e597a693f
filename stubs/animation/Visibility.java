// Stand-in for Compose animation's AnimatedVisibility: runs the content while visible, no animation.
package animation;

import androidx.compose.runtime.u_2;

import kotlin.jvm.functions.Function2;

public final class Visibility {
    public static void animated(boolean visible, ui.Modifier modifier, Object enter, Object exit, Object label,
            Object content, u_2 composer, int changed) {
        if (visible && content instanceof Function2) {
            ((Function2) content).invoke(composer, 0);
        }
    }
}
